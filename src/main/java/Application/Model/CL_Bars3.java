/*
 * Appends one bar's settings as a new RECORD element to an XML file under the default path, then
 * rewrites that whole file. addRecord parses the file into a DOM, builds a RECORD holding seven
 * child elements filled from the bean and attaches it to the document's first child node. It then
 * hands the whole tree to transformXml, which serializes it back over the same file. Any failure
 * along the way ends in an error dialog naming the file.
 */
package Application.Model;

import Bean.CL_BeanBar;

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
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CL_Bars3 implements CL_Constants {

	/**
	 * Built once when the class loads; both methods use it, so the file that is read and the file
	 * that is overwritten are always the same.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/BARS3.XML";

	public static void addRecord(CL_BeanBar _bb) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();

			Node itemChild = doc.createElement("RECORD");

			Node item = doc.createElement("BAR_ID");
			itemChild.appendChild(item);
			// Concatenating with "" stores each bean value in its String.valueOf text form, for
			// example "true" or "false" for the flags.
			Node value = doc.createTextNode("" + _bb.getID());
			item.appendChild(value);

			item = doc.createElement("BAR_NAME");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bb.getName());
			item.appendChild(value);

			item = doc.createElement("BAR_VISIBLE");
			itemChild.appendChild(item);
			value = doc.createTextNode("" + _bb.isVisible());
			item.appendChild(value);

			item = doc.createElement("BAR_GROUP");
			itemChild.appendChild(item);
			value = doc.createTextNode("" + _bb.isGroup());
			item.appendChild(value);

			item = doc.createElement("BAR_WIDTH");
			itemChild.appendChild(item);
			value = doc.createTextNode("" + _bb.getWidth());
			item.appendChild(value);

			item = doc.createElement("BAR_X");
			itemChild.appendChild(item);
			value = doc.createTextNode("" + _bb.getX());
			item.appendChild(value);

			item = doc.createElement("BAR_Y");
			itemChild.appendChild(item);
			value = doc.createTextNode("" + _bb.getY());
			item.appendChild(value);

			// The first child is the root element only when no comment or processing instruction
			// comes before it in the file.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);

			// Merges adjacent text nodes before the tree is written out.
			doc.getDocumentElement().normalize();
			// The parser has already read the whole file into memory, so overwriting it here,
			// before the input stream is closed in finally, leaves the new tree intact.
			transformXml(doc);

		} catch (Exception e) {
			// Any error, including a missing file or malformed XML, is only shown in a dialog and
			// never rethrown, so the caller cannot tell the record was not added.
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "QuickAccess",
					JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
	}

	/**
	 * An identity transformer with no stylesheet copies the DOM to the file unchanged, replacing
	 * the file's previous content; errors go to the caller.
	 */
	public static void transformXml(Document _document) throws TransformerException {
			// Création de la source DOM
			Source source = new DOMSource(_document);
			// Création du fichier de sortie
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			// Configuration du transformer
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Transformation
			transformer.transform(source, resultat);
	}	
}
