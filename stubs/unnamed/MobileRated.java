/*
 * Stand-in for the start-up SDK that the MIDlet embeds; it is not rebuilt. Its answers let the
 * MIDlet start, be destroyed and end as it would without the SDK.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class MobileRated {

    private MobileRated() {
    }

    /** 0: the MIDlet starts normally. */
    public static int mr_startApp(MIDlet midlet) {
        return 0;
    }

    /** false: destroyApp goes ahead. */
    public static boolean mr_destroyApp(boolean unconditional) {
        return false;
    }

    /** false: the MIDlet calls notifyDestroyed itself. */
    public static boolean mr_notifyDestroyed() {
        return false;
    }
}
