/*
 * Updates one setting in the PARAMETERS3.XML file and writes the whole file back. updateRecord
 * parses the file into a DOM with external entities and external DTDs turned off, and visits every
 * RECORD element under the root. In each matching record it sets PAR_VALUE. It then passes the
 * edited document to transformXml, which overwrites the same file with indented UTF-8 output. Both
 * methods report any exception in an error dialog and return nothing.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * PARAMETERS3 Table (XML)
 *
 */
public class CL_Parameters3 implements CL_Constants {
  /**
   * Built once, when the class loads, from CL_Path.getDefault(), so later changes to that default
   * do not move this file.
   */
  private static String XMLFILE = CL_Path.getDefault() + "XML/" + "PARAMETERS3.XML";

  /**
   * Update record
   *
   * @param _sName
   * @param _sValue
   */
  public static void updateRecord(String _sName, String _sValue) {
    Node recordNode;
    NodeList parameterChildren, recordChildren;
    // Set once the current record's PAR_NAME matches; it stays set for the rest of that record's
    // children.
    boolean found = false;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      // Do not resolve external entities
      prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      prsr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      prsr.parse(src);
      Document doc = prsr.getDocument();
      parameterChildren = doc.getDocumentElement().getChildNodes();
      for (int k = 0; k < parameterChildren.getLength(); k++) {
        if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
          recordNode = parameterChildren.item(k);
          recordChildren = recordNode.getChildNodes();
          // Reset for each record so that a match in one record never changes the values of the
          // records after it.
          found = false;
          for (int l = 0; l < recordChildren.getLength(); l++) {
            // A PAR_NAME whose text is "TRYS" never sets the flag, so this method cannot change
            // that parameter.
            if (recordChildren.item(l).getNodeName().equals("PAR_NAME") && (!recordChildren.item(l).getTextContent().equals("TRYS"))) {
              if (recordChildren.item(l).getTextContent().equals(_sName)) {
                found = true;
              }
            }
            // Children are visited in document order, so a PAR_VALUE is written only if it follows
            // the matching PAR_NAME. The loop does not stop at the first hit, so every record with
            // that name is updated.
            if (found && recordChildren.item(l).getNodeName().equals("PAR_VALUE")) {
              // A null value is stored as empty text.
              if ((_sValue == null)) {
                recordChildren.item(l).setTextContent("");
              } else {
                recordChildren.item(l).setTextContent(_sValue);
              }
            }
          }
        }
      }
      // The file is rewritten even when no record matched, in which case its content is unchanged
      // apart from the formatting.
      transformXml(doc);
    } catch (Exception e) {
      // The dialog shows the exception message followed by the file name in brackets, for example
      // "... [PARAMETERS3.XML]".
      CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]",
        "QuickAccess", JOptionPane.ERROR_MESSAGE);
    } finally {
      // The stream is closed on both paths, and any error from close is ignored.
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception _e2) {
        }
        fis = null;
      }
    }
  }

  /**
   * TransformXml
   *
   * @param _document
   */
  public static void transformXml(Document _document) {
    // Serialises the whole given document over XMLFILE, replacing its previous content.
    try {
      Source source = new DOMSource(_document);
      File file = new File(XMLFILE);
      Result resultat = new StreamResult(file);

      // create an instance of TransformerFactory
      TransformerFactory fabrique = TransformerFactory.newInstance();
      Transformer transformer = fabrique.newTransformer();
      // Indenting and an explicit UTF-8 declaration are set before transform, which is the call
      // that writes the file.
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(source, resultat);
    } catch (Exception e) {
      CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]",
        "QuickAccess", JOptionPane.ERROR_MESSAGE);
    }
  }
}
