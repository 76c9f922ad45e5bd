/*
 * Drives the pause popup of a running Easy round through each of its entries. Continue must stop
 * and restart the timer, and Reset must restore the board and zero the clock, also after the Image
 * preview. The remaining entries lead back to the difficulty list and to the main menu.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class OptionsPopupTest {

    @Test
    public void continueResetBackAndMainMenu() throws Exception {
        Emulator.serve(new File("stubs/data"));
        Emulator.startToMainMenu();
        GameCanvas round = Emulator.playRound(0, 0);
        Emulator.swapAt(round, 8);

        // -6 opens the popup, which lists MenuText.pauseOptions while the timer is null.
        Emulator.keys(-6);
        assertArrayEquals(MenuText.pauseOptions, (String[]) Emulator.field(GameModel.menu, "popupItems"));
        assertNull("the clock stops under the popup", Emulator.field(round, "timer"));
        // -5 picks the first entry, Continue.
        Emulator.keys(-5);
        assertFalse((Boolean) Emulator.field(round, "optionsOpen"));
        assertNotNull("Continue runs the clock again", Emulator.field(round, "timer"));

        // Minutes are set to 5 so that Reset visibly zeroes the clock; seconds may have ticked
        // once, hence below 2.
        GameCanvas.minutes = 5;
        Emulator.keys(-6, -2, -5);
        assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1}, Emulator.tiles(round));
        assertEquals(0, GameCanvas.minutes);
        assertTrue(GameCanvas.seconds < 2);
        // Reset after the Image preview lays the round out again too
        Emulator.swapAt(round, 8);
        Emulator.keys(-7, -7, -6, -2, -5);
        assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1}, Emulator.tiles(round));

        // Up from the first entry selects the one that returns to the difficulty choice, and the
        // round starts again from there.
        Emulator.keys(-6, -1, -5);
        Emulator.waitForMenu(MenuText.difficultyOptions);
        Emulator.keys(-5);
        Emulator.waitForMenu(MenuText.sizeOptions);
        Emulator.keys(-5);
        Emulator.waitForScreen(GameCanvas.class);

        // The third entry goes to the main menu, which must be drawn from its top row.
        Emulator.keys(-6, -2, -2, -5);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");
        assertEquals(0, GameModel.menu.firstVisible);
    }
}
