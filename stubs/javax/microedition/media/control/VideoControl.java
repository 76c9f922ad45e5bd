/*
 * Stand-in for the JSR-135 (MMAPI) VideoControl interface, which no registry serves and which
 * MicroEmulator's MIDP library does not carry. Only the members that app.VideoCanvas calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {

    /** Mode in which the video is drawn straight onto the Canvas handed to initDisplayMode. */
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplaySize(int width, int height) throws javax.microedition.media.MediaException;

    void setDisplayLocation(int x, int y);

    void setVisible(boolean visible);
}
