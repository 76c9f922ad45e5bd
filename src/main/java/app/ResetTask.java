/*
 * Runnable that reloads the category list, clears the game's loading state, then repaints, holding
 * this task's own lock.
 */
package app;

final class ResetTask implements Runnable {

    private GameModel game;

    ResetTask(GameModel game) {
        this.game = game;
    }

    public final void run() {
        synchronized (this) {
            game.loadCategoryList();
            GameModel.clearLoading(game, false);
            game.repaint();
        }
    }
}
