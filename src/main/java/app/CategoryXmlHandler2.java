package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A start tag sets a flag, and the next characters call takes one text chunk and clears it. Only
 * the first chunk of an element's text is kept, and an empty element leaves its flag set until the
 * next text arrives, even whitespace.
 */
final class CategoryXmlHandler2 extends DefaultHandler {
    private CategoryParser category;

    CategoryXmlHandler2(CategoryParser category) {
        this.category = category;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("SubCatId")) {
            CategoryParser.setInSubCatId(this.category, true);
        } else if (qName.equals("SubCatName")) {
            CategoryParser.setInSubCatName(this.category, true);
        } else if (qName.equals("ThumbNail")) {
            CategoryParser.setInThumbNail(this.category, true);
        }
    }

    public final void characters(char[] ch, int start, int length) {
        String text;
        if (CategoryParser.isInSubCatId(this.category)) {
            (text = new String(ch, start, length)).trim();
            this.category.subCatIds.addElement(text.trim());
            CategoryParser.setInSubCatId(this.category, false);
        } else if (CategoryParser.isInSubCatName(this.category)) {
            (text = new String(ch, start, length)).trim();
            this.category.subCatNames.addElement(text.trim());
            CategoryParser.setInSubCatName(this.category, false);
        } else if (CategoryParser.isInThumbNail(this.category)) {
            text = new String(ch, start, length);
            System.out.println("Image Path -" + text.trim());

            try {
                this.category.thumbnail = this.category.imageLoader.loadImage(text.trim());
            } catch (Exception e) {
                (e).printStackTrace();
            }

            // A failed image load leaves the previous thumbnail in place (null the first time),
            // and that value is still added. Thumbnails therefore get one entry per ThumbNail
            // text.
            this.category.thumbnails.addElement(this.category.thumbnail);
            CategoryParser.setInThumbNail(this.category, false);
        }

    }
}
