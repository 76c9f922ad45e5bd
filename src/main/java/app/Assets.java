/*
 * Loads the interface images from the application resources into static fields when an instance is
 * constructed, and offers nearest-neighbour resizing. The constructor reads each image and
 * stretches both menu bar images to the menu bar's width and to three rows less than its height,
 * using scaleImage. It sets loaded only after every step has succeeded. scaleImage chooses between
 * a blank image, the unchanged source and stretchImage, which resamples the ARGB pixels.
 */
package app;

import javax.microedition.lcdui.Image;

public final class Assets {

    public static Image menuBar;
    public static Image menuBarShadow;
    public static Image background;
    public static Image frame;
    public static Image menuBarCopy;
    public static Image buttonBackground;

    private int menuBarWidth;
    private int menuBarHeight;
    /**
     * Stays false if any load in the constructor throws; static images assigned before the failure
     * keep their values.
     */
    public static boolean loaded = false;

    public Assets() {
        try {
            menuBar = Image.createImage("/menubar.png");
            menuBarShadow = Image.createImage("/menubar1.png");
            menuBarWidth = menuBar.getWidth();
            // Example: a 240x40 menu bar gives targets of 240 by 37.
            menuBarHeight = menuBar.getHeight() - 3;
            menuBarCopy = Image.createImage("/menubar1.png");
            buttonBackground = Image.createImage("/buttonBkgnd.png");
            if (menuBar != null && menuBarShadow != null) {
                menuBar = scaleImage(menuBar, menuBarWidth, menuBarHeight);
                scaleImage(menuBar, (menuBarWidth / 2) - 2, menuBarHeight);
                menuBarShadow = scaleImage(menuBarShadow, menuBarWidth, menuBarHeight);
                scaleImage(menuBarShadow, (menuBarWidth / 2) - 2, menuBarHeight);
            }
            Image.createImage("/0.jpg");
            background = Image.createImage("/background.png");
            frame = Image.createImage("/frame.png");
            loaded = true;
        } catch (Exception e) {
            System.out.println("In Image Loading=" + e);
            e.printStackTrace();
        }
    }

    public static Image scaleImage(Image s, int targetWidth, int targetHeight) {
        if (s == null) {
            // A null source yields a new blank mutable image of the requested size.
            return Image.createImage(targetWidth, targetHeight);
        }
        int sourceHeight = s.getHeight();
        int sourceWidth = s.getWidth();

        if (sourceHeight == targetHeight && sourceWidth == targetWidth) {
            // An image already at the requested size is returned as the same instance.
            return s;
        }

        return stretchImage(s, targetWidth, targetHeight);
    }

    public static Image stretchImage(Image imgSrc, int dstW, int dstH) {
        int srcW = imgSrc.getWidth();
        int srcH = imgSrc.getHeight();
        int rgb_in[] = new int[srcW * srcH];
        imgSrc.getRGB(rgb_in, 0, srcW, 0, 0, srcW, srcH);
        int rgb_out[] = new int[dstW * dstH];
        for (int i = 0, j; i < dstH; i++) {
            int dstOffset = i * dstW;
            // Nearest-neighbour row pick: when a 40-row source is stretched to 37 rows, output row
            // 36 reads source row 36*40/37 = 38.
            int srcOffset = (i * srcH / dstH) * srcW;
            for (j = 0; j < dstW; j++) {
                int srcX = j * srcW / dstW;
                rgb_out[dstOffset + j] = rgb_in[srcOffset + srcX];
            }
        }
        // Passing true keeps the alpha channel of the sampled pixels.
        return Image.createRGBImage(rgb_out, dstW, dstH, true);
    }
}
