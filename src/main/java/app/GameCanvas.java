/*
 * Runs a picture-swap puzzle on a full-screen MIDP canvas. startGame cuts gameContext.thumbnail
 * into a square grid held in a TiledLayer, shuffleBoard lays the tiles out in a fixed scrambled
 * arrangement, and keyPressed moves a cursor and swaps tiles until checkSolved finds them back in
 * order. The tiles array mirrors the layer's cells, so every swap changes both. The started,
 * paused, solved, optionsOpen and showMainMenu flags pick what paint draws, and paint itself
 * starts a round when the flags show neither live play nor the pause view. A Timer running
 * GameTickTask advances the static clock and repaints each second.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.DeviceInfo;

public final class GameCanvas extends Canvas {

    public VideoPathParser videoPathParser;
    /**
     * While true, paint skips the cursor highlight and the fire key does nothing. The up key sets
     * it when an ad is ready before a round starts; left, right and keypad 4 and 8 clear it.
     */
    private boolean pendingSelect;
    /**
     * 0, 1 or 2, giving a 3x3, 4x4 or 5x5 grid in startGame and deciding how many arrangements
     * shuffleBoard cycles through.
     */
    private int level = 0;
    /**
     * 0 lets fire swap the marked cell with any cell. 1 and 2 only allow a neighbouring cell, and
     * 1 also draws each tile's number.
     */
    private int gameType = 0;
    private int cellHeight = 0;
    /**
     * The cursor cell as a row-major index: row = index / rows and column = index % rows, which
     * works because every grid is square. With ads on, it can step one row past the grid
     * (rows*rows and up) to stand for the ad, and paint then highlights no cell.
     */
    private int selectedIndex = 0;
    /**
     * The marked cell that fire swaps with the cursor cell; after a swap the two indexes trade
     * places.
     */
    int movingIndex = 0;
    private int cellWidth = 0;
    /**
     * Picks shuffleBoard's arrangement (0 to 3). newGame raises it so the next round uses the next
     * arrangement, and shuffleBoard wraps it back to 0 once it passes the level's last one.
     */
    private int shuffleCount = 0;
    /**
     * Static count checked against 5 in the right soft key's solved path; newGame sets it back to
     * 0.
     */
    public static int moveCount = 0;
    private int rows = 0;
    private int cols = 0;
    /**
     * The board's top-left corner on screen is (boardOffsetX, boardOffsetY); the prompt lines
     * start at half of boardOffsetY.
     */
    private int boardOffsetY = 40;
    /**
     * The options popup opens this many pixels above the bottom edge.
     */
    private int menuOffsetY = 20;
    private int boardOffsetX = 9;
    private Image selectImage;
    private Image prevImage;
    /**
     * Each cell holds a 1-based tile index into gameContext.thumbnail. Tile k is the k-th piece of
     * the picture read row by row, so the picture is whole when cell k holds k.
     */
    private TiledLayer board;
    /**
     * tiles[row][col] is the tile value at that cell. Every swap keeps it equal to the layer, so
     * checkSolved reads this array. In the pause view the layer shows the finished picture instead
     * and differs from it.
     */
    private int[][] tiles;
    /**
     * A copy of the arrangement shuffleBoard laid out for this round; the restart option writes it
     * back into the layer.
     */
    private int[][] solution;
    public GameModel gameContext;
    /**
     * started and paused together give the round state. started without paused is live play, and
     * paused without started is the pause view. With neither set, or with both set, the next paint
     * starts a round.
     */
    public boolean started = false;
    public boolean paused = false;
    public boolean finished = false;
    /**
     * Set true only by checkSolved after a full match; it switches paint to the solved screen and
     * changes what both soft keys do.
     */
    public boolean solved = false;
    /**
     * When false, shuffleBoard keeps the current tiles and only copies them into the layer.
     * Pausing clears it, so resuming restores the player's layout rather than a fresh arrangement.
     */
    public boolean shuffleEnabled = true;
    /**
     * True while the pause popup in GameModel.menu is open. Keys are then forwarded to that menu,
     * and fire or the left soft key runs onMenuAction with its selected entry.
     */
    private boolean optionsOpen = false;
    /**
     * Shows the board with the prompt messages and a Main Menu label; the right soft key then
     * clears it and calls newGame.
     */
    private boolean showMainMenu = false;
    private Timer timer;
    /**
     * The round clock, kept static so GameTickTask can advance it through tickClock; newGame and
     * the restart options set it to zero.
     */
    public static int minutes = 0;
    public static int seconds = 0;
    public static int hours = 0;
    public static int frameIndex = 0;
    /**
     * Set by hideNotify and never cleared by this class, so after the first hide every showNotify
     * restarts the clock.
     */
    boolean hidden;
    /**
     * While true, paint draws the next animation frame on each call and keyPressed only clears the
     * ad selection.
     */
    private boolean showAnim = false;
    /**
     * Set by either soft key on the solved screen. Once it is set, the left soft key there only
     * logs, and this class never clears it, so the video load starts at most once.
     */
    public boolean adShown = false;
    VideoCanvas videoCanvas;
    /**
     * shuffleBoard sets this to rows*cols + 1, which is 10 on a 3x3 grid. checkSolved treats the
     * puzzle as solved once its expected value reaches it.
     */
    private static int stepCounter = 1;

    /**
     * Loads the ten frames /animation/1.png to /animation/10.png into gameContext. The array is
     * created first, so if one image fails the loop stops and that entry and the later ones stay
     * null, which paint skips.
     */
    public GameCanvas(GameModel appState) {
        this.gameContext = appState;
        this.setFullScreenMode(true);
        this.videoPathParser = new VideoPathParser();
        this.videoCanvas = new VideoCanvas(this);

        try {
            appState.animationFrames = new Image[10];
            for (int i = 0; i < 10; i++) {
                appState.animationFrames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts the clock on return only after hideNotify has run; startTimer ignores the call
     * while a timer already exists.
     */
    public final void showNotify() {
        if (this.hidden) {
            this.startTimer();
        } else {
            this.hidden = false;
        }
    }

    /**
     * Stops the clock while another screen covers the canvas, so hidden time is not counted.
     */
    public final void hideNotify() {
        this.hidden = true;
        this.stopTimer();
    }

    /**
     * Chooses one screen per call from the flags: main-menu prompt, live board, pause view, round
     * start or solved screen. It then draws the ad if ads are enabled and, while showAnim is set,
     * the next animation frame on top.
     */
    public final void paint(Graphics g) {
        g.setFont(this.gameContext.plainFont);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (this.showMainMenu) {
            g.setFont(this.gameContext.plainFont);
            this.board.setPosition(this.boardOffsetX, this.boardOffsetY);
            this.board.paint(g);
            g.setColor(0, 0, 255);
            g.setFont(this.gameContext.smallFont);
            for (int i = 0; i < MenuText.promptMessages.length; i++) {
                g.drawString(MenuText.promptMessages[i], this.getWidth() / 2, this.boardOffsetY / 2 + i * this.gameContext.plainFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
            }
            System.out.println("--------ww-------0");
            this.drawSoftKeys(g, "", "Main Menu");
            g.setFont(this.gameContext.plainFont);
        } else if (!this.solved) {
            // Live play draws the board, the inner grid lines, the marker and cursor, the optional
            // numbers, then the soft keys, and the popup menu over them while it is open.
            if (this.started && !this.paused) {
                this.board.setPosition(this.boardOffsetX, this.boardOffsetY);
                this.board.paint(g);
                g.setColor(255);
                // rows equals cols, so one loop draws both the vertical and the horizontal inner
                // lines. i runs from 1 to cols-1, so no outer border is drawn.
                for (int i = 1; i < this.cols; i++) {
                    g.drawLine(i * this.cellWidth + this.boardOffsetX, this.boardOffsetY,
                               i * this.cellWidth + this.boardOffsetX, this.boardOffsetY + this.rows * this.cellHeight);
                    g.drawLine(this.boardOffsetX, this.boardOffsetY + this.cellHeight * i,
                               this.boardOffsetX + this.cols * this.cellWidth, this.boardOffsetY + this.cellHeight * i);
                }
                // Marks up to two cells: the marked cell with prevImage and the cursor with
                // selectImage, each falling back to a filled rectangle when its image is null. A
                // cursor index at or past rows*cols, as in the ad row, matches no cell and draws
                // nothing.
                for (int i = 0; i < this.rows * this.cols; i++) {
                    if (this.movingIndex == i) {
                        g.setColor(0);
                        // On 3x3, index 5 gives row 5/3 = 1 and column 5%3 = 2, drawn at x =
                        // 2*cellWidth + 9.
                        int row = this.movingIndex / this.rows;
                        if (this.prevImage != null) {
                            g.drawImage(this.prevImage, i % this.rows * this.cellWidth + this.boardOffsetX,
                                        this.boardOffsetY + row * this.cellHeight, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.fillRect(i % this.rows * this.cellWidth + this.boardOffsetX,
                                       this.boardOffsetY + row * this.cellHeight,
                                       this.cellWidth, this.cellHeight);
                        }
                    }
                    if (this.selectedIndex == i && !this.pendingSelect) {
                        g.setColor(0, 0, 255);
                        int row = this.selectedIndex / this.rows;
                        if (this.selectImage != null) {
                            g.drawImage(this.selectImage, i % this.rows * this.cellWidth + this.boardOffsetX,
                                        this.boardOffsetY + row * this.cellHeight, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.fillRect(i % this.rows * this.cellWidth + this.boardOffsetX,
                                       this.boardOffsetY + row * this.cellHeight,
                                       this.cellWidth, this.cellHeight);
                        }
                    }
                }
                // In game type 1 each cell shows its tile value. The x position is measured from
                // the canvas edge and y from boardOffsetY.
                if (this.gameType == 1) {
                    g.setColor(0, 255, 0);
                    for (int r = 0; r < this.rows; r++) {
                        for (int c = 0; c < this.cols; c++) {
                            g.drawString(String.valueOf(this.tiles[r][c]),
                                         c * this.cellWidth + this.cellWidth / 2,
                                         this.boardOffsetY + r * this.cellHeight,
                                         Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                // During play the soft keys read Options and Image; with the popup open only
                // Select shows, and the menu is drawn over the board.
                if (!this.optionsOpen) {
                    this.drawSoftKeys(g, "Options", "Image");
                } else if (this.optionsOpen) {
                    this.drawSoftKeys(g, "Select", "");
                    GameModel.menu.draw(g);
                }
                g.setColor(0, 0, 255);
                g.setFont(this.gameContext.plainFont);
            } else if (!this.started && this.paused) {
                this.drawBoard(g);
                this.drawSoftKeys(g, " ", "Back");
            } else if (!this.started || this.paused) {
                this.started = true;
                this.paused = false;
                this.shuffleBoard();
                this.startTimer();
            }
        } else if (this.solved) {
            g.setFont(this.gameContext.plainFont);
            this.board.setPosition(this.boardOffsetX, this.boardOffsetY);
            this.board.paint(g);
            g.setColor(0, 0, 255);
            g.setFont(this.gameContext.smallFont);
            for (int i = 0; i < MenuText.promptMessages.length; i++) {
                g.drawString(MenuText.promptMessages[i], this.getWidth() / 2,
                             this.boardOffsetY / 2 + this.getHeight() / 2 + i * this.gameContext.plainFont.getHeight(),
                             Graphics.TOP | Graphics.HCENTER);
            }
            this.drawSoftKeys(g, "Play", "No");
            g.setFont(this.gameContext.plainFont);
        }

        // Resets the ad counter once it passes 30, then lays out the ad with the canvas size and
        // draws it over the screen.
        if (DeviceInfo.isAdsEnabled()) {
            if (DeviceInfo.getAdCount() > 30) {
                DeviceInfo.resetAdCounter(DeviceInfo.getAdLimit(), 30);
            }
            DeviceInfo.layoutAd(this.getWidth(), this.getHeight(), 0, this.getHeight());
            DeviceInfo.drawAd(g);
        }
        // Advances one frame per paint call, so the animation speed follows how often the canvas
        // repaints. The counter wraps to 0 after the last frame even when some frames are null.
        if (this.showAnim) {
            if (this.gameContext.animationFrames[this.gameContext.frameIndex] != null) {
                g.drawImage(this.gameContext.animationFrames[this.gameContext.frameIndex],
                            this.getWidth() / 2, this.getHeight() / 2,
                            Graphics.VCENTER | Graphics.HCENTER);
            }
            this.gameContext.frameIndex++;
            if (this.gameContext.frameIndex == this.gameContext.animationFrames.length) {
                this.gameContext.frameIndex = 0;
            }
        }
    }

    /**
     * Called once per GameTickTask run. Seconds roll into minutes and minutes into hours at 60, so
     * one tick from 0:59:59 gives 1:00:00.
     */
    public static void tickClock() {
        seconds++;
        if (seconds > 59) {
            minutes++;
            seconds = 0;
        }
        if (minutes > 59) {
            hours++;
            minutes = 0;
        }
    }

    /**
     * Used for the pause view. resetTiles first overwrites the layer with the finished picture and
     * leaves tiles untouched, so a later shuffleBoard with shuffleEnabled false can put the
     * player's layout back. The grid-line test always passes when paint calls this, since paused
     * is set there.
     */
    private void drawBoard(Graphics g) {
        try {
            this.resetTiles();
            this.board.setPosition(this.boardOffsetX, this.boardOffsetY);
            this.board.paint(g);
            if (this.started || this.paused) {
                for (int i = 1; i < this.cols; i++) {
                    g.drawLine(i * this.cellWidth + this.boardOffsetX, this.boardOffsetY,
                               i * this.cellWidth + this.boardOffsetX, this.boardOffsetY + this.rows * this.cellHeight);
                    g.drawLine(this.boardOffsetX, this.boardOffsetY + this.cellHeight * i,
                               this.boardOffsetX + this.cols * this.cellWidth, this.boardOffsetY + this.cellHeight * i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the layer with tiles 1 to rows*cols in reading order, which is the finished picture;
     * on 3x3 the middle row gets 4, 5, 6. The tiles array is not changed.
     */
    private void resetTiles() {
        try {
            int value = 1;
            for (int row = 0; row < this.rows; row++) {
                for (int col = 0; col < this.cols; col++) {
                    this.board.setCell(col, row, value);
                    value++;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the arrangement chosen by shuffleCount into tiles and solution, then copies tiles
     * into the layer. Levels 0 and 1 cycle through arrangements 0 and 1, and level 2 through 0 to
     * 3. With shuffleEnabled false only the copy runs, which resuming after a pause relies on.
     */
    private void shuffleBoard() {
        try {
            if (this.shuffleEnabled) {
                // Each arrangement loop adds one per cell, so stepCounter ends at rows*cols + 1,
                // the stop value checkSolved uses.
                stepCounter = 1;
                // Wraps shuffleCount once it passes the level's last arrangement: above 1 on
                // levels 0 and 1, and above 3 on level 2.
                if (this.shuffleCount > 1 && (this.level == 0 || this.level == 1)) {
                    this.shuffleCount = 0;
                } else if (this.shuffleCount > 3 && this.level == 2) {
                    this.shuffleCount = 0;
                }
                int value;
                // Arrangement 0 counts down from rows*cols to 1 in reading order, so on 3x3 the
                // top row reads 9 8 7.
                if (this.shuffleCount == 0) {
                    value = this.rows * this.cols;
                    for (int row = 0; row < this.rows; row++) {
                        for (int col = 0; col < this.cols; col++) {
                            this.tiles[row][col] = value;
                            this.solution[row][col] = value;
                            stepCounter++;
                            value--;
                        }
                    }
                } else if (this.shuffleCount == 1) {
                    value = 1;
                    for (int row = 0; row < this.rows; row++) {
                        for (int col = 0; col < this.cols; col++) {
                            this.tiles[col][row] = value;
                            this.solution[col][row] = value;
                            stepCounter++;
                            value++;
                        }
                    }
                } else if (this.shuffleCount == 2) {
                    value = 1;
                    for (int row = 0; row < this.rows; row++) {
                        for (int col = this.cols - 1; col >= 0; col--) {
                            this.tiles[row][col] = value;
                            this.solution[row][col] = value;
                            stepCounter++;
                            value++;
                        }
                    }
                } else if (this.shuffleCount == 3) {
                    value = 1;
                    for (int row = this.rows - 1; row >= 0; row--) {
                        for (int col = 0; col < this.cols; col++) {
                            this.tiles[row][col] = value;
                            this.solution[row][col] = value;
                            stepCounter++;
                            value++;
                        }
                    }
                }
            }
            // The layer always takes its cells from tiles here. TiledLayer.setCell takes the
            // column before the row, the reverse of the array.
            for (int row = 0; row < this.rows; row++) {
                for (int col = 0; col < this.cols; col++) {
                    this.board.setCell(col, row, this.tiles[row][col]);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws Assets.background from the top-left corner over what is already painted. It then draws
     * the two labels 4 pixels above the bottom edge, and an Ok label in the middle only during
     * live play with no popup open.
     */
    private void drawSoftKeys(Graphics g, String left, String right) {
        g.drawImage(Assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(this.gameContext.boldFont);
        g.drawString(left, 0, this.getHeight() - 4,
                     Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(right, this.getWidth(),
                     this.getHeight() - 4, Graphics.BOTTOM | Graphics.RIGHT);
        if (this.started && !this.paused && !this.solved && !this.optionsOpen) {
            g.drawString("Ok", this.getWidth() / 2, this.getHeight(),
                         Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setFont(this.gameContext.plainFont);
    }

    /**
     * Sets the grid size from level and cuts gameContext.thumbnail into equal cells by integer
     * division; a 240x240 picture on 4x4 gives 60x60 cells. tiles and solution stay all zero until
     * shuffleBoard fills them, and the layer shows the finished picture meanwhile.
     */
    public final void startGame(int level, int gameType) {
        this.level = level;
        this.gameType = gameType;
        int rowCount = 0;
        int colCount = 0;

        if (this.level == 0) {
            rowCount = 3;
            colCount = 3;
        } else if (this.level == 1) {
            rowCount = 4;
            colCount = 4;
        } else if (this.level == 2) {
            rowCount = 5;
            colCount = 5;
        }

        // Any level other than 0, 1 or 2 leaves both at 0, so the cell-size division below throws
        // ArithmeticException and the outer catch logs it.
        this.rows = rowCount;
        this.cols = colCount;
        try {
            this.tiles = new int[this.rows][this.cols];
            this.solution = new int[this.rows][this.cols];
            this.cellHeight = this.gameContext.thumbnail.getHeight() / this.rows;
            this.cellWidth = this.gameContext.thumbnail.getWidth() / this.cols;
            // TiledLayer throws IllegalArgumentException unless the picture's width and height are
            // whole multiples of the cell size. A 240-pixel side on 3x3 passes with 80-pixel
            // cells; a 250-pixel side gives 83-pixel cells, 249 in total, and fails.
            this.board = new TiledLayer(this.rows, this.cols, this.gameContext.thumbnail,
                                         this.cellWidth, this.cellHeight);
            // Image loading and scaling failures are caught here so the layer is still built;
            // paint falls back to filled rectangles for a null marker image.
            try {
                this.selectImage = Image.createImage("/button.png");
                this.prevImage = Image.createImage("/prevbutton.png");
                this.selectImage = Assets.scaleImage(this.selectImage, this.cellWidth, this.cellHeight);
                this.prevImage = Assets.scaleImage(this.prevImage, this.cellWidth, this.cellHeight);
            } catch (Exception e) {
                System.out.println("In sacle image Game canvas=" + e);
            }
            this.resetTiles();
        } catch (Exception e) {
            System.out.println("EXCEPTION IN DIVIDE IMAGE" + e);
            e.printStackTrace();
        }
    }

    /**
     * Swaps like swapTiles, but only when the target lies within one row and one column of the
     * marked cell, counting diagonals and the cell itself. On 3x3 a marker at 4 may swap with any
     * cell, and a marker at 0 only with 1, 3 and 4. checkSolved runs whether or not a swap
     * happened.
     */
    private void trySwapAdjacent(int selected, int moving) {
        try {
            int moveRow = moving / this.rows;
            int moveCol = moving % this.rows;
            int targetRow = selected / this.rows;
            int targetCol = selected % this.rows;
            int movingValue = this.board.getCell(moveCol, moveRow);
            int targetValue = this.board.getCell(targetCol, targetRow);
            boolean validRow = (targetRow == moveRow + 1) || (targetRow == moveRow - 1) || (targetRow == moveRow);
            boolean validCol = (targetCol == moveCol + 1) || (targetCol == moveCol - 1) || (targetCol == moveCol);
            if (validRow && validCol) {
                this.board.setCell(targetCol, targetRow, movingValue);
                this.board.setCell(moveCol, moveRow, targetValue);

                int temp = this.tiles[targetRow][targetCol];
                this.tiles[targetRow][targetCol] = this.tiles[moveRow][moveCol];
                this.tiles[moveRow][moveCol] = temp;

                int tempIndex = this.selectedIndex;
                this.selectedIndex = this.movingIndex;
                this.movingIndex = tempIndex;
            }
            this.checkSolved();
        } catch (Exception e) {
        }
    }

    /**
     * Exchanges the layer cells and the tiles entries at the two indexes, then trades
     * selectedIndex and movingIndex, so the marker follows the moved tile. On 3x3 with the marker
     * at 0 and the cursor at 4, the top-left tile goes to the centre, the marker becomes 4 and the
     * cursor 0. A cursor in the ad row lies outside the layer, so getCell throws and the catch
     * skips the swap.
     */
    private void swapTiles(int selected, int moving) {
        try {
            int moveRow = moving / this.rows;
            int moveCol = moving % this.rows;
            int targetRow = selected / this.rows;
            int targetCol = selected % this.rows;
            int movingValue = this.board.getCell(moveCol, moveRow);
            int targetValue = this.board.getCell(targetCol, targetRow);

            this.board.setCell(targetCol, targetRow, movingValue);
            this.board.setCell(moveCol, moveRow, targetValue);

            int temp = this.tiles[targetRow][targetCol];
            this.tiles[targetRow][targetCol] = this.tiles[moveRow][moveCol];
            this.tiles[moveRow][moveCol] = temp;

            int tempIndex = this.selectedIndex;
            this.selectedIndex = this.movingIndex;
            this.movingIndex = tempIndex;

            this.checkSolved();
        } catch (Exception e) {
        }
    }

    /**
     * Compares tiles row by row with 1, 2, 3 and so on. A mismatch sets solved to false and ends
     * that row, and the later rows keep comparing against the same value, so the count can no
     * longer reach stepCounter. Only a match on all rows*cols cells sets solved, and that also
     * stops the clock.
     */
    private void checkSolved() {
        try {
            int expected = 1;
            for (int row = 0; row < this.rows; row++) {
                int col = 0;
                while (col < this.cols) {
                    if (this.tiles[row][col] != expected) {
                        this.solved = false;
                        break;
                    }
                    expected++;
                    if (expected >= stepCounter) {
                        this.solved = true;
                    }
                    col++;
                }
            }
            if (this.solved) {
                this.stopTimer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Schedules GameTickTask after 500 ms and then every 1000 ms. It does nothing while a timer
     * exists, so repeated calls never double the tick rate.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameTickTask(this), 500L, 1000L);
        }
    }

    /**
     * Cancels and drops the timer, because a cancelled java.util.Timer cannot take new tasks; the
     * next startTimer builds a fresh one.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Resets the round: clears the flags, the clock and the marked cell, raises shuffleCount for
     * the next arrangement, and turns shuffling back on. It then hands the display to gameContext
     * and its main menu, and leaves the grid and the layer as they are.
     */
    public final void newGame() {
        GameModel.inputReady = true;
        GameModel.inImageList = false;
        GameModel.inOptionsMenu = false;
        this.movingIndex = 0;
        this.started = false;
        this.shuffleCount++;
        this.shuffleEnabled = true;
        moveCount = 0;
        this.stopTimer();
        hours = 0;
        seconds = 0;
        minutes = 0;
        frameIndex = 0;
        this.finished = false;
        this.solved = false;
        this.optionsOpen = false;
        this.showMainMenu = false;
        this.gameContext.resetCounters();
        this.gameContext.splash.midlet.setScreen(this.gameContext);
        this.gameContext.showMainMenu();
    }

    /**
     * Runs the popup entry at index action. 0 closes the popup and resumes the clock. 1 restarts
     * the same arrangement with the clock at zero. 2 starts over through newGame. 3 shows
     * MenuText.difficultyOptions through GameModel.menu on gameContext's screen. Any other value
     * does nothing.
     */
    private void onMenuAction(int action) {
        try {
            if (action == 0) {
                this.optionsOpen = false;
                this.startTimer();
            }else if (action == 1){
              seconds=0;
              hours=0;
              minutes=0;
              this.optionsOpen=false;
              this.selectedIndex=0;
              movingIndex=0;
              startTimer();

              // Writes the round's starting layout back into the layer. shuffleBoard below then
              // rebuilds the same arrangement in tiles, because shuffleCount is unchanged.
              try{
                  for (int row = 0; row < this.rows; row++) {
                    for (int col = 0; col < this.cols; col++) {
                        this.board.setCell(col, row, this.solution[row][col]);
                    }
                }
              }catch(Exception ex){

              }
              this.started=true;
              this.paused=false;
              this.shuffleEnabled = true;
              shuffleBoard();
              startTimer();
            }
            else if (action == 2) {
                hours = 0;
                seconds = 0;
                minutes = 0;
                this.optionsOpen = false;
                this.newGame();
            } else if (action == 3) {
                System.out.println("--------------optoion--");
                this.optionsOpen = false;
                GameModel.inOptionsMenu = true;
                GameModel.inputReady = false;
                this.getWidth();
                this.getHeight();
                GameModel.menu.showMenu(MenuText.blankLabels[1], MenuText.difficultyOptions, "Select", "Back");
                this.gameContext.splash.midlet.setScreen(this.gameContext);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Arrow and soft-key codes are negative. The keypad digits 2, 4, 5, 6 and 8 repeat the up,
     * left, fire, right and down moves.
     */
    public final void keyPressed(int keyCode) {
        System.out.println("----------KeyPressed IS CALLED----keyVALUE--//" + keyCode);
        // While the animation runs, any key only clears both ad selections; the game state is left
        // alone, but the canvas is still repainted below.
        if (showAnim) {
            DeviceInfo.setTopAd(false);
            DeviceInfo.setDownAd(false);
        } else {

            try {
                int row;
                switch (keyCode) {
                    // The right soft key follows the label on screen: Main Menu on the prompt
                    // screen, Image during play, Back in the pause view and No on the solved
                    // screen.
                    case -7:
                        if (!showAnim) {
                            if (this.showMainMenu) {
                                this.showMainMenu = false;
                                this.newGame();
                            } else if (!this.optionsOpen) {
                                // The net effect is a return to the picture list through
                                // leaveRound, with the animation off, the clock stopped and
                                // adShown set.
                                if (this.solved) {
                                    this.stopTimer();
                                    this.showAnim = false;
                                    this.adShown = true;
                                    this.showAnim = true;
                                    this.startTimer();
                                    this.leaveRound();
                                } else if (this.started && !this.paused) {
                                    System.out.println("------------ Exception ---------");
                                    this.shuffleEnabled = false;
                                    this.started = false;
                                    this.paused = true;
                                    if (DeviceInfo.isAdsEnabled()) {
                                        DeviceInfo.setTopAd(true);
                                    }
                                    this.stopTimer();
                                } else if (!this.started && this.paused) {
                                    this.started = true;
                                    this.paused = false;
                                    this.shuffleBoard();
                                    this.startTimer();
                                } else if (!this.started && !this.paused) {
                                    this.newGame();
                                }
                            } else if (this.optionsOpen) {
                                // shuffleCount is raised here and again inside newGame, so it
                                // moves on by two before shuffleBoard wraps it; on level 0 a count
                                // of 0 becomes 2 and wraps back to 0. The round is then rebuilt
                                // through startGame with the same level and game type.
                                if (this.solved) {
                                    System.out.println("--------------------video not-------");
                                    moveCount++;
                                    if (moveCount >= 5) {
                                        this.showMainMenu = true;
                                    } else {
                                        this.optionsOpen = false;
                                        this.solved = false;
                                        this.shuffleEnabled = true;
                                        this.shuffleCount++;
                                        this.newGame();
                                        this.startGame(this.level, this.gameType);
                                        hours = 0;
                                        seconds = 0;
                                        minutes = 0;
                                        this.started = true;
                                        this.paused = false;
                                        this.selectedIndex = 0;
                                        this.movingIndex = 0;
                                        this.shuffleBoard();
                                        this.startTimer();
                                    }
                                }
                            }
                        }
                        break;

                    // The left soft key opens Options during live play, starts a round when none
                    // is running, acts as Play on the solved screen, and acts as Select inside the
                    // popup.
                    case -6:
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.solved) {
                                    if ((this.started) && !(this.paused)) {
                                        this.optionsOpen = true;
                                        this.stopTimer();
                                        // The popup opens at x 0, menuOffsetY pixels above the
                                        // bottom edge, and the clock is stopped while it is open.
                                        GameModel.menu.showPopup("Options", MenuText.pauseOptions, 0, this.getHeight() - this.menuOffsetY);
                                    } else if (!this.started && !this.paused) {
                                        this.started = true;
                                        this.paused = false;
                                        this.shuffleBoard();
                                        this.startTimer();
                                    }
                                }
                                else if (this.solved) {
                                    // Only the first Play press runs the animation and starts
                                    // loading the video for gameContext's selected category and
                                    // sub-category; the restarted timer repaints to drive the
                                    // frames.
                                    if(adShown){
                                        System.out.println("-----true-----");
                                    }
                                    else{
                                     System.out.println("-----false-----");
                                     this.adShown = true;
                                     this.showAnim = true;
                                     this.startTimer();
                                    videoCanvas.setCoverImage(this.gameContext.thumbnail);
                                    // VideoLoadTask runs on its own thread so the key handler returns
                                    // at once.
                                    try{
                                            (new Thread(new VideoLoadTask(videoCanvas, gameContext.selectedCategory, gameContext.selectedSubCategory))).start();
                                    }catch(Exception ex){
                                     System.out.println("Exception Found in cityList " + ex);                                 }
                                    }
                                }
                            } else if(this.optionsOpen) {
                                this.onMenuAction(GameModel.menu.selectedIndex);

                            }
                        }

                        break;
                    // Fire first hides a selected top ad. Unless pendingSelect or another screen
                    // blocks it, it then swaps the marked cell with the cursor (game type 0), does
                    // so only if they are adjacent (types 1 and 2), or runs the popup entry.
                    case -5:
                        System.out.println("-------------UserInterface.isAdsEnable()-----//" + DeviceInfo.isAdsEnabled());
                        System.out.println("-------------UserInterface.isTopAdsSelected()-----//" + DeviceInfo.isTopAdsSelected());

                        if (DeviceInfo.isAdsEnabled() && DeviceInfo.isAdReady() && DeviceInfo.isTopAdsSelected()) {
                            DeviceInfo.hideAd();
                            DeviceInfo.setTopAd(false);
                        }
                        if (!this.showMainMenu) {
                            if (!this.pendingSelect) {
                                if (!this.optionsOpen) {
                                    if (!this.started || this.paused || this.solved) {
                                    } else if (this.gameType == 0) {
                                        this.swapTiles(this.selectedIndex, this.movingIndex);
                                    } else if (this.gameType == 1 || this.gameType == 2) {
                                        this.trySwapAdjacent(this.selectedIndex, this.movingIndex);
                                    }
                                } else if (this.optionsOpen) {
                                    this.onMenuAction(GameModel.menu.selectedIndex);


                                }
                            }
                        }
                        break;
                    // Right arrow steps the cursor forward in reading order, wrapping from the
                    // last cell to 0 (8 to 0 on 3x3). An index in the ad row also wraps to 0, and
                    // before a round starts the key does nothing.
                    case -4:
                        this.pendingSelect = false;
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if (this.selectedIndex >= this.rows * this.cols - 1) {
                                    this.selectedIndex = 0;
                                } else {
                                    this.selectedIndex++;
                                }
                            }
                        }
                        break;
                    // Left arrow steps back and wraps 0 to the last cell. From the ad row it only
                    // decreases, for example 10 to 9, which is still outside a 3x3 grid.
                    case -3:
                        this.pendingSelect = false;
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if (this.selectedIndex <= 0) {
                                    this.selectedIndex = this.rows * this.cols - 1;
                                } else {
                                    this.selectedIndex--;
                                }
                            }
                        }
                        break;
                    case -2:
                        System.out.println("sel" + this.selectedIndex);
                        System.out.println("row" + this.rows);
                        if (!DeviceInfo.isAdsEnabled()) {
                            if (this.showMainMenu || this.optionsOpen || !this.started) {
                            } else {
                                // Without ads, down from the bottom row wraps to the top row in
                                // the same column by subtracting rows*(rows-1), so 7 becomes 1 on
                                // 3x3.
                                row = this.selectedIndex / this.rows;
                                if (row == this.rows - 1) {
                                    this.selectedIndex -= this.rows * (this.rows - 1);
                                } else {
                                    this.selectedIndex += this.rows;
                                }
                            }
                        } else if (this.showMainMenu || this.optionsOpen || !this.started) {
                        } else {
                            // With ads there is an ad row below the grid. From the last grid row,
                            // down moves into it and selects the top ad (7 to 10 on 3x3), and from
                            // the ad row it returns to the top row (10 to 1). From an upper row it
                            // steps down, unless the top ad is selected; then it deselects the ad
                            // and sends the cursor to 0.
                            int n = this.selectedIndex / this.rows;
                            if (n >= 0 && n < this.rows - 1) {
                                System.out.println("****************************Middle***************");
                                if (DeviceInfo.isTopAdsSelected()) {
                                    DeviceInfo.setTopAd(false);
                                    this.selectedIndex = 0;
                                } else {
                                    this.selectedIndex += this.rows;
                                }
                            } else if (n == this.rows - 1) {
                                if (DeviceInfo.isAdsEnabled()) {
                                    System.out.println("---------------------------Downtopadd------------------");
                                    DeviceInfo.setDownAd(false);
                                    DeviceInfo.setTopAd(true);
                                    System.out.println("=====" + DeviceInfo.isTopAdsSelected());
                                    this.selectedIndex += this.rows;
                                }
                            } else if (n == this.rows) {
                                System.out.println("--------------------------Bottom---------------------------");
                                DeviceInfo.setTopAd(false);
                                this.selectedIndex -= this.rows * this.rows;
                            }
                        }
                        break;
                    // With ads, up mirrors the ad-aware down move: the ad row goes back to the
                    // last grid row, and the top row jumps into the ad row (1 becomes 10 on 3x3).
                    // Without ads it wraps from the top row to the bottom row, as keypad 2 does.
                    case -1:
                        if (DeviceInfo.isAdsEnabled() && !this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else {
                                    System.out.println("----selected" + this.selectedIndex);
                                    int n2 = this.selectedIndex / this.rows;
                                    System.out.println("value of n" + n2);
                                    if (n2 == this.rows) {
                                        System.out.println("Print" + this.selectedIndex);
                                        System.out.println("***************bootom********************");
                                        DeviceInfo.setTopAd(false);
                                        this.selectedIndex -= this.rows;
                                    } else if (n2 == 0) {
                                        System.out.println("!!!!!!!!!!!!!!!!top!!!!!!!!!!!!!!!!!");
                                        DeviceInfo.setTopAd(true);
                                        this.selectedIndex += this.rows * this.rows;
                                    } else if (n2 > 0 && n2 < this.rows) {
                                        System.out.println("##########################");
                                        if (!this.pendingSelect) {
                                            this.pendingSelect = false;
                                        }
                                        DeviceInfo.setTopAd(false);
                                        this.selectedIndex -= this.rows;
                                    }
                                }
                            }
                        } else if (this.showMainMenu || this.optionsOpen || !this.started) {
                        } else if (this.selectedIndex / this.rows > 0) {
                            this.selectedIndex -= this.rows;
                        } else if (this.selectedIndex / this.rows == 0) {
                            this.selectedIndex += (this.rows - 1) * this.rows;
                        }
                        // Before a round starts, up with an ad ready selects the top ad and sets
                        // pendingSelect.
                        if (DeviceInfo.isAdsEnabled() && DeviceInfo.isAdReady() && !this.started) {
                            this.pendingSelect = true;
                            DeviceInfo.setTopAd(true);
                        }
                        break;

                    case KEY_NUM2:
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if ((row = this.selectedIndex / this.rows) > 0) {
                                    this.selectedIndex -= this.rows;
                                } else if (row == 0) {
                                    this.selectedIndex += (this.rows - 1) * this.rows;
                                }
                            }
                        }
                        break;

                    case KEY_NUM4:
                        this.pendingSelect = false;
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if (this.selectedIndex <= 0) {
                                    this.selectedIndex = this.rows * this.cols - 1;
                                } else {
                                    this.selectedIndex --;
                                }
                            }
                        }
                        break;
                    case KEY_NUM5:
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started || this.paused || this.solved) {
                                } else if (this.gameType == 0) {
                                    this.swapTiles(this.selectedIndex, this.movingIndex);
                                } else if (this.gameType == 1 || this.gameType == 2) {
                                    this.trySwapAdjacent(this.selectedIndex, this.movingIndex);
                                }
                            } else if (this.optionsOpen) {
                                this.onMenuAction(GameModel.menu.selectedIndex);
                            }
                        }
                        // After the move, keypad 5 also acts on the selected ad: it hides the top
                        // one, or calls nextAd for the bottom one.
                        if (DeviceInfo.isAdsEnabled()) {
                            if (DeviceInfo.isTopAdsSelected()) {
                                DeviceInfo.hideAd();
                            } else if (DeviceInfo.isBottomAdsSelected()) {
                                DeviceInfo.nextAd();
                            }
                        }
                        break;

                    case KEY_NUM6:
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if (this.selectedIndex >= this.rows * this.cols - 1) {
                                    this.selectedIndex = 0;
                                } else {
                                    this.selectedIndex ++;
                                }
                            }
                        }
                        break;

                    case KEY_NUM8:
                        this.pendingSelect = false;
                        if (!this.showMainMenu) {
                            if (!this.optionsOpen) {
                                if (!this.started) {
                                } else if ((row = this.selectedIndex / this.rows) == this.rows - 1) {
                                    this.selectedIndex -= this.rows * (this.rows - 1);
                                } else {
                                    this.selectedIndex += this.rows;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

                // While the popup is open, every key is also passed to GameModel.menu, including
                // the one that just opened it, and the top ad is deselected.
                if (this.optionsOpen) {
                    GameModel.menu.handleKey(keyCode);
                    DeviceInfo.setTopAd(false);
                }
                this.repaint();
            } catch (Exception e) {
                System.out.println("---------EXCEPTION IN KEY PRESSED --" + e);
            }
        }
        // serviceRepaints blocks until the requested paint has run, so the screen shows the key's
        // effect before keyPressed returns.
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Shows the picture list again, hands the app state to DeviceInfo, and ends the animation and
     * the clock.
     */
    public final void leaveRound() {
        this.gameContext.showImageList();
        DeviceInfo.attach(this.gameContext);
        this.stopTimer();
        this.showAnim = false;
    }

    /**
     * Lets GameTickTask ask for a repaint on each tick from the timer thread.
     */
    public final void requestRepaint() {
        this.repaint();
    }
}
