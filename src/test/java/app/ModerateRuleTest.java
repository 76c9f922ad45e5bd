/*
 * On a Moderate nine-piece round the picked cell 0 may swap only with a touching cell.
 */
package app;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;

import org.junit.Test;

public class ModerateRuleTest {

    @Test
    public void moderateSwapsOnlyNeighboursDiagonalsIncluded() throws Exception {
        Emulator.serve(new File("stubs/data"));
        Emulator.startToMainMenu();
        GameCanvas round = Emulator.playRound(1, 0);

        // Cell 8 is two rows and two columns from cell 0, so Enter there leaves the board
        // unchanged.
        Emulator.swapAt(round, 8);
        assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1}, Emulator.tiles(round));
        // Cell 4 touches cell 0 diagonally, so tiles 9 and 5 trade places.
        Emulator.swapAt(round, 4);
        assertArrayEquals(new int[] {5, 8, 7, 6, 9, 4, 3, 2, 1}, Emulator.tiles(round));
    }
}
