/*
 * Runs the MIDlet. startApp asks MobileRated.mr_startApp how to start, and on 0 old_con builds the
 * display, video database, canvases and a DeviceInfo engine, shows the splash canvas and starts
 * the engine. Exit goes through old_da and notifyDestroyed2, which calls notifyDestroyed only when
 * MobileRated.mr_notifyDestroyed returns false. display and engine stay null until old_con has
 * run, so setScreen, setDisplayable, showAbout and shutdownEngine need it first.
 */
package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MobileRated;
import unnamed.DeviceInfo;

public class StartMidlet extends MIDlet {
	public Display display;

		public SplashCanvas canvas;
		public VideoDatabase videoDatabase;
		public AnimationCanvas downloadCanvas;


    private DeviceInfo engine;


    public void old_sa() {
        System.gc();
	}

        public final void shutdownEngine() {

            engine.stop();
        }

    public final void setScreen(Displayable displayable) {
            display.setCurrent(displayable);
	}

	public void pauseApp() {}

	 public void old_da(boolean flag) {
		   try {   
			   System.gc();
			   this.notifyDestroyed2();
		   }
		   catch(Exception e){}
	   }

    public final void setDisplayable(Displayable displayable) {

            display.setCurrent(displayable);
    }

    /**
     * The About alert stays until dismissed, then the screen under it comes back.
     */
    public final void showAbout() {
            Alert about = new Alert("About", "Video Puzzle\nVersion 1.0", null, AlertType.INFO);
            about.setTimeout(Alert.FOREVER);
            display.setCurrent(about);
    }

    public void old_con() {

       System.out.println("Anurag122");
       display = Display.getDisplay(this);
       videoDatabase = new VideoDatabase();
       downloadCanvas = new AnimationCanvas(this);
       this.canvas=new SplashCanvas(this);

       setScreen(canvas);
       // The canvas must be built before this line, since the engine takes its menu field.
       engine = new DeviceInfo(this, canvas.menu);

       engine.configure(320, 240, 3, 300);

       engine.start();
    }

    /**
     * Result 0 builds the app and then collects garbage, result 2 only collects garbage, and any
     * other value does nothing here.
     */
    protected final void startApp() throws MIDletStateChangeException {
            int result = MobileRated.mr_startApp(this);
            if (result == 0) {
                old_con();
                old_sa();
            }
            else if (result == 2) old_sa();

        }

    /**
     * old_da ignores the flag and may already request the exit before MobileRated.mr_destroyApp is
     * asked. When that returns true, the state change is refused with an exception.
     */
    protected final void destroyApp(boolean b) throws MIDletStateChangeException {
            old_da(b);
            if (MobileRated.mr_destroyApp(b)) throw new MIDletStateChangeException();
    }

    /**
     * The same cleanup as destroyApp, but any exception is swallowed and there is no
     * MobileRated.mr_destroyApp check.
     */
    public final void destroyApp2(boolean b) {
            try { old_da(b); }
            catch (Exception e) {}
    }

	public final void notifyDestroyed2() {
            if (!MobileRated.mr_notifyDestroyed()) notifyDestroyed();
	}

}
