/*
 * Full-screen canvas that, while the video canvas reports busy, cycles ten PNG frames from
 * /animation/ over a black screen with the menu thumbnail and a "Play Again" soft label, showing
 * one frame per repaint. startTimer schedules a RepaintTask every 100 ms to drive those repaints.
 * stopTimer cancels that task, clears busy and shows a finish alert. sizeChanged switches to a
 * notice screen for sizes it rejects, and keys are ignored on that screen.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationCanvas extends Canvas {
    private StartMidlet midlet;
    private Image[] frames;
    private Timer timer;

    /**
     * Index of the next frame to draw, kept in 0..9 by the wrap in paint.
     */
    private int frameIndex = 0;

    private int logoHeight = 50;
    private int logoOffset = 30;


    /**
     * Starts false, so the normal screen is drawn until sizeChanged first reports a size it
     * rejects.
     */
    private boolean unsupportedMode = false;

    public AnimationCanvas(StartMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);

        // Load 10 frames
        try {
            frames = new Image[10];
            for (int i = 0; i < frames.length; i++) {
                // An exception from any image ends the loop, so that frame and every later one
                // stay null; paint skips null frames.
                frames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }
        } catch (Exception e) {
            // frames that failed to load stay empty
        }
    }

    public final void sizeChanged(int w, int h) {
        // One matching dimension is enough: 320x200 and 240x240 are accepted, while 240x320 gives
        // w=240, h=320 and switches to the notice screen.
        if (w == 320 || h == 240) {
            unsupportedMode = false;
        } else {
            unsupportedMode = true;
        }
        repaint();
    }

    protected final void paint(Graphics g) {
        String rightSoftLabel = "Play Again";
        String leftSoftLabel = "";

        if (!unsupportedMode) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());

            // Logo (display image)
            if (midlet.canvas.menu.thumbnail != null) {
                // With logoHeight 50 and logoOffset 30 the centre sits at h/2 - 28 + 25 - 15 = h/2
                // - 18, for example 102 on a 240-high screen.
                g.drawImage(midlet.canvas.menu.thumbnail,
                        getWidth() / 2,
                        getHeight() / 2 - 28 + logoHeight / 2 - (logoOffset / 2),
                        Graphics.HCENTER | Graphics.VCENTER);
            }

            // Soft labels at bottom with highlight background
            g.setFont(midlet.canvas.menu.boldFont);

            g.setColor(0x000000);


            g.setColor(0xFFFFFF); // White text


            g.setFont(midlet.canvas.menu.boldFont);

            g.setColor(0xFFFFFF);

            // Highlight background
            if (leftSoftLabel.length() > 1 || rightSoftLabel.length() > 1) {
                g.setColor(Menu.highlightColor);
                g.fillRect(0, getHeight() - Menu.boldFont.getHeight(),
                        getWidth(), Menu.boldFont.getHeight());

                // Draw bright text
                g.setColor(0xFFFFFF);
                g.setFont(Menu.boldFont);
                if (leftSoftLabel.length() > 1)
                    g.drawString(leftSoftLabel, 0, getHeight(),
                            Graphics.BOTTOM | Graphics.LEFT);
                if (rightSoftLabel.length() > 1)
                    g.drawString(rightSoftLabel, getWidth(), getHeight(),
                            Graphics.BOTTOM | Graphics.RIGHT);
            }

            g.setFont(midlet.canvas.menu.smallFont);

            // Animate while the dialog is visible
            if (midlet.canvas.menu.gameCanvas.videoCanvas.busy) {
                // A frame that failed to load is skipped, but the index still advances, so the
                // cycle keeps its timing.
                if (frames[frameIndex] != null) {
                    g.drawImage(
                            frames[frameIndex],
                            getWidth() / 2,
                            getHeight() / 2,
                            Graphics.HCENTER | Graphics.VCENTER
                    );
                }

                // After drawing frame → switch
                frameIndex++;
                // With ten frames the index runs 0..9 and goes back to 0, so each repaint while
                // busy shows the next frame, including repaints from pointer presses.
                if (frameIndex == frames.length) {
                    frameIndex = 0; // wrap around
                }
                return;
            }


        } else {
            // Screen not compatible
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(0xFFFFFF);

            // The white box is four bold lines tall and centred vertically; with a 16 px font on a
            // 320-high screen it spans y 128..192, and the two text lines start at 144 and 160.
            g.setFont(midlet.canvas.menu.boldFont);

            // Background rectangle
            g.fillRoundRect(
                    0,
                    getHeight() / 2 - (midlet.canvas.menu.boldFont.getHeight() << 1),
                    getWidth(),
                    midlet.canvas.menu.boldFont.getHeight() << 2,
                    10,
                    10
            );

            // Text inside
            g.setColor(0x000000);

            // Each string is centred by hand from its measured width, because the anchor is
            // TOP|LEFT.
            g.drawString(
                    "Not supported in this mode",
                    getWidth() / 2 - (midlet.canvas.menu.boldFont.stringWidth("Not supported in this mode") / 2),
                    getHeight() / 2 - midlet.canvas.menu.boldFont.getHeight(),
                    Graphics.TOP | Graphics.LEFT
            );

            g.drawString(
                    "Please turn into Normal mode",
                    getWidth() / 2 - (midlet.canvas.menu.boldFont.stringWidth("Please turn into Normal mode") / 2),
                    getHeight() / 2,
                    Graphics.TOP | Graphics.LEFT
            );
        }
    }


    public final void keyPressed(int keyCode) {
        // Acts only outside the notice screen and while no animation runs; key -7 marks the image
        // list as active, drops the thumbnail and leaves the round.
        if (!unsupportedMode && !midlet.canvas.menu.gameCanvas.videoCanvas.busy) {
            if (keyCode == -7) {
                GameModel.inImageList = true;

                System.gc();
                midlet.canvas.menu.thumbnail = null;
                midlet.canvas.menu.gameCanvas.leaveRound();
            }
        }
    }

    public final void pointerPressed(int x, int y) {
        repaint();

    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }

    /**
     * Start continuous timer
     */
    public final void startTimer() {

        // The null check stops a second call from starting another timer, so repaints never come
        // faster than one every 100 ms.
        if (timer == null) {
            timer = new Timer();
            // repeat every 100 ms
            timer.schedule(new RepaintTask(this), 100, 100);
        }
    }

    public final void stopTimer() {
        // Does nothing, alert included, when no timer is running.
        if (timer != null) {
            timer.cancel();
            // Clearing busy stops the frame advance in paint and lets keyPressed act again.
            midlet.canvas.menu.gameCanvas.videoCanvas.busy = false;
            midlet.canvas.menu.gameCanvas.videoCanvas.showAlert("Save As", "Downloading finished.");
            // Nulling the timer lets a later startTimer create a fresh one, since a cancelled
            // Timer cannot schedule new tasks.
            timer = null;
            repaint();

        }
    }

}
