/*
 * TimerTask that repaints the canvas given as the second constructor argument on each tick.
 */
package app;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

    private GameModel game;

    public GameTimerTask(GameModel m, GameModel canvas) {
        game = canvas;
    }

    public final void run() {
        game.repaint();
    }
}
