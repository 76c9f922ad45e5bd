/*
 * Pulls the text of the VideoPath element out of an XML string with SAX and leaves it, trimmed, in
 * videoPath. parse resets videoPath to empty and copies the text, then parseXml streams it through
 * a VideoPathHandler. The handler raises foundPath at a VideoPath start tag, gathers characters
 * while it is set, and at the next end tag stores the path and clears the flag.
 */
package app;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class VideoPathParser {

      private String source;

            private boolean foundPath = false;
            /**
             * Empty when no VideoPath element has closed; with several, the last one wins.
             */
            public String videoPath;

        protected final void parse(String sourceStr) {
            videoPath = "";
             source = new String(sourceStr);
            parseXml();
        }

        private synchronized void parseXml() {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // keep external entities from being resolved where the parser allows it
                try {
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {}
                SAXParser sp = spf.newSAXParser();
                videoPath = "";
                foundPath = false;
                VideoPathHandler xmlhandler = new VideoPathHandler(this);
                // the bytes as sent: UrlFetcher made one char of each
                ByteArrayInputStream bais = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));

                sp.parse(new InputSource(bais), xmlhandler);

            } catch (Exception e) {
                // On a parse error videoPath keeps the value it held at that point.
                System.out.println("Exception in characters Stautus parser " + e);
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }

        void setFoundPath(boolean foundPath) {
            this.foundPath = foundPath;
        }

        boolean isFoundPath() {
            return foundPath;
        }
}
