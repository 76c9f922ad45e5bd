/*
 * Opens Help and checks that ScrollableText.scrollOffset, a static field, starts at 0, moves 25
 * per key, and is clamped at both ends. It also checks how a trailing ">" is split, and that Back
 * returns to the main menu.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

    @Test
    public void helpOpensAtTheTopScrollsWithinItsBoundsAndBackShowsTheMainMenu() throws Exception {
        Emulator.startToMainMenu();
        Emulator.keys(-2, -2, -5);
        Emulator.waitForScreen(HelpCanvas.class);
        assertEquals(0, ScrollableText.scrollOffset);

        Emulator.keys(-2);
        // One -2 moves the text down by exactly 25.
        assertEquals(25, ScrollableText.scrollOffset);
        // Forty more presses go past the end, so the offset must stop at contentHeight minus
        // viewHeight.
        for (int i = 0; i < 40; i++) {
            Emulator.keys(-2);
        }
        Object text = Emulator.field(Emulator.current(), "helpText");
        int bottom = (Integer) Emulator.field(text, "contentHeight") - (Integer) Emulator.field(text, "viewHeight");
        // The bottom has to lie beyond one step, or the clamp and the step back below would not be
        // told apart.
        assertTrue(bottom > 25);
        assertEquals(bottom, ScrollableText.scrollOffset);

        Emulator.keys(-1);
        assertEquals(bottom - 25, ScrollableText.scrollOffset);
        for (int i = 0; i < 40; i++) {
            Emulator.keys(-1);
        }
        assertEquals(0, ScrollableText.scrollOffset);

        // a closing ">" (a paragraph break) ends the last line
        HelpCanvas help = (HelpCanvas) Emulator.current();
        help.setHelpText("Last words >");
        assertArrayEquals(new String[] {"Last words"}, (String[]) Emulator.field(Emulator.field(help, "helpText"), "lines"));

        // -7 leaves Help for the main menu.
        Emulator.keys(-7);
        Emulator.waitForMenu("Play", "About", "Help", "Exit");
    }
}
