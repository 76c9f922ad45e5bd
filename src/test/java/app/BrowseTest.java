/*
 * Walks Play through categories and pictures to one opened picture, checking thumbnail and picture
 * sizes on the shared GameModel. Each -7 steps back one level to the main menu, and a second Play
 * reuses the category list it already has.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class BrowseTest {

    @Test
    public void playListsCategoriesThenPicturesThenOpensOnePictureAndBackStepsUp() throws Exception {
        Emulator.serve(new File("stubs/data"));
        StartMidlet midlet = Emulator.startToMainMenu();
        GameModel game = midlet.canvas.menu;

        Emulator.keys(-5);
        Emulator.waitForMenu("Nature", "City");
        Emulator.keys(-5);
        Emulator.waitForMenu("Lake", "Forest");
        // The second thumbnail must come out 25 by 23 pixels.
        assertEquals(25, game.imageThumbs[1].getWidth());
        assertEquals(23, game.imageThumbs[1].getHeight());

        Emulator.keys(-2, -5);
        Emulator.waitForScreen(MenuCanvas.class);
        // The opened picture is 300 by 180, matching the screen area the game uses for it.
        assertEquals(300, game.thumbnail.getWidth());
        assertEquals(180, game.thumbnail.getHeight());

        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");
        Emulator.keys(-7);
        Emulator.waitForMenu("Nature", "City");
        Emulator.keys(-7);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");

        // the second Play shows the list it has at once, without a download
        Emulator.keys(53);
        // The rows are read at once, with no waitForMenu, and loading is false, so no download was
        // started.
        assertArrayEquals(new String[] {"Nature", "City"}, Emulator.menuRows());
        assertTrue(!((Boolean) Emulator.field(game, "loading")));
    }
}
