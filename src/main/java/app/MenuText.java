/*
 * Static string tables for the menus, board size choices, difficulty levels, pause options,
 * prompts and the processing message, plus a shared index that starts at 0.
 */
package app;

public final class MenuText {

    public static final String[] blankLabels = {" ", " ", " "};
    /**
     * Not final, so the array can be replaced at run time.
     */
    public static String[] menuItems = {"Play", "Scores", "App Power !", "About", "Help", "Exit"};
    /**
     * Order matches the board sizes 0, 1 and 2 read by ScoreManager, which mean 3x3, 4x4 and 5x5
     * grids.
     */
    public static final String[] sizeOptions = {"9 Pieces", "16 Pieces", "25 Pieces"};
    public static final String[] difficultyOptions = {"Easy", "Moderate", "Difficult"};
    public static final String[] pauseOptions;
    public static final String[] promptMessages;
    public static final String[] processingMessages;
    public static int currentIndex;

    static {
        pauseOptions = new String[]{"Continue", "Reset", "MainMenu", "Back"};
        promptMessages = new String[]{"Congrats!!!", "Do you want to play the video?"};
        processingMessages = new String[]{"Wait!!! processing...."};
        currentIndex = 0;
    }
}
