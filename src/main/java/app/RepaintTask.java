package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private GameScreen canvas;

    RepaintTask(GameScreen screen) {
        canvas = screen;
    }

    /**
     * Only requests a repaint. Drawing happens later, outside this timer thread.
     */
    public final void run() {
        canvas.repaint();
    }
}
