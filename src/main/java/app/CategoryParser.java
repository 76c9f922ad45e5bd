/*
 * Parses subcategory XML with SAX, collecting each SubCatId and SubCatName text into two vectors
 * and, for each ThumbNail, an image fetched through ImageFetcher into a third. load resets the
 * vectors and then parses, so it must run before the vectors are read. SubCategoryXmlHandler reads
 * and sets the three element flags through the static accessors. Parse errors are printed, and
 * whatever was gathered up to that point stays in the vectors.
 */
package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class CategoryParser {
    private String xmlData;
    public Vector subCatIds;
    public Vector subCatNames;
    public Vector thumbnails;
    private boolean inSubCatId = false;
    private boolean inSubCatName = false;
    private boolean inThumbNail = false;
    /**
     * Holds the last image the handler fetched; load does not reset it, so it carries over between
     * loads.
     */
    public Image thumbnail;
    ImageFetcher imageLoader;

    protected final void load(String xml) {
        subCatIds = null;
        this.subCatIds = new Vector();
        this.subCatNames = null;
        this.subCatNames = new Vector();
        this.thumbnails = null;
        this.thumbnails = new Vector();
        this.xmlData = new String(xml);
        this.imageLoader = new ImageFetcher();
        this.parseXml();
    }

    /**
     * Runs under the instance lock, so concurrent parseXml calls on one instance run one at a
     * time.
     */
    private synchronized void parseXml() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Do not resolve external entities; ignored where the parser lacks these features
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser parser = factory.newSAXParser();

            // Clears the id and name lists and their flags before each parse; thumbnails is
            // renewed only by load.
            this.subCatIds.removeAllElements();
            this.subCatNames.removeAllElements();
            this.inSubCatId = false;
            this.inSubCatName = false;
            SubCategoryXmlHandler handler = new SubCategoryXmlHandler(this);
            // UrlFetcher made one char of each byte, so ISO-8859-1 gives the bytes back as sent,
            // and the parser decodes them by the document's encoding.
            byte[] bytes = this.xmlData.getBytes("ISO-8859-1");
            parser.parse(new InputSource(new ByteArrayInputStream(bytes)), handler);
        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the handler read and set the private flags of the parser passed
     * in.
     */
    static void setInSubCatId(CategoryParser parser, boolean value) {
        parser.inSubCatId = value;
    }

    static void setInSubCatName(CategoryParser parser, boolean value) {
        parser.inSubCatName = value;
    }

    static void setInThumbNail(CategoryParser parser, boolean value) {
        parser.inThumbNail = value;
    }

    static boolean isInSubCatId(CategoryParser parser) {
        return parser.inSubCatId;
    }

    static boolean isInSubCatName(CategoryParser parser) {
        return parser.inSubCatName;
    }

    static boolean isInThumbNail(CategoryParser parser) {
        return parser.inThumbNail;
    }
}
