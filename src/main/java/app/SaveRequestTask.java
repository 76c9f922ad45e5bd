package app;

/**
 * Background job that fetches a picture's video path again and saves the video.
 */
final class SaveRequestTask implements Runnable {
    private VideoCanvas canvas;
    private final String categoryId;
    private final String subCategoryId;

    SaveRequestTask(VideoCanvas canvas, String categoryId, String subCategoryId) {
        this.canvas = canvas;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
    }

    public final void run() {
        synchronized (this) {
            canvas.refreshVideo(categoryId, subCategoryId);
        }
    }
}
