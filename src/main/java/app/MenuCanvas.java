/*
 * Full-screen canvas showing a frame graphic, an optional image and Play/Back labels, and routing
 * keys for its GameModel owner. Key -7 opens the owner's image list and -6 the difficulty options
 * through GameModel.menu. Keys -5, -2 and -1 work on the DeviceInfo mode flags. Each key press
 * ends with a repaint, and paint also draws the DeviceInfo overlay when it is enabled.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class MenuCanvas extends Canvas {
    private GameModel owner;

    private Image image;

    private int imageSize = 40;
    private int imageOffset = 20;


    public MenuCanvas(GameModel owner) {
        this.owner = owner;
        this.setFullScreenMode(true);
    }

    /**
     * The image may be null, in which case paint leaves it out; setImage does not repaint, so the
     * new image shows on the next paint.
     */
    public final void setImage(Image image) {
        this.image = image;
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        System.out.println("--------------------////////////////////-=------------");
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        g.drawImage(Assets.frame, 0, -10, Graphics.TOP | Graphics.LEFT);

        g.setFont(this.owner.boldFont);

        // With imageSize 40 and imageOffset 20 the centre is h/2 + 20 - 10 - 4 = h/2 + 6, for
        // example 166 on a 320-high screen.
        if (image != null)
            g.drawImage(this.image, this.getWidth() / 2,
                    (this.getHeight() / 2) + (imageSize / 2) - (imageOffset / 2) - 4,
                    Graphics.HCENTER | Graphics.VCENTER);


        // Both labels sit 10 px above the bottom edge, in white on the black fill.
        g.setColor(0xFFFFFF);
        g.drawString("Play", 0, this.getHeight() - 10, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Back", this.getWidth(), this.getHeight() - 10, Graphics.BOTTOM | Graphics.RIGHT);
        g.setFont(this.owner.smallFont);



        if (DeviceInfo.isEnabled()) {
            // On each paint the scroll values are forced to 40 whenever they differ, and flush
            // runs last, after the optional overlay.
            DeviceInfo.setLayout(this.getWidth(), this.getHeight(), 2, this.getHeight() - 17);
            if (DeviceInfo.getScrollX() != 40) {
                DeviceInfo.setScrollX(DeviceInfo.getScrollMax(), 40);
            }

            if (DeviceInfo.getScrollY() != 40) {
                DeviceInfo.setScrollY(DeviceInfo.getScrollMaxY(), 40);
            }

            if (DeviceInfo.isDrawable()) {
                DeviceInfo.drawOverlay(g);
            }

            DeviceInfo.flush();
        }

    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                this.owner.inImageList = true;
                this.owner.splash.midlet.setScreen(this.owner);
                GameModel.menu.showMenuWithImages(" ",
                        this.owner.imageTitles,
                        this.owner.imageThumbs,
                        "Select", "Back");
                break;
            case -6:
                this.owner.inOptionsMenu = true;
                this.owner.splash.midlet.setScreen(this.owner);
                GameModel.menu.showMenu(
                        MenuText.blankLabels[1],
                        MenuText.difficultyOptions,
                        "Select", "Back");
                // Leaving for the options menu clears mode B.
                DeviceInfo.setModeB(false);
                break;
            case -5:
                // With neither mode set, this key has no effect.
                if (DeviceInfo.isModeA()) {
                    DeviceInfo.moveUp();
                } else if (DeviceInfo.isModeB()) {
                    DeviceInfo.moveDown();
                }
                break;
            case -2:

                // Keys -2 and -1 both swap A and B when one of them is set; with neither set they
                // change nothing.
                if (DeviceInfo.isModeA()) {
                    DeviceInfo.setModeA(false);
                    DeviceInfo.setModeB(true);
                } else if (DeviceInfo.isModeB()) {
                    DeviceInfo.setModeA(true);
                    DeviceInfo.setModeB(false);
                }
                break;
            case -1:
                if (DeviceInfo.isModeA()) {
                    DeviceInfo.setModeB(true);
                    DeviceInfo.setModeA(false);
                } else if (DeviceInfo.isModeB()) {
                    DeviceInfo.setModeA(true);
                    DeviceInfo.setModeB(false);
                }
                break;


        }

        this.repaint();
    }


}
