/*
 * TimerTask that asks the AnimationCanvas to repaint each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private AnimationCanvas canvas;

    RepaintTask(AnimationCanvas screen) {
        canvas = screen;
    }

    public final void run() {
        canvas.repaint();
    }
}
