/*
 * Checks the About entry: from the main menu one -2 and -5 open an Alert with the shown title and
 * two-line text, and dismissing it brings back the four-row main menu.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutShowsItsAlertAndDismissingItReturnsToTheMainMenu() throws Exception {
        Emulator.startToMainMenu();
        Emulator.keys(-2, -5);
        Emulator.waitForScreen(Alert.class);
        Alert about = (Alert) Emulator.current();
        assertEquals("About", about.getTitle());
        assertEquals("Video Puzzle\nVersion 1.0", about.getString());

        Emulator.command(Alert.DISMISS_COMMAND, about);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");
    }
}
