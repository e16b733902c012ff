/*
 * Looks up a single text by its numeric index in a per-language XML file. The file name is built
 * from the language code, and the file's encoding is taken from CL_Languages for that code. The
 * document is scanned record by record, and the first TRA_TEXTE that follows a matching TRA_INDEX
 * is returned. If nothing matches, or if any exception occurs, the result is null; an exception
 * also shows an error dialog.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * TRANSLATIONS Table
 */
public class CL_Translations implements CL_Constants {
  /**
   * Return translation by id
   *
   * @param _iIndex
   * @param _sLang
   * @return
   */
  public static String translateByID(int _iIndex, String _sLang) {
    Node recordNode;
    NodeList translationChildren, recordChildren;
    boolean found = false;
    // One file per language, for example code "EN" gives XML/TRANSLATIONS_EN.XML under the default
    // path.
    String XMLFILE = CL_Path.getDefault() + "XML/" + "TRANSLATIONS_" + _sLang + ".XML";
    FileInputStream fis = null;
    try {
      // Parse XML file to DOM Structure
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      // Do not resolve external entities
      prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      prsr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // Encoding
      src.setEncoding(CL_Languages.selectByCode(_sLang).getEncoding());
      prsr.parse(src);
      Document doc = prsr.getDocument();
      // Parse DOM structure
      translationChildren = doc.getDocumentElement().getChildNodes();
      for (int k = 0; k < translationChildren.getLength(); k++) {
        if (translationChildren.item(k).getNodeName().equals("RECORD")) {
          recordNode = translationChildren.item(k);
          recordChildren = recordNode.getChildNodes();
          // Reset for each record, so an index found in one record never selects the text of the
          // next one.
          found = false;
          for (int l = 0; l < recordChildren.getLength(); l++) {
            // The match is on text: index 16 is compared as the string "16", so stored text such
            // as "016" or " 16" does not match.
            if (recordChildren.item(l).getNodeName().equals("TRA_INDEX") && recordChildren.item(l).getTextContent().equals(_iIndex + "")) {
              found = true;
            }
            // The text must come after its index within the record; a TRA_TEXTE placed before
            // TRA_INDEX is skipped.
            if (found && recordChildren.item(l).getNodeName().equals("TRA_TEXTE")) {
              // The stream is closed here because the method returns from inside the try and there
              // is no finally block.
              if (fis != null) {
                try {
                  fis.close();
                } catch (Exception _e2) {
                }
                fis = null;
              }
              return recordChildren.item(l).getTextContent();
            }
          }
        }
      }
    } catch (Exception e) {
      // The exception ends the scan, and the method goes on to close the stream and return null.
      CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]",
        "QuickAccess", JOptionPane.ERROR_MESSAGE);
    }
    // Runs after a full scan with no match and after an exception.
    if (fis != null) {
      try {
        fis.close();
      } catch (Exception _e2) {
      }
      fis = null;
    }
    return null;
  }
}
