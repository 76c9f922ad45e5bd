/*
 * Follows a video through its life: shown after a solve, saved to the phone's photos folder,
 * stored in VideoDatabase, then played from the phone with the server stopped. A last pass deletes
 * the saved file and expects Server Busy. The same VideoCanvas object from the first round is read
 * in every pass.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.Test;

public class VideoTest {

    @Test
    public void theVideoPlaysAfterASolveIsSavedToThePhoneAndThenPlaysFromThere() throws Exception {
        // The file-system root and photos folder must be set up before the MIDlet starts.
        File photos = Emulator.phonePhotos();
        com.sun.net.httpserver.HttpServer server = Emulator.serve(new File("stubs/data"));
        StartMidlet midlet = Emulator.startToMainMenu();
        GameCanvas round = Emulator.playRound(0, 0);
        Emulator.solve(round);
        final VideoCanvas video = round.videoCanvas;

        Emulator.keys(-6);
        Emulator.waitForScreen(VideoCanvas.class);
        // The screen's first sizeChanged stops the video (VideoCanvas.sizeChanged); Play starts it.
        Emulator.waitFor("the video screen to stop the video", new Emulator.Condition() {
            public boolean holds() throws Exception {
                Player player = (Player) Emulator.field(video, "player");
                return player != null && player.getState() == Player.PREFETCHED;
            }
        });
        // -6 is Play; waitForEnd then waits until the video has finished.
        Emulator.keys(-6);
        waitForEnd(video);
        assertTrue("Save is offered", (Boolean) Emulator.field(video, "canSave"));

        // -5 is Save, which asks for confirmation in an Alert; yesCommand confirms it.
        Emulator.keys(-5);
        Emulator.waitForScreen(Alert.class);
        Emulator.command((Command) Emulator.field(video, "yesCommand"), Emulator.current());
        Emulator.waitFor("the download to finish", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.current() instanceof Alert
                        && "Downloading finished.".equals(((Alert) Emulator.current()).getString());
            }
        });
        // The saved file must match the served video byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/1-Nature/1-Lake.3gp").toPath()),
                Files.readAllBytes(new File(photos, "11.3gp").toPath()));
        // Reloading fills the static titles and urls, where the request address is stored as the
        // title and the phone file as the url.
        midlet.videoDatabase.loadVideos();
        assertArrayEquals(new String[] {"http://videos.example/java/VideoResponse.aspx?catid=1&scatid=1"
                + "&videosize=300*180&duc=0&offset=0&type=2"}, VideoDatabase.titles);
        assertArrayEquals(new String[] {"file:///phone/photos/11.3gp"}, VideoDatabase.urls);

        // Dismissing the finished alert shows AnimationCanvas, and -7 goes back to the picture
        // list.
        Emulator.command(Alert.DISMISS_COMMAND, Emulator.current());
        Emulator.waitForScreen(AnimationCanvas.class);
        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");

        // the same picture again: its video comes from the phone, with the server gone
        round = Emulator.playPicture(0, 0);
        // The server is stopped only after the picture has loaded, so the video can only come from
        // the phone.
        server.stop(0);
        Emulator.solve(round);
        Emulator.keys(-6);
        Emulator.waitForScreen(VideoCanvas.class);
        waitForEnd(video);
        // A video already on the phone is not offered for saving, and no second file appears.
        assertFalse("Save is not offered again", (Boolean) Emulator.field(video, "canSave"));
        assertEquals(1, photos.list().length);

        // the saved file gone from the phone: Server Busy, then the picture list
        Emulator.keys(-7);
        Emulator.waitForMenu("Lake", "Forest");
        // Even with a fresh server, an entry whose file has gone ends in Server Busy and the
        // picture list.
        assertTrue(new File(photos, "11.3gp").delete());
        Emulator.serve(new File("stubs/data"));
        round = Emulator.playPicture(0, 0);
        Emulator.solve(round);
        Emulator.keys(-6);
        Emulator.waitForScreen(Alert.class);
        assertEquals("Server Busy", ((Alert) Emulator.current()).getTitle());
        Emulator.command(Alert.DISMISS_COMMAND, Emulator.current());
        Emulator.waitForMenu("Lake", "Forest");
    }

    /**
     * Polls endOfMedia, then lets the event queue drain so that the screen's handling of the end
     * has run before any asserts.
     */
    private static void waitForEnd(final VideoCanvas video) throws Exception {
        Emulator.waitFor("the end of the video", new Emulator.Condition() {
            public boolean holds() throws Exception {
                return (Boolean) Emulator.field(video, "endOfMedia");
            }
        });
        Emulator.settle();
    }
}
