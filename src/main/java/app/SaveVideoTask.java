/*
 * Downloads one video on a background thread, writes it to a file through the canvas, and adds a
 * record to the video database's record store holding the canvas's last request URL and the saved
 * file path. On both success and failure the busy flag and the canvas timer are ended. The
 * download screen's timer is stopped only on the success path, and a record-store error is only
 * logged.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class SaveVideoTask implements Runnable {
    private VideoCanvas canvas;
    private final String url;

    SaveVideoTask(VideoCanvas canvas, String url) {
        this.canvas = canvas;
        this.url = url;
    }

    public final void run() {
        synchronized (this) {
            try {
                System.out.println("Load In MEmory Card" + url);
                // downloadBytes returns null when the download fails, and the result goes straight
                // to saveToFolder.
                byte[] data = VideoCanvas.downloadBytes(url);
                String path = canvas.saveToFolder(data);
                System.out.println("URL " + VideoCanvas.getLastUrl(canvas) + " Path " + path);
                VideoDatabase database = VideoCanvas.getController(canvas).gameContext.splash.midlet.videoDatabase;
                // The record key is the request URL that refreshVideo kept, not the video URL just
                // downloaded, so loadVideo can match it against the URL it builds for the same
                // ids.
                String lastUrl = VideoCanvas.getLastUrl(canvas);
                // store the source URL together with the saved file path
                try {
                    database.store = RecordStore.openRecordStore(database.storeName, true);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytes);
                    // writeUTF puts a two-byte length before each string, so the record must be
                    // read back with two readUTF calls in this order: URL, then path.
                    out.writeUTF(lastUrl);
                    out.writeUTF(path);
                    out.flush();
                    byte[] record = bytes.toByteArray();
                    database.store.addRecord(record, 0, record.length);
                    bytes.reset();
                    bytes.close();
                    out.close();
                    database.store.closeRecordStore();
                } catch (Exception e) {
                    System.out.println("Exception in saving record into RMS.");
                }
                VideoCanvas.getController(canvas).gameContext.splash.midlet.downloadCanvas.stopTimer();
                canvas.busy = false;
                VideoCanvas.stopTimerFor(canvas);
            } catch (Exception e) {
                // A failure before this point ends the busy state too, so the download screen
                // takes keys again under the alert.
                canvas.busy = false;
                VideoCanvas.stopTimerFor(canvas);
                canvas.showAlert("Exception", String.valueOf(e));
            }

        }
    }
}
