package app;

import java.io.ByteArrayInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the text of an ImagePath element into the fetcher's imagePath.
 */
final class ImagePathHandler extends DefaultHandler
{
  private ImageFetcher parser;
  private StringBuffer text = new StringBuffer();

  ImagePathHandler(ImageFetcher fetcher)
  {
    this.parser = fetcher;
  }

  public final void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    text.setLength(0);
    if (qName.equals("ImagePath")) {
      ImageFetcher.setReadingPath(this.parser, true);
    }
  }

  /**
   * The text may come in several chunks; they are gathered, and the end tag keeps the whole path
   * and clears the flag.
   */
  public final void characters(char[] ch, int start, int length) {
    if (ImageFetcher.isReadingPath(this.parser)) {
      text.append(ch, start, length);
    }
  }

  public final void endElement(String uri, String localName, String qName) {
    if (ImageFetcher.isReadingPath(this.parser)) {
      String str = text.toString();
      this.parser.imagePath = str.trim();
      ImageFetcher.setReadingPath(this.parser, false);
    }
  }

  // external entities are never loaded
  public InputSource resolveEntity(String publicId, String systemId)
  {
    return new InputSource(new ByteArrayInputStream(new byte[0]));
  }
}
