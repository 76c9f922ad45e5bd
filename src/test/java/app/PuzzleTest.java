package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
        // the popup opened and left with Continue must not stay over the picture list later
        Emulator.keys(-6, -5);

        Emulator.solve(round);
        assertTrue(round.solved);
        assertEquals(null, Emulator.field(round, "timer"));

        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");
    }
}
