package app;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs app.StartMidlet in MicroEmulator's headless mode, in this JVM, on a 320x240
 * screen, and presses keys through the emulator's own event queue.
 */
final class Emulator {

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the stand-in media server on data and points the JVM's HTTP proxy at it. */
    static com.sun.net.httpserver.HttpServer serve(File data) throws Exception {
        com.sun.net.httpserver.HttpServer media = server.MediaServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(media.getAddress().getPort()));
        return media;
    }

    /** A new JSR-75 file-system root with the photos folder the MIDlet saves videos to. */
    static File phonePhotos() throws Exception {
        File home = java.nio.file.Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("fileconn.dir.photos", "file:///phone/photos/");
        File photos = new File(home, ".microemulator/filesystem/phone/photos");
        photos.mkdirs();
        return photos;
    }

    /** Starts the MIDlet and waits for its main menu. */
    static StartMidlet startToMainMenu() throws Exception {
        start();
        waitForScreen(GameModel.class);
        return midlet();
    }

    /**
     * From the main menu to a running round on the first picture of the first category:
     * mode is 0 Easy, 1 Moderate, 2 Difficult; size is 0 for 9, 1 for 16, 2 for 25 pieces.
     */
    static GameCanvas playRound(int mode, int size) throws Exception {
        keys(-5);
        waitForMenu("Nature", "City");
        keys(-5);
        waitForMenu("Lake", "Forest");
        return playPicture(mode, size);
    }

    /** From the picture list to a running round on its first picture. */
    static GameCanvas playPicture(int mode, int size) throws Exception {
        keys(-5);
        waitForScreen(MenuCanvas.class);
        keys(-6);
        waitForMenu(MenuText.difficultyOptions);
        for (int i = 0; i < mode; i++) {
            keys(-2);
        }
        keys(-5);
        waitForMenu(MenuText.sizeOptions);
        for (int i = 0; i < size; i++) {
            keys(-2);
        }
        keys(-5);
        waitForScreen(GameCanvas.class);
        final GameCanvas round = midlet().canvas.menu.gameCanvas;
        waitFor("the round to start", new Condition() {
            public boolean holds() {
                return round.started;
            }
        });
        return round;
    }

    /** The board as tile numbers in cell order, row by row. */
    static int[] tiles(GameCanvas round) throws Exception {
        int[][] rows = (int[][]) field(round, "tiles");
        int[] flat = new int[rows.length * rows.length];
        for (int i = 0; i < flat.length; i++) {
            flat[i] = rows[i / rows.length][i % rows.length];
        }
        return flat;
    }

    /**
     * Solves the round with Enter on the cells. The picked cell carries its tile along: put the
     * right tile into the picked cell, or, when the carried tile is home, carry it to any
     * misplaced cell. The round must not count as solved before its last swap.
     */
    static void solve(GameCanvas round) throws Exception {
        while (true) {
            int[] tiles = tiles(round);
            int picked = (Integer) field(round, "movingIndex");
            int next = -1;
            for (int i = 0; i < tiles.length && next < 0; i++) {
                if (tiles[picked] == picked + 1 ? tiles[i] != i + 1 : tiles[i] == picked + 1) {
                    next = i;
                }
            }
            if (next < 0) {
                return;
            }
            if (round.solved) {
                throw new AssertionError("solved on a partly ordered board");
            }
            swapAt(round, next);
        }
    }

    /** Moves the cursor right, wrapping, to cell and presses Enter there. */
    static void swapAt(GameCanvas round, int cell) throws Exception {
        int cells = tiles(round).length;
        int cursor = (Integer) field(round, "selectedIndex");
        for (int i = 0; i < (cell - cursor + cells) % cells; i++) {
            keys(-4);
        }
        keys(-5);
    }

    static StartMidlet start() throws Exception {
        Headless.main(new String[] {"--resizableDevice", "320", "240", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "app.StartMidlet"});
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof StartMidlet;
            }
        });
        return midlet();
    }

    static StartMidlet midlet() {
        return (StartMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    /** Presses and releases each key, then waits until the event queue has handled them. */
    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            access().keyPressed(code);
            access().keyReleased(code);
        }
        settle();
    }

    static void command(javax.microedition.lcdui.Command command, Displayable on) throws Exception {
        access().commandAction(command, on);
        settle();
    }

    static void settle() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet()).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event queue did not drain");
        }
    }

    /** Reads a field, private ones too, of target (a Class for a static field). */
    static Object field(Object target, String name) throws Exception {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }

    /** The rows the shared Menu lists now. */
    static String[] menuRows() throws Exception {
        return (String[]) field(GameModel.menu, "options");
    }

    /** Waits until GameModel is on the display with no download running and lists rows. */
    static void waitForMenu(final String... rows) throws Exception {
        waitFor("the menu " + java.util.Arrays.toString(rows), new Condition() {
            public boolean holds() throws Exception {
                GameModel game = midlet().canvas.menu;
                return current() == game && !((Boolean) field(game, "loading"))
                        && !((Boolean) field(GameModel.menu, "overlayMode"))
                        && java.util.Arrays.equals(rows, menuRows());
            }
        });
    }

    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    static void waitForScreen(final Class type) throws Exception {
        waitFor("a " + type.getSimpleName() + " on the display", new Condition() {
            public boolean holds() {
                return type.isInstance(current());
            }
        });
    }

    private Emulator() {
    }
}
