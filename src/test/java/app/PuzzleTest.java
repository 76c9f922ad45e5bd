package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PuzzleTest {

    @Test
    public void anEasyRoundOfNinePiecesIsSolvedThenNoReturnsToThePictures() throws Exception {
        Emulator.serve(new File("stubs/data"));
        Emulator.startToMainMenu();
        GameCanvas round = Emulator.playRound(0, 0);
        assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1}, Emulator.tiles(round));
        // Up on the top row goes to the bottom row, same column
        Emulator.keys(-1);
        assertEquals(6, Emulator.field(round, "selectedIndex"));
        // after the Image preview and back, too, only the whole order is a solve, not 9 8 7 6 5 4 1 2 3
        Emulator.keys(-7, -7);
        Emulator.swapAt(round, 6);
        Emulator.swapAt(round, 8);
        Emulator.swapAt(round, 0);
        assertFalse(round.solved);
        // the popup opened and left with Continue must not stay over the picture list later
        Emulator.keys(-6, -5);

        Emulator.solve(round);
        assertTrue(round.solved);
        assertEquals(null, Emulator.field(round, "timer"));

        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");
    }
}
