/*
 * Downloads an image over HTTP and decodes it, and separately extracts an ImagePath value from an
 * XML string. parse stores the text and runs a SAX parse with an ImagePathHandler. That handler
 * sets readingPath through the static accessors and writes the trimmed element text into
 * imagePath, which callers read once parse returns.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class ImageFetcher {


  /**
   * Copy of the text passed to the latest parse call.
   */
  private String xml;


  /**
   * True between an ImagePath start tag and the next end tag, as set by the handler.
   */
  private boolean readingPath = false;


  public String imagePath;

  
  /**
   * Returns null when opening, reading or decoding fails.
   */
  public final synchronized Image loadImage(String url) {
    HttpConnection connection = null;
    DataInputStream input = null;
    Image image = null;
    try {
      System.out.println(":: Image URL :: " + url);

      connection = (HttpConnection)Connector.open(url);

      // A negative length means the size is unknown, and the loop then reads until the stream
      // ends.
      long remaining = connection.getLength();

      input = new DataInputStream(connection.openInputStream());

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] chunk = new byte[1024];
      int n;
      while (remaining != 0) {
        // Example: a declared length of 2500 reads 1024, 1024, then 452 bytes; an unknown length
        // always asks for 1024.
        int want = (remaining < 0 || remaining > chunk.length) ? chunk.length : (int) remaining;
        // Stops early if the stream ends before the declared length.
        if ((n = input.read(chunk, 0, want)) == -1) {
          break;
        }
        out.write(chunk, 0, n);
        // Only a known length counts down, so an unknown one stays negative and never reaches 0.
        if (remaining > 0) {
          remaining -= n;
        }
      }
      byte[] data = out.toByteArray();
      System.out.println(":: Image Loaded succesfully :: ");
      image = Image.createImage(data, 0, data.length);
      System.out.println("In get image 444:" );
    }
    catch (IOException e)
    {
      System.out.println("In get image : " + e);
    }
    catch (Exception e)
    {
      System.out.println("In get image : " + e);
    }
    finally
    {
      try {
        if (connection != null) {
          connection.close();
        }
        if (input != null) {
          input.close();
        }
      } catch (IOException e) {
        // a failed close propagates although the method declares no exceptions
        throw ImageFetcher.<RuntimeException>rethrowUnchecked(e);
      }
    }

    return image;
  }


  private void parseXml() {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      SAXParser parser = factory.newSAXParser();

      // Resets the result and the flag so an earlier parse cannot leak into this one.
      imagePath = "";
      this.readingPath = false;

      ImagePathHandler handler = new ImagePathHandler(this);

      // The bytes as sent: UrlFetcher made one char of each.
      byte[] data = this.xml.getBytes("ISO-8859-1");
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);

      parser.parse(new InputSource(byteStream), handler);
    } catch (Exception e) {
      System.out.println("Exception in characters Stautus parser " + e);
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  protected final void parse(String text)
  {
    // Cleared before parsing, so a parse that finds nothing or fails leaves an empty string.
    this.imagePath = "";

    this.xml = new String(text);

    parseXml();
  }

  static void setReadingPath(ImageFetcher fetcher, boolean reading) {
    fetcher.readingPath = reading;
  }

  static boolean isReadingPath(ImageFetcher fetcher) {
    return fetcher.readingPath;
  }

  /**
   * The cast to T is erased at run time, so the checked exception passes through unchanged; the
   * RuntimeException return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
