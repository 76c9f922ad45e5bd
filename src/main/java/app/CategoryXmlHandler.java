package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that appends each CatId text to owner.items and each CatName text to owner.extras,
 * so both lists fill in document order.
 */
final class CategoryXmlHandler
    extends DefaultHandler
{
    private StatusParser owner;

    CategoryXmlHandler(StatusParser owner) {
        this.owner = owner;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if(qName.equals("CatId"))
        {
            owner.setItemFound(true);
        }
        else
        if(qName.equals("CatName"))
        {
            owner.setExtraFound(true);
        }
    }

    public final void characters(char ch[], int start, int length)
    {
        if(owner.isItemFound())
        {
            String temp = new String(ch, start, length);
            owner.items.addElement(temp.trim());
            // The flag is cleared after the first characters() call, so only the first chunk of
            // text after the start tag is recorded.
            owner.setItemFound(false);
        }
        else
        if(owner.isExtraFound())
        {
            String temp = new String(ch, start, length);
            owner.extras.addElement(temp.trim());
            owner.setExtraFound(false);
        }
    }
}
