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

  ImagePathHandler(ImageFetcher fetcher)
  {
    this.parser = fetcher;
  }

  public final void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if (qName.equals("ImagePath")) {
      ImageFetcher.setReadingPath(this.parser, true);
    }
  }

  /**
   * Only the first text chunk after the start tag is kept. The flag is then cleared, so text split
   * across calls loses its later pieces.
   */
  public final void characters(char[] ch, int start, int length) {
    if (ImageFetcher.isReadingPath(this.parser)) {
      String str = new String(ch, start, length);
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
