/*
 * Stand-in for the phone's JSR-135 video engine, which no registry serves: MicroEmulator's own
 * Manager answers null for video. This class comes before MicroEmulator's on the classpath (the
 * build's classes lead it), so the MIDlet's Manager.createPlayer lands here. Only what
 * app.VideoCanvas calls. The player reads the whole stream it is handed and offers a VideoControl;
 * it decodes and draws nothing: started, it plays for PLAY_MILLIS, then stops at the end and tells
 * its listeners END_OF_MEDIA.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.control.VideoControl;

public final class Manager {

    /** How long a video plays from its start to its end. */
    static final long PLAY_MILLIS = 3000;

    private Manager() {
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (!"video/3gp".equals(type) && !"video/3gpp".equals(type)) {
            throw new MediaException("Unsupported content type: " + type);
        }
        // The video is read to its end, as a player that buffers it would; nothing decodes it.
        byte[] chunk = new byte[4096];
        while (stream.read(chunk) != -1) {
        }
        return new VideoPlayer(type);
    }

    private static final class VideoPlayer implements Player, VideoControl {
        private final String type;
        private final Vector listeners = new Vector();
        private int state = UNREALIZED;
        private long playedMillis;
        private long startedAt;
        private Timer end;

        VideoPlayer(String type) {
            this.type = type;
        }

        public synchronized void realize() {
            open();
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public synchronized void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        /** Plays from where it stopped; after the end, from the beginning. */
        public synchronized void start() {
            prefetch();
            if (state == STARTED) {
                return;
            }
            if (playedMillis >= PLAY_MILLIS) {
                playedMillis = 0;
            }
            state = STARTED;
            startedAt = System.currentTimeMillis();
            end = new Timer();
            end.schedule(new TimerTask() {
                public void run() {
                    reachEnd();
                }
            }, PLAY_MILLIS - playedMillis);
        }

        private void reachEnd() {
            synchronized (this) {
                if (state != STARTED || end == null) {
                    return;
                }
                halt();
                playedMillis = PLAY_MILLIS;
            }
            tell(PlayerListener.END_OF_MEDIA, new Long(getMediaTime()));
        }

        public synchronized void stop() {
            open();
            if (state == STARTED) {
                halt();
            }
        }

        /** Leaves STARTED for PREFETCHED, keeping the time played so far. */
        private void halt() {
            end.cancel();
            end = null;
            playedMillis += System.currentTimeMillis() - startedAt;
            state = PREFETCHED;
        }

        public void close() {
            synchronized (this) {
                if (state == CLOSED) {
                    return;
                }
                if (state == STARTED) {
                    halt();
                }
                state = CLOSED;
            }
            tell(PlayerListener.CLOSED, null);
        }

        public synchronized void deallocate() {
            open();
            stop();
            if (state == PREFETCHED) {
                state = REALIZED;
            }
        }

        private void open() {
            if (state == CLOSED) {
                throw new IllegalStateException("Player is closed");
            }
        }

        private void tell(String event, Object data) {
            Vector now = (Vector) listeners.clone();
            for (int i = 0; i < now.size(); i++) {
                ((PlayerListener) now.elementAt(i)).playerUpdate(this, event, data);
            }
        }

        public synchronized int getState() {
            return state;
        }

        public synchronized long getMediaTime() {
            long millis = state == STARTED ? playedMillis + System.currentTimeMillis() - startedAt : playedMillis;
            return Math.min(millis, PLAY_MILLIS) * 1000;
        }

        public long setMediaTime(long now) throws MediaException {
            throw new MediaException("Not seekable");
        }

        public long getDuration() {
            return PLAY_MILLIS * 1000;
        }

        public String getContentType() {
            return type;
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
            open();
            if (listener != null && !listeners.contains(listener)) {
                listeners.addElement(listener);
            }
        }

        public void removePlayerListener(PlayerListener listener) {
            listeners.removeElement(listener);
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public Control getControl(String name) {
            return name.equals("VideoControl") || name.equals("javax.microedition.media.control.VideoControl")
                    ? this : null;
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplaySize(int width, int height) {
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setVisible(boolean visible) {
        }
    }
}
