package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

/**
 * Splash screen that counts paint calls: the logo shows first, then the background, then it hands
 * control to the main menu once the assets are loaded.
 */
public final class SplashCanvas extends Canvas{

    private Timer repaintTimer;
    private int frameCount = 0;
    private Image logoImage;
    private Image backgroundImage;
    public StartMidlet midlet;
    public GameModel menu;
    public static int screenWidth;

    public SplashCanvas(StartMidlet midlet){     
        this.midlet = midlet;
        this.setFullScreenMode(true);
        // Static so that Menu can centre its bars on the real screen width; it is set only once
        // this constructor has run. Read in full-screen mode, which is the width the splash and
        // the menu draw on.
        screenWidth = getWidth();
        getHeight();
        try{
            logoImage        = Image.createImage("/logo.png");
            backgroundImage  = Image.createImage("/background.png");
        }
        catch(Exception e){
            System.out.println("In Welcome page Image loading="+e);
        }
        new Assets();
        menu = new GameModel(this);
        //Start the timer...
        if (repaintTimer == null){
            this.repaintTimer = new Timer(); // Create a timer
            // The first ProgressPollTask runs after 100 ms and then every 1000 ms until the timer
            // is cancelled in paint.
            this.repaintTimer.schedule(new ProgressPollTask(this), 100, 1000);
        }
        else{
            if (this.repaintTimer != null) {
                this.repaintTimer.schedule(new ProgressPollTask(this), 100, 1000);
            }
        }
    }

    public final void paint(Graphics g) {
        System.out.println("-------------CONT-----"+frameCount);

        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        // frameCount counts paint calls, not timer ticks: calls 0-2 show the logo, 3-4 the
        // background, and from 5 on it waits for Assets.loaded.
        if(frameCount <=2){
            // No logo is drawn on the J216 model
            if(!DeviceInfo.getDeviceModel().equals("J216"))
                g.drawImage(logoImage, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
        } else if (frameCount > 2 && frameCount <= 4) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT|Graphics.TOP);

        } else if ((frameCount > 4) && Assets.loaded && menu != null) {
            //Destroy the splash timer
            if(repaintTimer != null){
                // Cancel the timer before showing the main menu so that no further
                // ProgressPollTask runs against this canvas.
                repaintTimer.cancel();
                repaintTimer = null;
            }
            menu.pendingIndex = -1;
            DeviceInfo.initialize();
            System.out.println("------------mainMAin---------------");
            menu.showMainMenu();
            midlet.setScreen(menu);
            System.out.println("=-------------main menu------------------");

        }

        frameCount++;
    }
    public final void requestRepaint(){
        this.repaint();
    }
}
