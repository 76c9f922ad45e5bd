/*
 * Checks how Play copes with bad server data: an empty data folder ends in a Connection Error
 * alert and the main menu, and the next Play downloads the list again. It then checks a picture
 * whose file is not an image: an alert shows, the picture list comes back, and after the file is
 * fixed the same row opens.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class BrowseErrorTest {

    @Test
    public void anEmptyCategoryListShowsTheErrorAndTheNextPlayDownloadsAgain() throws Exception {
        // With no folders served there are no categories, so Play ends in the alert; its expected
        // title begins with a space.
        File data = java.nio.file.Files.createTempDirectory("media").toFile();
        Emulator.serve(data);
        Emulator.startToMainMenu();

        Emulator.keys(-5);
        Emulator.waitForScreen(Alert.class);
        Alert alert = (Alert) Emulator.current();
        assertEquals(" Connection Error!", alert.getTitle());
        Emulator.command(Alert.DISMISS_COMMAND, alert);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");

        // The folder is added only after the error, so seeing Sea proves the second Play fetched
        // again rather than reusing the failed result.
        File wave = new File(data, "7-Sea/1-Wave.png");
        wave.getParentFile().mkdir();
        Files.copy(new File("stubs/data/1-Nature/1-Lake.png").toPath(), wave.toPath());
        Emulator.keys(-5);
        Emulator.waitForMenu("Sea");
        Emulator.keys(-5);
        Emulator.waitForMenu("Wave");

        // a picture that turns out to be no image: the error, then the list takes keys again
        Files.write(wave.toPath(), new byte[] {1, 2, 3});
        Emulator.keys(-5);
        Emulator.waitForScreen(Alert.class);
        Emulator.command(Alert.DISMISS_COMMAND, Emulator.current());
        Emulator.waitForMenu("Wave");
        // A real image in place again makes the same row open MenuCanvas, so the earlier failure
        // left the list working.
        Files.copy(new File("stubs/data/1-Nature/1-Lake.png").toPath(), wave.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Emulator.keys(-5);
        Emulator.waitForScreen(MenuCanvas.class);
    }
}
