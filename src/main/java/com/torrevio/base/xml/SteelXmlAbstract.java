package com.torrevio.base.xml;

import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Xml tools abstract class <br>
 * 
 */
public abstract class SteelXmlAbstract implements SteelXml {
  /**
   * Fixed at construction; an empty name is used by the no-argument constructor.
   */
  private final String xmlFile;
  private String charSet;

  /**
   * Xml tools abstract construct method
   */
  public SteelXmlAbstract() {
    this("");
  }

  /**
   * Xml tools abstract construct method
   * @param fileName
   *          xml file full path and name
   */
  public SteelXmlAbstract(String fileName) {
    // The name is stored as given and never checked here; a bad path surfaces only when the
    // encoding is first read.
    xmlFile = fileName;
  }

  /**
   * Get xml file encoding format
   * @return
   *       file encoding format, default local file encoding
   */
  public String getEncoding() {
    // The encoding is read from the file once and cached; an empty cached value makes the next
    // call read the file again.
    if (SteelTools.isEmpty(charSet)) {
      charSet = getEncoding0();
    }
    return charSet;
  }

  // Reads the first non-blank line and takes the quoted value after "encoding"
  private String getEncoding0() {
    FileReader fi = null;
    BufferedReader br = null;
    String rtn, ln, ec = "encoding";
    // Cleared first so a failed read never leaves a stale value behind.
    charSet = "";
    try {
      fi = new FileReader(getXmlFile());
      br = new BufferedReader(fi);
      // Blank lines are skipped; the first non-blank line alone decides the result.
      while (true) {
        ln = br.readLine();
        // An empty or all-blank file falls back to the local file charset.
        if (ln == null) {
          charSet = SteelFileTools.getLocalFileCharset();
          break;
        } else if (ln.trim().length() > 0) {
          // The result is lower-cased, so "UTF-8" in the declaration comes back as "utf-8".
          ln = ln.toLowerCase(Locale.getDefault());
          int offset = ln.indexOf(ec);
          // Requires "encoding" after the start of the line; otherwise the local file charset is
          // used.
          if (offset > 0) {
            ln = ln.substring(offset);
            offset = ln.indexOf("\"") + 1;
            // Takes the text between the next two double quotes, e.g. encoding="UTF-8" gives
            // "utf-8".
            charSet = ln.substring(offset, ln.indexOf("\"", offset));
          } else {
            charSet = SteelFileTools.getLocalFileCharset();
          }
          break;
        } else {
          SteelTools.log("");
        }
      }
    } catch (Exception ex) {
      // A missing file or a declaration without a closing quote ends here and yields the default
      // charset name.
      SteelTools.logError(ex);
      charSet = SteelFileTools.getDefaultCharset().name();
    } finally {
      SteelFileTools.closeStream(br);
      SteelFileTools.closeStream(fi);
    }
    rtn = charSet;
    return rtn;
  }
  /**
   * Get xml file full path and name
   * @return
   *        xml file full path and name
   */
  public String getXmlFile() {
 return xmlFile;
  }
}
