/*
 * Full-screen help screen that draws a ScrollableText over the shared background image. When
 * DeviceInfo reports scroll mode, it also draws a top and a bottom item that keys can select and
 * activate. setHelpText must run before the first paint or key press, because both use helpText
 * without a null check. Every key goes to the text first and is then handled here, and the screen
 * repaints afterwards; key -7 returns to the game screen held by owner.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.DeviceInfo;

public final class HelpCanvas extends Canvas {

    private GameModel owner;
    private ScrollableText helpText;
    private int screenHeight;
 
    public HelpCanvas(GameModel model) {
        owner = model;
        setFullScreenMode(true);
        // Read after switching to full screen, so the text areas below are sized from the height
        // reported in that mode.
        screenHeight = getHeight();
    }

    public final void setHelpText(String str) {
        // Text of zero or one character counts as missing. Example in scroll mode: a 320-pixel
        // screen with a 15-pixel plain font leaves 320 - 15 - 35 = 270 pixels of text height.
        if (str.length() > 1) {
            if (DeviceInfo.isScrollMode()) {
                helpText = new ScrollableText(str, getWidth(), (screenHeight - owner.plainFont.getHeight()) - 35);
            } else {
                helpText = new ScrollableText(str, getWidth(), screenHeight - 30);
            }
        } else {
            helpText = new ScrollableText("No Help file found", getWidth(), getHeight());
        }
    }
 
    public final void paint(Graphics g) {
        g.setFont(owner.plainFont);
        g.setColor(255, 255, 255);
        // Clears the clip area to white first, so parts not covered by the background image are
        // blank.
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        if (Assets.background != null) {
            g.drawImage(Assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        helpText.draw(g);
        // Resets the clip to the whole canvas so the overlay and the Back label below can draw
        // across the full screen.
        g.setClip(0, 0, getWidth(), getHeight());
        if (DeviceInfo.isScrollMode()) {
            // Widths over 30 are reset through the size setters, passing the current height and
            // 30.
            if (DeviceInfo.getTopWidth() > 30) {
                DeviceInfo.setTopSize(DeviceInfo.getTopHeight(), 30);
            }
            if (DeviceInfo.getBottomWidth() > 30) {
                DeviceInfo.setBottomSize(DeviceInfo.getBottomHeight(), 30);
            }
            // The last argument places the items just above the bottom: with a 320-pixel canvas
            // and a 16-pixel bold font it is 301.
            DeviceInfo.layout(getWidth(), getHeight(), 3, (getHeight() - owner.boldFont.getHeight()) - 3);
            DeviceInfo.drawBottom(g);
            DeviceInfo.drawTop(g);
        }
        g.setColor(255, 255, 255);
        g.drawString("Back", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }
 
    public final void keyPressed(int keyCode) {
        if (DeviceInfo.isScrollMode()) {
            // Any key except -5 clears both selections; -1 and -2 below then set one again.
            if (keyCode != -5) {
                DeviceInfo.setTopSelected(false);
                DeviceInfo.setBottomSelected(false);
            }
        }
        // The text receives every key, including those acted on below.
        helpText.handleKey(keyCode);
        if (keyCode == -7) {
            GameModel.clearLoading(owner, false);
            DeviceInfo.setTopSelected(true);
            owner.splash.midlet.setScreen(owner);
        } else if (keyCode == -6) {
            GameModel.clearLoading(owner, false);
            if (DeviceInfo.isScrollMode()) {
                if (DeviceInfo.isTopSelected()) {
                    DeviceInfo.activateTop();
                } else if (DeviceInfo.isBottomSelected()) {
                    DeviceInfo.activateBottom();
                }
            }
        } else if (keyCode == -1) {
            // With -1 the top item is preferred when both exist.
            if (DeviceInfo.isScrollMode()) {
                if (DeviceInfo.hasTopItem()) {
                    if (!DeviceInfo.isTopSelected()) {
                        System.out.println("-------TOP IS SELECTEDD-----");
                        DeviceInfo.setTopSelected(true);
                        DeviceInfo.setBottomSelected(false);
                    }
                } else if (DeviceInfo.hasBottomItem()) {
                    if (!DeviceInfo.isBottomSelected()) {
                        System.out.println("-------BOTTOM IS SELECTEDD-----");
                        DeviceInfo.setBottomSelected(true);
                        DeviceInfo.setTopSelected(false);
                    }
                }
            }
        } else if (keyCode == -2) {
            // The bottom item wins when both exist.
            if (DeviceInfo.isScrollMode()) {
                if (DeviceInfo.hasBottomItem()) {
                    if (!DeviceInfo.isBottomSelected()) {
                        System.out.println("-------BOTTOM IS SELECTEDD-----");
                        DeviceInfo.setBottomSelected(true);
                        DeviceInfo.setTopSelected(false);
                    }
                } else if (DeviceInfo.hasTopItem()) {
                    if (!DeviceInfo.isTopSelected()) {
                        System.out.println("-------TOP IS SELECTEDD-----");
                        DeviceInfo.setTopSelected(true);
                        DeviceInfo.setBottomSelected(false);
                    }
                }
            }
        } else if (keyCode == -5) {
            // Unlike -6, this activation does not check scroll mode.
            if (DeviceInfo.isTopSelected()) {
                DeviceInfo.activateTop();
            } else if (DeviceInfo.isBottomSelected()) {
                DeviceInfo.activateBottom();
            }
        }
        repaint();
    }
}
