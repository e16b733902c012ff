/*
 * Reads CONFIGURATIONS.XML into a list of CL_BeanPirate objects, one for each RECORD element under
 * the root. The text of each record's CFG_USER child is passed through CL_Crypto.decr2 with the
 * argument 24, and the result is stored as the bean's user. Parsing has external entities and
 * external DTDs turned off. Any failure is reported in a dialog, and the list built so far is
 * still returned.
 */
package Application.Model;

import Bean.CL_BeanPirate;

import Constants.CL_Constants;

import Util.CL_Crypto;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Pirates implements CL_Constants {
  /**
   * Resolved once, when the class loads.
   */
  private static String XMLFILE = CL_Path.getDefault() + "XML/" + "CONFIGURATIONS.XML";

  /**
   * Retourne toutes les personnes
   *
   * @return
   */
  public static ArrayList<CL_BeanPirate> selectAll() {
    Node recordNode;
    NodeList recordChildren_1, recordChildren_2;
    // Each bean is added only after its record is read. An exception part way through leaves the
    // earlier beans in the list and drops the rest.
    ArrayList<CL_BeanPirate> al = new ArrayList<CL_BeanPirate>();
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
      prsr.parse(src);
      Document doc = prsr.getDocument();
      // Parse DOM structure
      recordChildren_1 = doc.getDocumentElement().getChildNodes();
      for (int k = 0; k < recordChildren_1.getLength(); k++) {
        if (recordChildren_1.item(k).getNodeName().equals("RECORD")) {
          recordNode = recordChildren_1.item(k);
          recordChildren_2 = recordNode.getChildNodes();

          // On crée le bean
          CL_BeanPirate bm = new CL_BeanPirate();
          for (int l = 0; l < recordChildren_2.getLength(); l++) {
            if (recordChildren_2.item(l).getNodeName().equals("CFG_USER")) {
              // If a record holds several CFG_USER children, the last one sets the user.
              bm.setUser(CL_Crypto.decr2(recordChildren_2.item(l).getTextContent(), 24));
            }
          }
          al.add(bm);
        }
      }
    } catch (Exception e) {
      // The message type 0 is the value of JOptionPane.ERROR_MESSAGE, which the other model
      // classes pass by name.
      CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]",
        "QuickAccess", 0);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e2) {
        }
        fis = null;
      }
    }
    // The list is empty when the file is missing or cannot be parsed.
    return al;
  }
}
