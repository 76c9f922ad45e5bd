/*
 * With the video file missing on the server, a solved round's video request ends in a Server Busy
 * alert. Dismissing it returns to the picture list, which still opens pictures.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class VideoServerBusyTest {

    @Test
    public void anEmptyAnswerForTheVideoShowsServerBusyThenThePictureList() throws Exception {
        Path data = Files.createTempDirectory("media");
        // Both stub categories are copied to a temporary folder so that one file can be removed
        // without touching the stubs.
        for (String name : new String[] {"1-Nature", "2-City"}) {
            Files.createDirectories(data.resolve(name));
            for (File file : new File("stubs/data", name).listFiles()) {
                Files.copy(file.toPath(), data.resolve(name).resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Only Lake loses its video, so its picture and the list still load.
        Files.delete(data.resolve("1-Nature/1-Lake.3gp"));
        Emulator.serve(data.toFile());
        Emulator.startToMainMenu();
        GameCanvas round = Emulator.playRound(0, 0);
        Emulator.solve(round);

        // After the solve, -6 asks for the video.
        Emulator.keys(-6);
        Emulator.waitForScreen(Alert.class);
        assertEquals("Server Busy", ((Alert) Emulator.current()).getTitle());

        // OK leaves the round for the picture list, which takes keys again
        Emulator.command(Alert.DISMISS_COMMAND, Emulator.current());
        Emulator.waitForMenu("Lake", "Forest");
        // -5 on the list opens a picture again, showing that the list takes keys after the alert.
        Emulator.keys(-5);
        Emulator.waitForScreen(MenuCanvas.class);
    }
}
