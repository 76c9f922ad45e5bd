/*
 * A TimerTask that, on each timer tick, asks its SplashCanvas to repaint.
 */
package app;

import java.util.TimerTask;

final class ProgressPollTask extends TimerTask {

    private SplashCanvas target;

    public ProgressPollTask(SplashCanvas target) {
        this.target = target;
    }

    public final void run() {

        target.requestRepaint();
    }
}
