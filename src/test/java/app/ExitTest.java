/*
 * Presses -1 from Play to reach Exit, then passes once the emulator's current MIDlet is no longer
 * the one that was started.
 */
package app;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        final StartMidlet midlet = Emulator.startToMainMenu();
        Emulator.keys(-1, -5);
        Emulator.waitFor("the MIDlet to end", new Emulator.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
    }
}
