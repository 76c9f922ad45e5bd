/*
 * Serves the stub data, waits past the splash to GameModel, and checks the four main menu rows in
 * MenuText.menuItems.
 */
package app;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void theSplashHandsOverToTheMainMenu() throws Exception {
        Emulator.serve(new File("stubs/data"));
        Emulator.startToMainMenu();
        assertArrayEquals(new String[] {"Play", "About", "Help", "Exit"}, MenuText.menuItems);
    }
}
