/*
 * Starts the MIDlet and checks that the splash shows while the GameModel already exists.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void theMidletStartsOnItsSplashScreen() throws Exception {
        StartMidlet midlet = Emulator.start();
        Emulator.waitForScreen(SplashCanvas.class);
        assertTrue(midlet.canvas.menu != null);
    }
}
