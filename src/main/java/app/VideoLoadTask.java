package app;

/**
 * Background job that fetches a picture's video path and plays the video.
 */
final class VideoLoadTask implements Runnable {
    private VideoCanvas canvas;
    private final String categoryId;
    private final String subCategoryId;

    VideoLoadTask(VideoCanvas canvas, String categoryId, String subCategoryId) {
        this.canvas = canvas;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
    }

    public final void run() {
        synchronized (this) {
            canvas.loadVideo(categoryId, subCategoryId);
        }
    }
}
