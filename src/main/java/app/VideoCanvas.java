/*
 * Plays a video for the selected category and subcategory on a full-screen canvas, draws the busy
 * animation and the soft-key labels, and lets the user save a finished video to the file system.
 * loadVideo builds a request URL and looks it up in the video database. If the URL is stored, it
 * plays the saved file; if not, it fetches the response, parses out the video path and streams
 * that over HTTP. A Yes on the Save alert starts SaveRequestTask on a new thread, and refreshVideo
 * hands the parsed video path to SaveVideoTask, which uses downloadBytes and saveToFolder. The
 * flags busy, started, endOfMedia and canSave are shared between the key handler, paint and the
 * player callback, and they decide what each key does and which labels are drawn.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

import unnamed.DeviceInfo;

public final class VideoCanvas extends Canvas implements CommandListener, PlayerListener {
    private GameCanvas controller;
    private Timer timer;
    /**
     * Display size of the video; loadVideo resets it to 300 by 180 before placing a streamed
     * video.
     */
    private int videoWidth = 300, videoHeight = 180;
    private int screenWidth = 320;
    private int screenHeight = 240;
    /**
     * Public so SaveVideoTask can clear it. While true, paint draws the animation, and the left
     * key does not start a second load.
     */
    public boolean busy = false;
    /**
     * Set once a player has started and cleared by setCoverImage. While it is false, loadVideo
     * opens a new HTTP stream; while it is true, loadVideo reuses the inputStream already held.
     */
    private boolean started = false;
    /**
     * Used together with overlayOffset only to place the thumbnail in paint.
     */
    private int overlayHeight = 50;
    private int overlayOffset = 30;
    private Image[] animationFrames;
    private Command yesCommand;
    private Command noCommand;
    private Alert alert;
    private Image coverImage;
    private VideoControl videoControl;
    private Player player;
    private int frameIndex = 0;
    /**
     * Set by playerUpdate at the end of playback. It switches the left label to Replay and lets
     * the Save check in paint run.
     */
    private boolean endOfMedia = false;
    private boolean unsupportedMode = false;
    /**
     * Computed in paint from the database lookup, and required before the Save alert can be shown.
     */
    private boolean canSave = false;
    private InputStream inputStream;
    /**
     * Request URL of the video being played. paint compares it with the stored titles to decide
     * whether Save is offered.
     */
    private String currentUrl = "";
    /**
     * Request URL of the latest refreshVideo, which SaveVideoTask reads as the record key.
     */
    private String lastUrl = "";
    private FileConnection fileConnection = null;
    private String savedPath = "";
    private OutputStream fileOutput = null;

    /**
     * Overrides the field defaults with a 240 by 320 screen. These values are used only to place a
     * streamed video. Any exception is swallowed, so a frame image that fails to load is left
     * null, and paint checks each frame for null before drawing it.
     */
    public VideoCanvas(GameCanvas controller) {
        try {
            this.controller = controller;
            setFullScreenMode(true);
            this.screenWidth = 240;
            screenHeight = 320;
            animationFrames = new Image[10];
            for (int i = 0; i < animationFrames.length; i++) {
                // Frames are loaded from /animation/1.png to /animation/10.png.
                animationFrames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }

            yesCommand = new Command("Yes", Command.OK, 0);
            noCommand = new Command("No", Command.BACK, 1);
        } catch (Exception e) {
        }
    }

    public final void setCoverImage(Image coverImage) {
        this.coverImage = coverImage;
        started = false;
    }

    /**
     * The size counts as unsupported only when the width is not 320 and the height is not 240 at
     * the same time. For example, 320 by 200 and 400 by 240 stay supported, while 240 by 320 is
     * unsupported.
     */
    public final void sizeChanged(int width, int height) {
        try {
            if (width != 320 && height != 240) {
                if (player != null) {
                    videoControl.setVisible(false);
                    player.stop();
                }
                unsupportedMode = true;
                return;
            }
            unsupportedMode = false;
            if (player == null) {
                return;
            }
            // Going back to a supported size shows the video again but leaves the player stopped,
            // so the left key must be pressed to resume.
            videoControl.setVisible(true);
            player.stop();
        } catch (Exception e) {
        }
    }

    protected final void paint(Graphics graphics) {
        if (!this.unsupportedMode) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());

            if (coverImage != null) {
                graphics.setColor(0);
                // The thumbnail is drawn only while a cover is set and a load is busy. Its centre
                // is at y = 25 + height/2 + 5 - 15, which is 175 on a 320 pixel tall canvas.
                if (busy) {
                    graphics.drawImage(controller.gameContext.thumbnail, getWidth() / 2, (overlayHeight / 2 + getHeight() / 2 + 5) - overlayOffset / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            }

            if (busy) {
                if (animationFrames[frameIndex] != null) {
                    graphics.drawImage(animationFrames[frameIndex], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // The frame advances once per paint and wraps after the tenth, so the animation
                // speed follows the repaint rate.
                ++frameIndex;
                if (frameIndex == animationFrames.length) {
                    frameIndex = 0;
                }
            }

            if (player != null) {
                // While the video is still playing or paused, the left label shows the action the
                // left key would take: Pause while started, Play otherwise.
                if (!endOfMedia) {
                    if (player.getState() == Player.STARTED) {
                        drawButtons(graphics, "Pause", "", "Next");
                    } else {
                        drawButtons(graphics, "Play", "", "Next");
                    }

                    return;
                }

                // offer "Save" only when this video is not stored on the device yet
                int index = 1;
                // The database is reloaded on each repaint after the end of playback, so a save
                // that finished meanwhile hides the Save label.
                controller.gameContext.splash.midlet.videoDatabase.loadVideos();
                // index is used here only as a flag: it becomes 0 when currentUrl is already
                // stored.
                for (int i = 0; i < VideoDatabase.titles.length; i++) {
                    if (VideoDatabase.titles[i].equals(currentUrl)) {
                        index = 0;
                        break;
                    }
                }

                if (index == 0) {
                    canSave = false;
                    drawButtons(graphics, "Replay", "", "Next");
                } else {
                    canSave = true;
                    drawButtons(graphics, "Replay", "Save", "Next");
                }
            }
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(255, 255, 255);
            graphics.setFont(Font.getDefaultFont());
            // A rounded box four font heights tall is centred vertically. The two lines of text
            // start one font height above the centre and at the centre.
            graphics.fillRoundRect(0, getHeight() / 2 - (Font.getDefaultFont().getHeight() << 1), getWidth(), Font.getDefaultFont().getHeight() << 2, 10, 10);
            graphics.setColor(0);
            graphics.drawString("Not supported in this mode", getWidth() / 2 - Font.getDefaultFont().stringWidth("Not supported in this mode") / 2, getHeight() / 2 - Font.getDefaultFont().getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Please turn into Normal mode", getWidth() / 2 - Font.getDefaultFont().stringWidth("Please turn into Normal mode") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

    }

    private void drawButtons(Graphics g, String leftLabel, String middleLabel, String rightLabel) {
        g.setColor(255, 255, 255);
        // The middle label starts 20 px left of centre.
        g.drawString(leftLabel, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(middleLabel, getWidth() / 2 - 20, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(rightLabel, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Runs VideoLoadTask with the two ids on a new thread. A failure to start the thread is only
     * logged.
     */
    public final void startLoading(String categoryId, String subCategoryId) {
        try {
            new Thread(new VideoLoadTask(this, categoryId, subCategoryId)).start();
        } catch (Exception e) {
            System.out.println("Exception Found in cityList " + e);
        }

    }

    public final void loadVideo(String categoryId, String subCategoryId) {
        try {
            HttpConnection httpConnection = null;

            String videoUrl;

            String url = "http://videos.example/java/VideoResponse.aspx?catid=" + categoryId + "&scatid=" + subCategoryId.trim() + "&videosize=300*180&duc=" + DeviceInfo.getDuc() + "&offset=" + DeviceInfo.getOffset() + "&type=2";
            // Kept before the lookup so that paint can later check whether this exact request URL
            // is stored.
            currentUrl = url;

            boolean found = false;
            int index = 1;

            controller.gameContext.splash.midlet.videoDatabase.loadVideos();

            // On a match, index is left at that position, which also indexes VideoDatabase.urls.
            // Without a match it ends at titles.length and is not used.
            for (index = 0; index < VideoDatabase.titles.length; index++) {
                if (VideoDatabase.titles[index].equals(url)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // The response is parsed before its length is checked. An empty response ends in
                // showLoadError.
                String response = controller.gameContext.urlFetcher.fetchContent(url);
                controller.videoPathParser.parse(response);
                if (response.length() <= 0) {
                    showLoadError();
                    return;
                }

                videoUrl = controller.videoPathParser.videoPath;

                try {
                    try {
                        // On a repeated load after the first play, no new connection is opened and
                        // the stream held from before is given to the player.
                        if (!this.started) {
                            httpConnection = (HttpConnection) Connector.open(videoUrl, Connector.READ_WRITE);
                            this.inputStream = httpConnection.openInputStream();
                        }

                        System.out.println("Input starram " + this.inputStream);

                        // The player is created with the type video/3gp first, and with video/3gpp
                        // if that throws.
                        try {
                            this.player = Manager.createPlayer(this.inputStream, "video/3gp");
                        } catch (Exception e) {
                            this.player = Manager.createPlayer(this.inputStream, "video/3gpp");
                        }

                        this.player.realize();
                        this.player.addPlayerListener(this);
                        System.out.println("Player " + this.player);
                        if (httpConnection != null) {
                            httpConnection.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (httpConnection != null) {
                            httpConnection.close();
                            this.inputStream.close();
                        }
                    }

                    this.videoControl = (VideoControl) this.player.getControl("javax.microedition.media.control.VideoControl");
                    if (this.videoControl == null) {
                        throw new Exception("No VideoControl!!");
                    } else {
                        this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
                        this.videoWidth = 300;
                        this.videoHeight = 180;
                        this.videoControl.setDisplaySize(this.videoWidth, this.videoHeight);
                        // With a 240 by 320 screen, the location is x = 120 - 150 + 25 = -5 and y
                        // = 160 - 90 - 30 = 40.
                        this.videoControl.setDisplayLocation(this.screenWidth / 2 - this.videoWidth / 2 + 25, this.screenHeight / 2 - this.videoHeight / 2 - 30);
                        this.videoControl.setVisible(true);
                        // Starting the player, setting the flags and switching the screen happen
                        // together here, so paint next draws Pause and the left key toggles
                        // playback.
                        this.player.start();
                        this.started = true;
                        this.endOfMedia = false;
                        this.busy = false;
                        controller.gameContext.splash.midlet.setScreen(this);
                        this.repaint();
                        this.serviceRepaints();
                    }
                } catch (Exception e) {
                    System.out.println("Hellooooo Exxception e");
                    e.printStackTrace();
                    showLoadError();
                }
                return;
            }

            // the video was saved before: play it from the stored file
            System.out.println("RMS path " + VideoDatabase.urls[index]);

            // urls runs in parallel to titles, so this entry is the saved file path stored with
            // the matching request URL.
            FileConnection file = (FileConnection) Connector.open(VideoDatabase.urls[index], Connector.READ);
            InputStream fileInput = null;
            if (file != null) {
                fileInput = file.openInputStream();
            }

            try {
                try {
                    this.player = Manager.createPlayer(fileInput, "video/3gp");
                } catch (Exception e) {
                    this.player = Manager.createPlayer(fileInput, "video/3gpp");
                }

                this.player.realize();
                this.player.addPlayerListener(this);
                System.out.println("Player " + this.player);
                this.videoControl = (VideoControl) this.player.getControl("javax.microedition.media.control.VideoControl");
                if (this.videoControl == null) {
                    throw new Exception("No VideoControl!!");
                }

                this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
                this.videoControl.setDisplaySize(this.videoWidth, this.videoHeight);
                // A stored file is centred on the canvas size instead. On a 240 by 320 canvas this
                // gives x = 120 - 150 = -30 and y = 160 - 90 = 70.
                this.videoControl.setDisplayLocation(getWidth() / 2 - this.videoWidth / 2, getHeight() / 2 - this.videoHeight / 2);
                this.videoControl.setVisible(true);
                this.player.start();
                this.started = true;
                this.endOfMedia = false;
                this.busy = false;
                controller.gameContext.splash.midlet.setScreen(this);
                this.repaint();
                this.serviceRepaints();
            } catch (Exception e) {
                System.out.println("Hellooooo Exxception e");
                e.printStackTrace();
                showLoadError();
            }
        } catch (Exception e) {
            System.out.println("In Image Load Run time= " + e);
            showLoadError();
        }
    }

    /**
     * An empty answer, or a video that cannot be played, ends the wait: the round is left for the
     * picture list, under the Server Busy alert.
     */
    private void showLoadError() {
        busy = false;
        controller.leaveRound();
        showAlert("Server Busy", "  No data found... please try later!!!");
    }

    public final void refreshVideo(String categoryId, String subCategoryId) {
        try {
            // This is the same request URL that loadVideo builds for these ids. It is kept in
            // lastUrl so the saved record can be found later.
            String url = "http://videos.example/java/VideoResponse.aspx?catid=" + categoryId + "&scatid=" + subCategoryId.trim() + "&videosize=300*180&duc=" + DeviceInfo.getDuc() + "&offset=" + DeviceInfo.getOffset() + "&type=2";
            lastUrl = url;
            String response = controller.gameContext.urlFetcher.fetchContent(url);
            controller.videoPathParser.parse(response);
            // A non-empty response starts the download thread. An empty one shows the alert and
            // ends both timers and the busy state.
            if (response.length() > 0) {
                saveVideoAsync(controller.videoPathParser.videoPath);
            } else {
                showAlert("Server Busy", "  No data found... please try later!!!");
                controller.gameContext.splash.midlet.downloadCanvas.stopTimer();
                this.busy = false;
                this.stopTimer();
            }
        } catch (Exception e) {
            System.out.println("In Image Load Run time= " + e);
        }
    }

    public final void showAlert(String labelTxt, String infoTxt) {
        alert = new Alert(labelTxt, infoTxt, null, AlertType.INFO);
        // With no timeout the alert stays until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        controller.gameContext.splash.midlet.display.setCurrent(alert);
    }

    /**
     * Yes starts the busy state and the save request on a new thread, moves to the download
     * screen, and shuts the player down. No returns to this canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == yesCommand) {
            // Busy and the timer are set before the thread starts, so the animation and the key
            // guard are already in place while the request runs.
            busy = true;
            startTimer();
            String categoryId = controller.gameContext.selectedCategory;
            String subCategoryId = controller.gameContext.selectedSubCategory;

            try {
                new Thread(new SaveRequestTask(this, categoryId, subCategoryId)).start();
            } catch (Exception e) {
                System.out.println("Exception Found in cityList " + e);
            }
            controller.gameContext.splash.midlet.downloadCanvas.startTimer();
            controller.gameContext.splash.midlet.display.setCurrent(controller.gameContext.splash.midlet.downloadCanvas);
            // Cleared so that, after a return to this canvas, the player is not treated as
            // finished.
            endOfMedia = false;

            try {
                player.stop();
                closePlayer();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            this.repaint();
        } else if (command == noCommand) {
            controller.gameContext.splash.midlet.display.setCurrent(this);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (!unsupportedMode) {
            // -6 acts on the left label (Play, Pause or Replay). Before the first play it starts
            // loading instead, once: while that load is busy, the key does nothing.
            if (keyCode == -6) {
                // The first press sets busy before the load thread runs, so further presses are
                // ignored until the load clears busy.
                if (!started && !busy) {
                    busy = true;
                    startTimer();
                    startLoading(controller.gameContext.selectedCategory, controller.gameContext.selectedSubCategory);
                    return;
                }

                if (!started) {
                    return;
                }

                try {
                    if (player == null) {
                        return;
                    }

                    // Toggles playback, and each press clears endOfMedia so the labels go back to
                    // Play and Pause.
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        endOfMedia = false;
                        this.repaint();
                    } else {
                        player.start();
                        endOfMedia = false;
                        this.repaint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (keyCode == -7) {
                try {
                    System.out.println("---------------------------right--------------");
                    closePlayer();
                    System.gc();
                    Runtime.getRuntime().gc();
                    this.repaint();
                    this.serviceRepaints();
                    controller.leaveRound();
                    System.out.println("----------------------move to main menu----------");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (keyCode == -5 && started && player != null && endOfMedia && canSave) {
                alert = new Alert("Save As", "You can watch the saved video from the Application only, but you will not need the server connection once it is saved.", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(yesCommand);
                alert.addCommand(noCommand);
                alert.setCommandListener(this);
                controller.gameContext.splash.midlet.display.setCurrent(alert);
            }
        }

    }

    /**
     * Stops the player if there is one and then closes it. Exceptions are printed and not
     * rethrown.
     */
    private void closePlayer() {
        try {
            if (player != null) {
                player.stop();
            }
            player.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only one timer exists at a time. It runs NoopTimerTask every 100 ms after an initial 100 ms
     * delay.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new NoopTimerTask(this), 100L, 100L);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
            // can create a new one.
            timer.cancel();
            timer = null;
        }
    }

    protected final void showNotify() {
    }

    /**
     * Stops the player when the canvas is hidden, but only if it is playing. An exception, such as
     * one from a missing player, is swallowed.
     */
    protected final void hideNotify() {
        try {
            if (player.getState() != Player.STARTED) {
                return;
            }
            player.stop();
        } catch (Exception e) {
        }
    }

    public final void playerUpdate(Player player, String event, Object eventObject) {
        System.out.println("Video is finisheed.........");
        // The end of playback sets endOfMedia and repaints at once, so paint switches to Replay
        // and runs the Save check.
        if (event == PlayerListener.END_OF_MEDIA) {
            endOfMedia = true;
            this.repaint();
            this.serviceRepaints();
        }
    }

    /**
     * Runs SaveVideoTask with the video URL on its own thread. A failure to start the thread is
     * only logged.
     */
    private void saveVideoAsync(String url) {
        try {
            new Thread(new SaveVideoTask(this, url)).start();
        } catch (Exception e) {
            System.out.println("Exception Found in menuList " + e);
        }
    }

    public final String saveToFolder(byte[] data) {
        System.out.println("Into Save Image Folder ");
        try {
            boolean sdCardExist = false;
            // The result follows the last of sdcard/ or store/ in the enumeration. For example,
            // the roots sdcard/ then store/ give false, and the photos folder is used.
            for (Enumeration drivers = FileSystemRegistry.listRoots(); drivers.hasMoreElements(); ) {
                final String path = (String) drivers.nextElement();
                System.out.println("..................card..." + path);
                if (path.equalsIgnoreCase("sdcard/")) {
                    sdCardExist = true;
                } else if (path.equalsIgnoreCase("store/")) {
                    sdCardExist = false;
                }
            }
            // fileconn.dir.photos is the file URL of the device's photos directory, and it can be
            // null.
            String photosFolder = sdCardExist ? "file:///SDCard/" : System.getProperty("fileconn.dir.photos");
            if (photosFolder == null) {
                throw new Exception("Unable to get photos folder name");
            }
            savedPath = "";

            controller.gameContext.splash.midlet.videoDatabase.loadVideos();

            // The file name joins the two ids. For category 4 and subcategory 7 the file is the
            // photos folder plus 47.3gp.
            String fileName = controller.gameContext.selectedCategory + controller.gameContext.selectedSubCategory;
            savedPath = photosFolder + fileName + ".3gp";
            fileConnection = (FileConnection) Connector.open(savedPath, Connector.READ_WRITE);

            // An existing file is left untouched and its path is still returned, so the record
            // points at the earlier file.
            if (!fileConnection.exists()) {
                fileConnection.create();
                fileOutput = fileConnection.openOutputStream();
                fileOutput.write(data, 0, data.length);
                System.out.println("Video Added Path >> :" + savedPath);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            controller.gameContext.splash.midlet.notifyDestroyed2();
            System.out.println("IO Exception : " + ioException.getMessage());
        } catch (SecurityException e) {
            controller.gameContext.splash.midlet.notifyDestroyed2();
            e.printStackTrace();
            System.out.println("Security Exception : " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            controller.gameContext.splash.midlet.notifyDestroyed2();
            System.out.println("Exception occured : " + e.getMessage());
        } finally {
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
                if (fileConnection != null) {
                    fileConnection.close();
                }
            } catch (Exception e) {
                controller.gameContext.splash.midlet.notifyDestroyed2();
                e.printStackTrace();
                System.out.println("Into the Exception block ");
            }
        }
        // Returns the full path once it has been built, even if the write failed. If the failure
        // came earlier, it returns the value savedPath held before.
        return savedPath;
    }

    public static byte[] downloadBytes(String url) {
        ContentConnection connection = null;
        DataInputStream in = null;
        byte[] content = null;
        ByteArrayOutputStream tin = null;

        try {
            int length = -1;

            connection = (ContentConnection) Connector.open(url.trim());
            in = connection.openDataInputStream();

            try {
                // getLength returns -1 when the server sends no length, and that case selects the
                // byte-by-byte loop below.
                length = (int) connection.getLength();
                if (length == -1) {
                    // unknown length: read byte by byte until the end of the stream
                    tin = new ByteArrayOutputStream();

                    int temp;
                    while ((temp = in.read()) != -1) {
                        tin.write(temp);
                    }
                    content = tin.toByteArray();
                    tin.close();
                } else {
                    // Any other negative length is rejected as an EOFException.
                    if (length < 0) {
                        throw new EOFException();
                    }
                    // known length: read that many bytes, growing the buffer as data arrives
                    tin = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int remaining = length;
                    // Each read asks for at most the bytes still missing. For 10000 bytes this
                    // means reads of 4096, 4096 and 1808 bytes, and a shorter read only makes the
                    // loop repeat.
                    while (remaining > 0) {
                        int count = in.read(buffer, 0, Math.min(buffer.length, remaining));
                        // The stream ending before length bytes have arrived throws an
                        // EOFException. It is caught just below, content stays null, and null is
                        // returned.
                        if (count == -1) {
                            throw new EOFException();
                        }
                        tin.write(buffer, 0, count);
                        remaining -= count;
                    }
                    content = tin.toByteArray();
                    tin.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
                if (tin != null) {
                    tin.close();
                }
            }

            if (content == null) {
                return null;
            }

            return content;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any touch clears busy. This stops the animation and lets the left key start a load again,
     * but it leaves the timer running.
     */
    public final void pointerPressed(int x, int y) {
        busy = false;
    }

    /**
     * Static accessors let SaveVideoTask read the private URL and controller and stop the private
     * timer.
     */
    static String getLastUrl(VideoCanvas canvas) {
        return canvas.lastUrl;
    }

    static GameCanvas getController(VideoCanvas canvas) {
        return canvas.controller;
    }

    static void stopTimerFor(VideoCanvas canvas) {
        canvas.stopTimer();
    }
}
