package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A start tag sets a flag; the element's text, which the parser may hand over in several chunks,
 * is gathered until the end tag, which takes it and clears the flag.
 */
final class SubCategoryXmlHandler extends DefaultHandler {
    private CategoryParser category;
    private StringBuffer text = new StringBuffer();

    SubCategoryXmlHandler(CategoryParser category) {
        this.category = category;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        this.text.setLength(0);
        if (qName.equals("SubCatId")) {
            CategoryParser.setInSubCatId(this.category, true);
        } else if (qName.equals("SubCatName")) {
            CategoryParser.setInSubCatName(this.category, true);
        } else if (qName.equals("ThumbNail")) {
            CategoryParser.setInThumbNail(this.category, true);
        }
    }

    public final void characters(char[] ch, int start, int length) {
        if (CategoryParser.isInSubCatId(this.category) || CategoryParser.isInSubCatName(this.category)
                || CategoryParser.isInThumbNail(this.category)) {
            this.text.append(ch, start, length);
        }
    }

    public final void endElement(String uri, String localName, String qName) {
        String text = this.text.toString();
        if (CategoryParser.isInSubCatId(this.category)) {
            this.category.subCatIds.addElement(text.trim());
            CategoryParser.setInSubCatId(this.category, false);
        } else if (CategoryParser.isInSubCatName(this.category)) {
            this.category.subCatNames.addElement(text.trim());
            CategoryParser.setInSubCatName(this.category, false);
        } else if (CategoryParser.isInThumbNail(this.category)) {
            System.out.println("Image Path -" + text.trim());

            try {
                this.category.thumbnail = this.category.imageLoader.loadImage(text.trim());
            } catch (Exception e) {
                (e).printStackTrace();
            }

            // A failed image load leaves the previous thumbnail in place (null the first time),
            // and that value is still added. Thumbnails therefore get one entry per ThumbNail
            // element.
            this.category.thumbnails.addElement(this.category.thumbnail);
            CategoryParser.setInThumbNail(this.category, false);
        }

    }
}
