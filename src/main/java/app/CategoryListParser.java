/*
 * Parses an XML string with SAX into two vectors, items and extras, which package code reads once
 * parse returns. parse puts new vectors in place and copies the text. parseXml then empties them,
 * resets both flags and streams the text through a CategoryXmlHandler that is given this instance.
 * The flags are private, so the handler can reach them only through the accessors at the end. The
 * vectors are protected, so it can reach them directly.
 */
package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class CategoryListParser {
     protected Vector items, extras;

      private String source;


      /**
       * Both are set to false in parseXml before each parse, so a flag left over from an earlier
       * document cannot carry into the next one.
       */
      private boolean itemFound = false,extraFound = false;

        /**
         * Each call puts new Vector objects in place, so a Vector taken from an earlier call keeps
         * its old contents.
         */
        protected final void parse(String sourceStr) {
            items = null;
            items = new Vector();
            extras = null;
            extras = new Vector();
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
                items.removeAllElements();
                extras.removeAllElements();
                itemFound = false;
                extraFound = false;
                CategoryXmlHandler xmlhandler = new CategoryXmlHandler(this);
                // UrlFetcher made one char of each byte, so ISO-8859-1 gives the bytes back as
                // sent, and the parser decodes them by the document's encoding.
                ByteArrayInputStream bais = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));

                sp.parse(new InputSource(bais), xmlhandler);

            } catch (Exception e) {
                // A failed parse is only printed. items and extras keep whatever was added before
                // the failure, and stay empty if it failed at once.
                System.out.println("Exception in characters Stautus parser " + e);
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }

        void setItemFound(boolean itemFound) {
            this.itemFound = itemFound;
        }

        void setExtraFound(boolean extraFound) {
            this.extraFound = extraFound;
        }

        boolean isItemFound() {
            return itemFound;
        }

        boolean isExtraFound() {
            return extraFound;
        }
}
