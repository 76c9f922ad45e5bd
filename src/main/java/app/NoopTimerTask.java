/*
 * TimerTask whose run does nothing; the canvas argument is not kept.
 */
package app;

import java.util.TimerTask;

final class NoopTimerTask extends TimerTask {

    NoopTimerTask(VideoCanvas videocanvas) {
    }

    public final void run() {
    }
}
