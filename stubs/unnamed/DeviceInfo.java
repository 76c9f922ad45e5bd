/*
 * Stand-in for the ad SDK that the MIDlet embeds; it is not rebuilt. Ads are off, there is no touch
 * screen, no extra or remove-ads menu item and no scroll mode; sizes and counters are plain
 * numbers. displayWithAds and attach show a screen on the MIDlet's display, and the exit screen
 * ends the MIDlet when it is shown. Everything else does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Each DeviceInfo constructor stores its owner in the static midlet field and ignores the menu
 * canvas; a later constructor replaces the owner. getExitScreen's showNotify, displayWithAds and
 * attach all read that field, so a DeviceInfo must be constructed before any of them runs. Before
 * that, the exit screen's showNotify fails with a NullPointerException on the null field.
 */
public final class DeviceInfo {

    private static MIDlet midlet;

    public DeviceInfo(MIDlet owner, Canvas menu) {
        midlet = owner;
    }

    public void configure(int width, int height, int rows, int interval) {
    }

    public void start() {
    }

    public void stop() {
    }

    public static void initialize() {
    }

    public static String getDeviceModel() {
        return "MicroEmulator";
    }

    public static String getDeviceCode() {
        return "0";
    }

    public static String getDuc() {
        return getDeviceCode();
    }

    public static int getOffset() {
        return 0;
    }

    /** The screen shown by Exit: once it is on the display, the MIDlet ends. */
    public static Displayable getExitScreen() {
        return new Canvas() {
            protected void paint(Graphics g) {
            }

            protected void showNotify() {
                midlet.notifyDestroyed();
            }
        };
    }

    public static void displayWithAds(Displayable d) {
        Display.getDisplay(midlet).setCurrent(d);
    }

    public static void attach(Displayable d) {
        displayWithAds(d);
    }

    // Ads, touch, menu items and scroll mode: all off.
    public static boolean isAdEnabled() { return false; }
    public static boolean isAdsEnabled() { return false; }
    public static boolean isAdReady() { return false; }
    public static boolean isEnabled() { return false; }
    public static boolean isDrawable() { return false; }
    public static boolean isTouchSupported() { return false; }
    public static boolean isScrollMode() { return false; }
    public static boolean hasExtraMenuItem() { return false; }
    public static boolean hasRemoveAdsItem() { return false; }
    public static boolean hasFirstButton() { return false; }
    public static boolean hasSecondButton() { return false; }
    public static boolean hasTopItem() { return false; }
    public static boolean hasBottomItem() { return false; }
    public static boolean isFirstButtonFocused() { return false; }
    public static boolean isSecondButtonFocused() { return false; }
    public static boolean isTopSelected() { return false; }
    public static boolean isBottomSelected() { return false; }
    public static boolean isTopAdSelected() { return false; }
    public static boolean isBottomAdSelected() { return false; }
    public static boolean isTopAdsSelected() { return false; }
    public static boolean isBottomAdsSelected() { return false; }
    public static boolean isTopAdVisible() { return false; }
    public static boolean isBottomAdVisible() { return false; }
    public static boolean isModeA() { return false; }
    public static boolean isModeB() { return false; }
    public static String getExtraMenuItemLabel() { return ""; }
    public static String getActiveItem() { return ""; }

    // Sizes and counters.
    public static int getAdInterval() { return 30; }
    public static int getAdRefreshInterval() { return 30; }
    public static int getAdCount() { return 0; }
    public static int getAdLimit() { return 30; }
    public static int getTopAdWidth() { return 0; }
    public static int getTopAdHeight() { return 0; }
    public static int getBottomAdWidth() { return 0; }
    public static int getBottomAdHeight() { return 0; }
    public static int getTopWidth() { return 0; }
    public static int getTopHeight() { return 0; }
    public static int getBottomWidth() { return 0; }
    public static int getBottomHeight() { return 0; }
    public static int getScrollX() { return 40; }
    public static int getScrollY() { return 40; }
    public static int getScrollMax() { return 40; }
    public static int getScrollMaxY() { return 40; }

    // The rest do nothing.
    public static void setAdsActive(boolean active) { }
    public static void setAdFocus(boolean focus) { }
    public static void setFirstButtonFocused(boolean focused) { }
    public static void setSecondButtonFocused(boolean focused) { }
    public static void setTopSelected(boolean selected) { }
    public static void setBottomSelected(boolean selected) { }
    public static void setTopAd(boolean selected) { }
    public static void setDownAd(boolean selected) { }
    public static void setModeA(boolean on) { }
    public static void setModeB(boolean on) { }
    public static void setTopAdSize(int width, int height) { }
    public static void setBottomAdSize(int width, int height) { }
    public static void setTopSize(int height, int width) { }
    public static void setBottomSize(int height, int width) { }
    public static void setScrollX(int max, int value) { }
    public static void setScrollY(int max, int value) { }
    public static void resetAdCounter(int limit, int value) { }
    public static void setMenuLayout(int width, int height, int x, int y) { }
    public static void setLayout(int width, int height, int x, int y) { }
    public static void layout(int width, int height, int x, int y) { }
    public static void layoutAd(int width, int height, int x, int y) { }
    public static void drawAd(Graphics g) { }
    public static void drawTopAd(Graphics g) { }
    public static void drawBottomAd(Graphics g) { }
    public static void drawTop(Graphics g) { }
    public static void drawBottom(Graphics g) { }
    public static void drawOverlay(Graphics g) { }
    public static void flush() { }
    public static void activateTop() { }
    public static void activateBottom() { }
    public static void moveUp() { }
    public static void moveDown() { }
    public static void openTopAd() { }
    public static void openBottomAd() { }
    public static void openExtraMenuItem() { }
    public static void removeAds() { }
    public static void refreshAds() { }
    public static void advanceAdInterval() { }
    public static void hideAd() { }
    public static void nextAd() { }
}
