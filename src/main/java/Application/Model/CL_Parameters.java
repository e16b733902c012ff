/*
 * Reads and writes the name/value parameters of PARAMETERS.XML in the install folder, parsing the
 * file again on every call, so no state is held between calls. selectAll builds one
 * CL_BeanParameter per RECORD, and get scans that list for the first matching name. set edits the
 * parsed DOM and hands it to transformXml, which overwrites the file. makeBak keeps a .bak copy of
 * a file that parses and, when it does not, offers to restore from that copy or quit. Errors are
 * shown in dialogs rather than thrown, except by transformXml.
 */
package Application.Model;

import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parameter records (PAR_NAME, PAR_VALUE) kept in one XML file, parsed again on every call.
 */
public class CL_Parameters implements CL_Constants {

	/**
	 * Resolved once, at class initialization, from the install folder as CL_Path.getDefault()
	 * gives it then.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/PARAMETERS.XML";

	/**
	 * As CL_Bars.makeBak: a file that parses becomes the new .bak, one that does not can be
	 * replaced by the old .bak, or the program quits.
	 */
	public static void makeBak() {
		// When the file is missing, nothing is backed up or restored and no dialog appears.
		if (!new File (XMLFILE).exists()) return;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    // The input stream is released before the copy reads the same file.
		    if (fis!=null) { try {fis.close();} catch (Exception e2) {}fis=null;}
		    CL_File.copy(new File(XMLFILE),new File(XMLFILE+".bak"));
		} catch (Exception e) {
			if (fis!=null) { try {fis.close();} catch (Exception ee) {}fis=null;}
			CL_OptionPane.showMessageDialog(null, "["+new File(XMLFILE).getPath()+"][.bak]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
			// Only an explicit No quits. Yes, and also closing the dialog (CLOSED_OPTION, not
			// NO_OPTION), both copy the .bak over the file.
			if(JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(null, "["+new File(XMLFILE).getName()+".bak]>>>["+new File(XMLFILE).getName()+"] ?",
				"QuickAccess", JOptionPane.YES_NO_OPTION)) {System.exit(0);}
			else {CL_File.copy(new File(XMLFILE+".bak"), new File(XMLFILE));}
		}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	/**
	 * Value of the parameter, or "" when no record holds that name.
	 */
	public static String get(String _sName) {
		// The name compare is exact and case-sensitive, and the first record wins when names
		// repeat. A stored empty value and an absent name both give "". After a parse error, only
		// the records read before it are searched.
		ArrayList<CL_BeanParameter> al = selectAll();
		for (int i=0 ; i<al.size() ; i++)
			if (al.get(i).getName().equals(_sName))
				return al.get(i).getValue();
		return "";
	}

	/**
	 * Every RECORD in document order; after a parse error, the records read so far.
	 */
	public static ArrayList<CL_BeanParameter> selectAll() {
		ArrayList<CL_BeanParameter> al = new ArrayList<CL_BeanParameter>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList parameterChildren = racine.getChildNodes();
		    for (int k=0; k<parameterChildren.getLength(); k++) {
		    	if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
				  NodeList recordChildren = parameterChildren.item(k).getChildNodes();
				  CL_BeanParameter bp = new CL_BeanParameter();
				  // Both fields start as "", so a record lacking PAR_NAME or PAR_VALUE still gives
				  // non-null strings that get can compare without a null check.
				  bp.setName("");
				  bp.setValue("");
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("PAR_NAME")) {
						bp.setName(recordChildren.item(l).getTextContent());
					}
					if (recordChildren.item(l).getNodeName().equals("PAR_VALUE")) {
						bp.setValue(recordChildren.item(l).getTextContent());
					}
				}
				// Every RECORD is kept, even one with no PAR_NAME; its name stays "", so get("")
				// can match it.
				al.add(bp);
			}
		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally {
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
		return al;
	}

	/**
	 * Writes the value into every record of that name, a null value as "". The file is rewritten
	 * even when no record matches.
	 */
	public static void set(String _sName, String _sValue) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList parameterChildren = racine.getChildNodes();
		    for (int k=0; k<parameterChildren.getLength(); k++) {
		    	if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
				  NodeList recordChildren = parameterChildren.item(k).getChildNodes();
				  // PAR_VALUE is changed only when it follows the matching PAR_NAME.
				  boolean ok1 = false;
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("PAR_NAME")
						&&recordChildren.item(l).getTextContent().equals(_sName)) {
						// ok1 is never reset inside the record. Once the name matched, every later
						// PAR_VALUE of that record is overwritten, e.g. both values when two
						// follow the name.
						ok1=true;
					}
					if (ok1&&recordChildren.item(l).getNodeName().equals("PAR_VALUE")) {
						recordChildren.item(l).setTextContent(_sValue==null ? "" : _sValue);
					}
				}
			}
		}
			// Closed before transformXml opens the same path for writing, so the read stream is
			// not left open while the file is replaced.
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
			// A write failure thrown here lands in the catch below and is shown like a parse
			// error. The file is rewritten even when nothing changed.
			transformXml(doc);
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	/**
	 * Overwrites XMLFILE with the document, indented and UTF-8 encoded.
	 */
	public static void transformXml(Document _document) throws TransformerException {
		Source source = new DOMSource(_document);
		// A StreamResult on this File replaces the whole content of PARAMETERS.XML with the
		// serialized document.
		Result resultat = new StreamResult(new File(XMLFILE));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(source, resultat);
	}
}
