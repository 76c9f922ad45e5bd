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
    private CategoryListParser owner;
    /**
     * The element's text so far: the parser may hand one text over in several pieces.
     */
    private StringBuffer text = new StringBuffer();

    CategoryXmlHandler(CategoryListParser owner) {
        this.owner = owner;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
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
        if(owner.isItemFound() || owner.isExtraFound())
        {
            text.append(ch, start, length);
        }
    }

    /**
     * The whole text, trimmed, is recorded at the end tag, and the flag is cleared.
     */
    public final void endElement(String uri, String localName, String qName)
    {
        if(owner.isItemFound())
        {
            owner.items.addElement(text.toString().trim());
            owner.setItemFound(false);
        }
        else
        if(owner.isExtraFound())
        {
            owner.extras.addElement(text.toString().trim());
            owner.setExtraFound(false);
        }
    }
}
