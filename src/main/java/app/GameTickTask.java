/*
 * Timer task scheduled by GameCanvas.startTimer once a second: it advances the shared clock,
 * requests a repaint, and with ads on counts ticks toward the next ad interval.
 */
package app;

import java.util.TimerTask;

import unnamed.DeviceInfo;

final class GameTickTask extends TimerTask {

    private GameCanvas screen;

    public GameTickTask(GameCanvas screen) {
        this.screen = screen;
    }

    public final void run() {
        GameCanvas.tickClock();
        this.screen.requestRepaint();
        if (DeviceInfo.isAdsEnabled()) {
            if (++MenuText.currentIndex >= DeviceInfo.getAdInterval()) {
                DeviceInfo.advanceAdInterval();
                MenuText.currentIndex = 0;
            }
        }
    }
}
