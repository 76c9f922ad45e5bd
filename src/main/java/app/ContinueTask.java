/*
 * Runnable that reloads the image list for the game's selected category, then clears the loading
 * state and asks for a repaint.
 */
package app;

final class ContinueTask implements Runnable {

    private GameModel game;

    ContinueTask(GameModel game) {
        this.game = game;
    }

    public final void run() {
        synchronized (this) {
            game.loadImageList(game.selectedCategory);
            GameModel.clearLoading(game, false);
            game.repaint();
        }
    }
}
