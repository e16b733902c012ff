/*
 * Stores buttons as RECORD elements, each holding BUT_ID, BUT_PATH and BUT_BARID, directly under
 * the root of an XML file. Every public method opens and parses the whole file on its own and
 * walks only the root's direct children. Methods that change data write the entire document back
 * through transformXml. A BUT_BARID of "0" splits the records into two groups:
 * selectAllRecordsNotAdded returns only those, and selectAddedRecordsByBarID never returns them.
 * Errors are shown in dialogs and the methods fall back to defaults, while makeBak also keeps a
 * .bak copy and can restore from it.
 */
package Application.Model;

import Bean.CL_BeanButton;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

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

public class CL_Buttons implements CL_Constants {

	/**
	 * One path shared by every method here; each call reopens it, so changes made by one method
	 * are seen by the next only through the file on disk.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/BUTTONS.XML";

	/**
	 * Returns at once if the file does not exist. The parsed tree is discarded: the parse only
	 * proves the file is well-formed, so a file that fails to parse is never copied over the
	 * backup.
	 */
	public static void makeBak() {

		if (!new File(XMLFILE).exists()) {
			return;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);

			// Closed before the copy, so this method no longer holds the file open while it is
			// being copied.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}

			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));

		} catch (Exception ex) {
			// Reached when the parse or the copy fails.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}

			// Only the path appears in this message; the exception text is not shown.
			CL_OptionPane.showMessageDialog(null, "[" + (new File(XMLFILE)).getPath() + "][.bak]", "QuickAccess",
					JOptionPane.ERROR_MESSAGE);

			// Offer to restore the file from its backup copy
			if (JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(null, "[" + (new File(XMLFILE)).getPath() + ".bak]>>>[" + (new File(XMLFILE)).getPath()
					+ "] ?", "QuickAccess", JOptionPane.YES_NO_OPTION)) {
				// Only an explicit NO answer ends the whole process; any other value returned by
				// the dialog leads to the restore below.
				System.exit(0);
			} else {
				// Overwrites the main file with the backup copy.
				CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
			}

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Returns the largest numeric BUT_ID plus one, as text. For example, IDs 1, 4 and 2 give "5",
	 * and a file with no records gives "1". Gaps left by deleted IDs are not reused. A non-numeric
	 * BUT_ID throws NumberFormatException, which ends the scan in the catch block, so the result
	 * is then the maximum found so far plus one.
	 */
	public static String nextID() {

		int iMaxID = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// The child list also contains whitespace text nodes between elements, which is why
			// every node is checked by name.
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_ID")) {
							if (iMaxID < Integer.parseInt(recordChildren.item(l).getTextContent())) {
								iMaxID = Integer.parseInt(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getPath() + "]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
		return "" + (iMaxID + 1);
	}

	/**
	 * Uses exact, case-sensitive String.equals against each BUT_PATH. Returns true at the first
	 * match. Returns false when nothing matches or when the file cannot be read or parsed.
	 */
	public static boolean existRecordByPath(String _sPath) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							if (recordChildren.item(l).getTextContent().equals(_sPath)) {
								// Closed here because this method has no finally block, and this
								// early return skips the cleanup at the end.
								if (fis != null) {
									try {
										fis.close();
									} catch (Exception ex) {
									}
									fis = null;
								}
								return true;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception ex) {
			}
			fis = null;
		}
		return false;
	}

	/**
	 * The ID is not taken from the bean. nextID runs its own separate parse of the file on disk,
	 * so the value reflects the file as last saved, not this in-memory tree. This method does not
	 * check whether the path already exists; existRecordByPath does that separately.
	 */
	public static void addRecord(CL_BeanButton _bc) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();

			Node itemChild = doc.createElement("RECORD");

			// BUT_PATH is written before BUT_BARID; updateBarIDByPath depends on that order within
			// each record.
			Node item = doc.createElement("BUT_ID");
			itemChild.appendChild(item);
			Node value = doc.createTextNode("" + nextID());
			item.appendChild(value);

			item = doc.createElement("BUT_PATH");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getPath());
			item.appendChild(value);

			item = doc.createElement("BUT_BARID");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getBarID());
			item.appendChild(value);

			// This is the root element only when nothing else comes before it in the file.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);

			doc.getDocumentElement().normalize();
			transformXml(doc);

		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getPath() + "]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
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
	 * Builds one bean per RECORD, in document order, and does not sort them. A field missing from
	 * a record keeps whatever the bean constructor set, and a repeated field keeps its last value.
	 * On an error, the beans collected up to that point are returned.
	 */
	public static ArrayList<CL_BeanButton> selectAllRecords() {
		ArrayList<CL_BeanButton> al = new ArrayList<CL_BeanButton>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanButton bc = new CL_BeanButton();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_ID")) {
							bc.setID(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							bc.setPath(recordChildren.item(l).getTextContent());
						}						
						if (recordChildren.item(l).getNodeName().equals("BUT_BARID")) {
							bc.setBarID(recordChildren.item(l).getTextContent());
						}						
					}
					al.add(bc);
				}
			}
			// The finally block still runs after this return and closes the stream.
			return al;
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage()
					+ " [" + (new File(XMLFILE)).getPath() + "]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
			return al;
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
	 * Keeps records whose BUT_BARID equals the argument exactly, but never those with "0". For
	 * example, the argument "3" returns the records for bar 3, while the argument "0" always
	 * returns an empty list. The result is sorted by CL_BeanButton's own ordering.
	 */
	public static ArrayList<CL_BeanButton> selectAddedRecordsByBarID(String _sBarID) {
		ArrayList<CL_BeanButton> al = new ArrayList<CL_BeanButton>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanButton bc = new CL_BeanButton();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_ID")) {
							bc.setID(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							bc.setPath(recordChildren.item(l).getTextContent());
						}						
						if (recordChildren.item(l).getNodeName().equals("BUT_BARID")) {
							bc.setBarID(recordChildren.item(l).getTextContent());
							// Reassigned each time a BUT_BARID element appears, so the last one in
							// the record decides.
							ok =  bc.getBarID().equals(_sBarID) && !bc.getBarID().equals("0");
						}						
					}
					if (ok) {
						al.add(bc);
					}
				}
			}
		} catch (Exception e) {
			// After an error the method still sorts and returns the records collected before it.
			CL_OptionPane
					.showMessageDialog(null, e.getMessage() + " ["
							+ (new File(XMLFILE)).getPath() + "]", "QuickAccess",
							JOptionPane.ERROR_MESSAGE);
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception ex) {
			}
			fis = null;
		}
		Collections.sort(al);
		return al;
	}
	
	/**
	 * Returns records whose BUT_BARID is exactly "0", sorted. A record with no BUT_BARID element
	 * is left out because ok starts false for each record.
	 */
	public static ArrayList<CL_BeanButton> selectAllRecordsNotAdded() {
		ArrayList<CL_BeanButton> al = new ArrayList<CL_BeanButton>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanButton bc = new CL_BeanButton();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_ID")) {
							bc.setID(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							bc.setPath(recordChildren.item(l).getTextContent());
						}						
						if (recordChildren.item(l).getNodeName().equals("BUT_BARID")) {
							bc.setBarID(recordChildren.item(l).getTextContent());
							ok =  bc.getBarID().equals("0");
						}						
					}
					if (ok) {
						al.add(bc);
					}
				}
			}
		} catch (Exception e) {
			CL_OptionPane
					.showMessageDialog(null, e.getMessage() + " ["
							+ (new File(XMLFILE)).getPath() + "]", "QuickAccess",
							JOptionPane.ERROR_MESSAGE);
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception ex) {
			}
			fis = null;
		}
		Collections.sort(al);
		return al;
	}
	
	/**
	 * Changes every record whose BUT_PATH matches, not just the first. Within a record, only
	 * BUT_BARID elements that come after the matching BUT_PATH are changed; records written by
	 * addRecord keep that order. The file is rewritten even when no record matches.
	 */
	public static void updateBarIDByPath(String _sPath, String _sBarID) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// Reset for each record, so a match in one record never affects the next.
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							if (recordChildren.item(l).getTextContent().equals(_sPath)) {
								ok = true;
							}
						}
						if (ok && recordChildren.item(l).getNodeName().equals("BUT_BARID")) {
							recordChildren.item(l).setTextContent(_sBarID);
						}
					}
				}
			}
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage()
					+ " [" + (new File(XMLFILE)).getName() + "]",
					"QuickAccess", JOptionPane.ERROR_MESSAGE);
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
	 * Removes a record whose BUT_ID text equals the argument. The comparison is on strings, so
	 * "07" does not match "7". The file is rewritten even when nothing was removed.
	 */
	public static void deleteRecordByID(String _sButtonId) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement()	.getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) { 
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_ID")) {
							// The whole RECORD is detached from its parent, the root.
							if (recordChildren.item(l).getTextContent().equals(_sButtonId)) {
								(buttonChildren.item(k)).getParentNode().removeChild(buttonChildren.item(k));
							}
						}
					}
				}
			}
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage()
					+ " [" + (new File(XMLFILE)).getPath() + "]",
					"QuickAccess", JOptionPane.ERROR_MESSAGE);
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
	 * Compares the argument with the BUT_PATH text of each record and removes the records that
	 * match.
	 */
	public static void deleteRecordByName(String _sButtonName) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = buttonChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("BUT_PATH")) {
							if (recordChildren.item(l).getTextContent().equals(_sButtonName)) {
								(buttonChildren.item(k)).getParentNode().removeChild(buttonChildren.item(k));
							}
						}
					}
				}
			}
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage()
					+ " [" + (new File(XMLFILE)).getPath() + "]",
					"QuickAccess", JOptionPane.ERROR_MESSAGE);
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
	 * Removes only RECORD elements. The root and any other nodes stay, so the rewritten file
	 * remains a parseable document with an empty root.
	 */
	public static void deleteAllRecords() {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList buttonChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < buttonChildren.getLength(); k++) {
				if (buttonChildren.item(k).getNodeName().equals("RECORD")) {
					(buttonChildren.item(k)).getParentNode().removeChild(buttonChildren.item(k));
					// the live list has shifted: the next node now stands at k
					k--;
				}
			}
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage()
					+ " [" + (new File(XMLFILE)).getPath() + "]",
					"QuickAccess", JOptionPane.ERROR_MESSAGE);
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
	 * Overwrites the buttons file with the serialized document, using indentation and UTF-8. Write
	 * errors are caught and shown here, so the callers' own catch blocks never see a failed save.
	 */
	public static void transformXml(Document _document) {
		try {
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
		} catch (Exception e) {
			CL_OptionPane
					.showMessageDialog(null, e.getMessage() + " ["
							+ (new File(XMLFILE)).getPath() + "]", "QuickAccess",
							JOptionPane.ERROR_MESSAGE);
		}
	}	
}
