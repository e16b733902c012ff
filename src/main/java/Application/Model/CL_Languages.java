/*
 * Looks up one language record in LANGUAGES.XML in the install folder. Each call parses the whole
 * file again and scans the root's RECORD children in document order. The fields of each record
 * fill a fresh CL_BeanLanguage, which is returned only when its LAN_CODE matched. A read or parse
 * error is shown in an error dialog and gives null, as does a code that no record holds.
 */
package Application.Model;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Language records (LAN_CODE, LAN_COUNTRY, LAN_ENCODING) of XML/LANGUAGES.XML.
 */
public class CL_Languages implements CL_Constants {

	/**
	 * Built once, when the class initializes, from CL_Path.getDefault() as it reads at that
	 * moment.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/LANGUAGES.XML";

	/**
	 * The first record whose LAN_CODE equals the argument, or null.
	 */
	public static CL_BeanLanguage selectByCode(String _sCode) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList languageChildren = racine.getChildNodes();
		    for (int k=0; k<languageChildren.getLength(); k++) {
		    	if (languageChildren.item(k).getNodeName().equals("RECORD")) {
				  NodeList recordChildren = languageChildren.item(k).getChildNodes();
				  // The record's fields are read in any order, so a LAN_CODE placed after
				  // LAN_COUNTRY still matches. When the record has several LAN_CODE children, the
				  // last one decides ok. A missing field leaves that bean property null.
				  boolean ok = false;
				  CL_BeanLanguage bl = new CL_BeanLanguage();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("LAN_CODE")) {
						ok = recordChildren.item(l).getTextContent().equals(_sCode);
					}
					if (recordChildren.item(l).getNodeName().equals("LAN_COUNTRY")) {
						bl.setCountry(recordChildren.item(l).getTextContent());
					}
					if (recordChildren.item(l).getNodeName().equals("LAN_ENCODING")) {
						bl.setEncoding(recordChildren.item(l).getTextContent());
					}
				}
				if (ok)
					return bl;
			}
		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally {
			// This also runs after the early return of a match, so the stream is closed on every
			// path.
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
		return null;
	}
}
