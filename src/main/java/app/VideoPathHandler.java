package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class VideoPathHandler extends DefaultHandler {

    private VideoPathParser parser;
    private StringBuffer text = new StringBuffer();
    VideoPathHandler(VideoPathParser parser) {
        this.parser = parser;
    }

    public final void startElement(String namespaceURI, String localName, String qname, Attributes atts) {
            text.setLength(0);
            if (qname.equals("VideoPath")) {
                    parser.setFoundPath(true);
            }
    }


     public final void characters(char ch[], int start, int length) {
            // The parser may hand the path over in several chunks; they are gathered until the
            // end tag.
            if (parser.isFoundPath()) {
                    text.append(ch, start, length);
            }
    }

     public final void endElement(String namespaceURI, String localName, String qname) {
            // The whole path is kept, trimmed. A later VideoPath element overwrites it.
            if (parser.isFoundPath()) {
                    String value = text.toString();
                    parser.videoPath =  value.trim();

                    parser.setFoundPath(false);
            }
    }

}
