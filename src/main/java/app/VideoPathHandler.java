package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class VideoPathHandler extends DefaultHandler {

    private VideoPathParser parser;
    VideoPathHandler(VideoPathParser parser) {
        this.parser = parser;
    }

    public final void startElement(String namespaceURI, String localName, String qname, Attributes atts) {
            if (qname.equals("VideoPath")) {
                    parser.setFoundPath(true);
            }
    }


     public final void characters(char ch[], int start, int length) {
            // Only the first text chunk after a VideoPath start tag is kept, trimmed. A later
            // VideoPath element overwrites it.
            if (parser.isFoundPath()) {
                    String value = new String(ch, start, length);
                    parser.videoPath =  value.trim();

                    parser.setFoundPath(false);
            }
    }

}
