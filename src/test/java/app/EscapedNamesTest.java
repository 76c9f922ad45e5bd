package app;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class EscapedNamesTest {

    @Test
    public void namesWithAnAmpersandAndAListLongerThanTheScreen() throws Exception {
        // An & comes as &amp;, and the XML parser hands such text over in pieces.
        Path category = Files.createDirectories(Files.createTempDirectory("media").resolve("1-Sun & Sea"));
        for (String picture : new String[] {"1-A", "2-B", "3-C", "4-D", "5-E", "6-Sand & Sky"}) {
            Files.copy(Paths.get("stubs/data/1-Nature/1-Lake.png"), category.resolve(picture + ".png"));
            Files.copy(Paths.get("stubs/data/1-Nature/1-Lake.3gp"), category.resolve(picture + ".3gp"));
        }
        Emulator.serve(category.getParent().toFile());
        Emulator.startToMainMenu();
        Emulator.keys(-5);
        Emulator.waitForMenu("Sun & Sea");
        Emulator.keys(-5);
        Emulator.waitForMenu("A", "B", "C", "D", "E", "Sand & Sky");

        // the sixth picture, below the five rows shown; its picture and its video come through
        Emulator.keys(-2, -2, -2, -2, -2);
        GameCanvas round = Emulator.playPicture(0, 0);
        Emulator.solve(round);
        Emulator.keys(-6);
        Emulator.waitForScreen(VideoCanvas.class);

        // Next: the picture list is drawn from its first row, where the selection is
        Emulator.keys(-7);
        Emulator.waitForMenu("A", "B", "C", "D", "E", "Sand & Sky");
        assertEquals(0, GameModel.menu.firstVisible);
    }
}
