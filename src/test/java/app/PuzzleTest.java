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
        // the popup opened and left with Continue must not stay over the picture list later
        Emulator.keys(-6, -5);

        // The picked cell carries its tile along: put the right tile into the picked cell, or,
        // when the carried tile is home, carry it to any misplaced cell.
        while (true) {
            int[] tiles = Emulator.tiles(round);
            int picked = (Integer) Emulator.field(round, "movingIndex");
            int next = -1;
            for (int i = 0; i < tiles.length && next < 0; i++) {
                if (tiles[picked] == picked + 1 ? tiles[i] != i + 1 : tiles[i] == picked + 1) {
                    next = i;
                }
            }
            if (next < 0) {
                break;
            }
            assertFalse("solved on a partly ordered board", round.solved);
            Emulator.swapAt(round, next);
        }
        assertTrue(round.solved);
        assertEquals(null, Emulator.field(round, "timer"));
        assertArrayEquals(new String[] {"Congrats!!!", "Do you want to play the video?"}, MenuText.promptMessages);

        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");
    }
}
