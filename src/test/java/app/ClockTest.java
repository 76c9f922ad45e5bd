/*
 * Calls GameCanvas.tickClock on its static fields with no emulator: from 0:59:58 one tick gives
 * 0:59:59.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClockTest {

    @Test
    public void secondsCarryIntoMinutesAndMinutesIntoHours() {
        GameCanvas.hours = 0;
        GameCanvas.minutes = 59;
        GameCanvas.seconds = 58;
        GameCanvas.tickClock();
        assertEquals("0:59:59", GameCanvas.hours + ":" + GameCanvas.minutes + ":" + GameCanvas.seconds);
        // The next tick carries both fields over, and the numbers print without zero padding.
        GameCanvas.tickClock();
        assertEquals("1:0:0", GameCanvas.hours + ":" + GameCanvas.minutes + ":" + GameCanvas.seconds);
    }
}
