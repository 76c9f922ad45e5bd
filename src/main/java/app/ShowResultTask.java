/*
 * Runnable that loads the image for the selected category and subcategory, then clears the loading
 * state without repainting.
 */
package app;

final class ShowResultTask implements Runnable {

    private GameModel game;

    ShowResultTask(GameModel game) {
        this.game = game;
    }

    public final void run() {
        synchronized (this) {
            game.loadImage(game.selectedCategory, game.selectedSubCategory);
            GameModel.clearLoading(game, false);
        }
    }
}
