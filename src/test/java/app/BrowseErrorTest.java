package app;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class BrowseErrorTest {

    @Test
    public void anEmptyCategoryListShowsTheErrorAndTheNextPlayDownloadsAgain() throws Exception {
        File data = java.nio.file.Files.createTempDirectory("media").toFile();
        Emulator.serve(data);
        Emulator.startToMainMenu();

        Emulator.keys(-5);
        Emulator.waitForScreen(Alert.class);
        Alert alert = (Alert) Emulator.current();
        assertEquals(" Connection Error!", alert.getTitle());
        Emulator.command(Alert.DISMISS_COMMAND, alert);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");

        new File(data, "7-Sea").mkdir();
        Emulator.keys(-5);
        Emulator.waitForMenu("Sea");
    }
}
