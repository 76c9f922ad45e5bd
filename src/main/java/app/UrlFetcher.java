/*
 * Fetches an HTTP resource as a String and returns "Nodata" when the connection fails, the status
 * is not 200 or reading fails. Each byte becomes one char with the same value, which ImageFetcher
 * reverses with ISO-8859-1.
 */
package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class UrlFetcher {
  /**
   * Callers tell failure by comparing the result to "Nodata"; a body that is exactly "Nodata"
   * looks the same.
   */
  protected final synchronized String fetchContent(String url) {
    HttpConnection connection;
    StringBuffer buffer;

    try
    {

      System.out.println(" For getDataFromUrl LINK=  " + url);
      buffer = new StringBuffer();
      try
      {
        connection = (HttpConnection)Connector.open(url);
      }
      catch (Exception e)
      {
        return "Nodata";
      }

      int responseCode;
      try
      {
        responseCode = connection.getResponseCode();
      }
      catch (Exception e)
      {
        connection.close();
        return "Nodata";
      }
      // Only 200 is accepted; any other status, redirects included, gives "Nodata".
      if (responseCode != 200) {
        connection.close();
        return "Nodata";
      }

      InputStream input;
      try
      {
        input = connection.openInputStream();
      }
      catch (IOException e)
      {
        if (connection != null) {
          connection.close();
        }
        return "Nodata";
      }


      try
      {
        long length;
        int ch;
        // With a known length, at most that many bytes are read, stopping early if the stream
        // ends.
        if ((length = connection.getLength()) != -1L) {
          for (int j = 0; j < length; j++) {
            if ((ch = input.read()) == -1) {
              break;
            }
            // The byte value 0 to 255 becomes the char with that code.
            buffer.append((char)ch);
          }
        } else {
          // length unknown: read until the end of the stream
          while ((ch = input.read()) != -1) {
            input.available();
            buffer.append((char)ch);
          }
        }
      }
      catch (Exception e)
      {
        // A read failure discards anything read so far.
        e.printStackTrace();
        input.close();
        connection.close();
        return "Nodata";
      }

      if (input != null)
      {
        input.close();
      }
      if (connection != null)
      {
        connection.close();
      }

      System.out.println("");
      return buffer.toString();
    }
    catch (ConnectionNotFoundException e)
    {
      e.printStackTrace();
      return "Nodata";
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
      return "Nodata";
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return "Nodata";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached after the general catch, so every outcome returns a String.
    return "Nodata";
  }
}
