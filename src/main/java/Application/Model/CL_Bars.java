/*
 * Keeps a list of bar records in an XML file and offers static operations to look them up, add,
 * update and delete them. Each method opens the file again, parses it into a DOM tree and walks
 * the RECORD children of the root element, reading or changing their BAR_* child elements. The
 * methods that write then pass the whole tree to transformXml, which overwrites the file, so
 * nothing is held in memory between calls and the file path is the only shared state. Most
 * failures are caught and shown in an error dialog, and the method then returns its default
 * result. makeBak copies a file that parses to a .bak file beside it, and offers to restore the
 * file from that copy when it fails to parse.
 */
package Application.Model;

import Bean.CL_BeanBar;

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
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Bars implements CL_Constants {

	/**
	 * Built once, when the class loads, from CL_Path.getDefault(). Every method reads this path,
	 * and every write replaces the whole file.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/BARS.XML";

	/**
	 * Uses a full parse as a check that the file is well-formed. A good file is copied over the
	 * backup, and a bad one triggers the restore prompt. Because the copy happens only after a
	 * parse succeeds, a broken file never replaces the backup.
	 */
	public static void makeBak() {
		// When the file doesn't exist yet, no backup is made and no dialog is shown.
		if (!new File (XMLFILE).exists()) return; 
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    // The parsed tree is thrown away. Only whether parse throws matters, because an
		    // exception jumps to the restore branch below.
		    prsr.parse(src);

		    // the file parses: keep it as the backup
		    if (fis!=null) { try {fis.close();} catch (Exception e2) {}fis=null;}
		    // The stream is closed first, so the copy runs with no open handle on the source file.
		    CL_File.copy(new File(XMLFILE),new File(XMLFILE+".bak"));
		} catch (Exception e) {
			// the file is unreadable: offer to restore it from the backup or quit
			if (fis!=null) { try {fis.close();} catch (Exception ee) {}fis=null;}
			CL_OptionPane.showMessageDialog(null, "["+new File(XMLFILE).getPath()+"][.bak]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
			// An answer of No ends the process. Any other answer copies the backup over the file,
			// and the method then returns without trying to parse it again.
			if(JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(null, "["+new File(XMLFILE).getName()+".bak]>>>["+new File(XMLFILE).getName()+"] ?",
				"QuickAccess", JOptionPane.YES_NO_OPTION)) {System.exit(0);}
			else {CL_File.copy(new File(XMLFILE+".bak"), new File(XMLFILE));}
			return;
		}
		finally	{
			// Runs on every exit path. The earlier blocks set fis to null after closing it, so
			// this close happens only if neither of them ran.
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}

		}
	}


	/**
	 * Returns one more than the largest integer found in any BAR_ID of any RECORD, as a string.
	 * For example, stored IDs 1, 4 and 2 give "5", and a file with no records gives "1". Values of
	 * zero or below never lower the result, because the maximum starts at 0.
	 */
	public static String nextID() {
		int iMaxID = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")) {
						// Integer.parseInt throws on empty or non-numeric text, which stops the
						// scan. The catch shows a dialog, and the method still returns the maximum
						// seen so far plus one.
						if (iMaxID<Integer.parseInt(recordChildren.item(l).getTextContent())) {
							iMaxID=Integer.parseInt(recordChildren.item(l).getTextContent());
						}
					}
				}
			}

		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
		// Reached after success and after a caught error alike, so callers always get a number
		// string and never null.
		return ""+(iMaxID+1);
	}
	

	/**
	 * Reports whether any RECORD has a BAR_NAME whose full text equals the argument exactly. The
	 * comparison is case-sensitive and includes whitespace, so " Main" does not match "Main".
	 * Returns false when there is no match, and also when the file can't be read.
	 */
	public static boolean existRecordByName (String _sBarName){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_NAME")) {
						if (recordChildren.item(l).getTextContent().equals(_sBarName)) {
							// This early return skips the close at the end of the method, which is
							// not in a finally block, so the stream is closed here.
							if (fis!=null) { try {fis.close();} catch (Exception e1) {}fis=null;}
							return true;
						}
					}
				}
			}

		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		return false;
	}


	/**
	 * Builds a fresh bean for each RECORD and fills it from every BAR_* child, whatever order they
	 * appear in. It returns the first bean whose BAR_ID text equals the argument, or null when
	 * none matches or when reading fails. Fields missing from a record keep the bean's own
	 * defaults.
	 */
	public static CL_BeanBar selectRecordByID(String _sBarID) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  boolean ok = false;
				  CL_BeanBar bg = new CL_BeanBar();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")) {
						bg.setID(recordChildren.item(l).getTextContent());
						// If a record holds more than one BAR_ID, the last one decides the match,
						// because each one overwrites ok.
						ok = bg.getID().equals(_sBarID);
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_NAME")) {
						bg.setName(recordChildren.item(l).getTextContent());
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_VISIBLE")) {
						// Boolean.parseBoolean gives true only for the text "true", in any case,
						// and false for anything else, including empty text.
						bg.setVisible(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_GROUP")) {
						bg.setGroup(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_WIDTH")) {
						// A non-numeric width, x or y throws here. The catch ends the whole
						// search, so the method returns null even if a later record would have
						// matched.
						bg.setWidth(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_X")) {
						bg.setX(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_Y")) {
						bg.setY(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					
				}
				// The match is checked only after all children have been read, so the returned
				// bean is complete even when BAR_ID comes last in its record.
				if (ok) {
					if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
					return bg;
				}
			}

		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		return null;
	}
	
	
	/**
	 * Works like selectRecordByID, but matches on exact BAR_NAME text. It returns the first
	 * matching record in file order, or null.
	 */
	public static CL_BeanBar selectRecordByName(String _sBarName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  boolean ok = false;
				  CL_BeanBar bg = new CL_BeanBar();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")) {
						bg.setID(recordChildren.item(l).getTextContent());
					}
					
					if (recordChildren.item(l).getNodeName().equals("BAR_NAME")) {
						bg.setName(recordChildren.item(l).getTextContent());
						// If a record has several BAR_NAME elements, the last one both sets the
						// name and decides the match.
						ok = bg.getName().equals(_sBarName);
					}
					
					if (recordChildren.item(l).getNodeName().equals("BAR_VISIBLE")) {
						bg.setVisible(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
					}
					
					if (recordChildren.item(l).getNodeName().equals("BAR_GROUP")) {
						bg.setGroup(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
					}
					
					if (recordChildren.item(l).getNodeName().equals("BAR_WIDTH")) {
						bg.setWidth(Integer.parseInt(recordChildren.item(l).getTextContent()));
						
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_X")) {
						bg.setX(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_Y")) {
						bg.setY(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					
				}
				if (ok) {
					if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
					return bg;
				}
			}

		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		return null;
	}
	
		
	/**
	 * Appends a new RECORD with the next free ID, the given name and fixed defaults: visible true,
	 * group true, width 20, x 0, y 0. The name is not checked for duplicates. existRecordByName is
	 * the check for that.
	 */
	public static void addRecord(String _sBarName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

			Document doc = prsr.getDocument();
			Node itemChild = doc.createElement("RECORD");
			
			Node item = doc.createElement("BAR_ID");
			itemChild.appendChild(item);
			
			// nextID opens and parses the file a second time, while this stream is still open.
			// Nothing has been written yet, so it sees the same records as doc, and the new ID is
			// their maximum plus one.
			Node value = doc.createTextNode(nextID());
			item.appendChild(value);
			
			item = doc.createElement("BAR_NAME");
			itemChild.appendChild(item);
			
			value = doc.createTextNode(_sBarName);
			item.appendChild(value);
			item = doc.createElement("BAR_VISIBLE");
			itemChild.appendChild(item);
			
			value = doc.createTextNode("true");
			item.appendChild(value);
			item = doc.createElement("BAR_GROUP");
			itemChild.appendChild(item);
			
			value = doc.createTextNode("true");
			item.appendChild(value);
			item = doc.createElement("BAR_WIDTH");
			itemChild.appendChild(item);
			
			value = doc.createTextNode("20");
			item.appendChild(value);
			item = doc.createElement("BAR_X");
			itemChild.appendChild(item);
			
			value = doc.createTextNode("0");
			item.appendChild(value);
			
			item = doc.createElement("BAR_Y");
			itemChild.appendChild(item);
			
			value = doc.createTextNode("0");
			item.appendChild(value);	

			// The record is attached to the document's first child node, which is the root element
			// when the file begins directly with it.
			Node recordChild = doc.getFirstChild();		
			recordChild.appendChild(itemChild);
			// Merges adjacent text nodes under the root before the tree is written out.
			doc.getDocumentElement().normalize();
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "QuickAccess", JOptionPane.ERROR_MESSAGE);
		}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	
	/**
	 * Returns one bean per RECORD in the file, sorted by CL_BeanBar's natural ordering, which
	 * Collections.sort requires it to have. A record with missing children still gives a bean,
	 * left with the defaults for those fields. The list is empty when the file can't be read.
	 */
	public static ArrayList<CL_BeanBar> selectAllRecords() {
		ArrayList<CL_BeanBar> al = new ArrayList<CL_BeanBar>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  CL_BeanBar bm = new CL_BeanBar();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					  if (recordChildren.item(l).getNodeName().equals("BAR_ID")) {
						  bm.setID (recordChildren.item(l).getTextContent());						  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_NAME")) {
						  bm.setName (recordChildren.item(l).getTextContent());					  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_VISIBLE")) {
						  bm.setVisible(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));					  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_GROUP")) {
						  bm.setGroup(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));					  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_WIDTH")) {
						  bm.setWidth(Integer.parseInt(recordChildren.item(l).getTextContent()));					  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_X")) {
						  bm.setX(Integer.parseInt(recordChildren.item(l).getTextContent()));					  
					}
					if (recordChildren.item(l).getNodeName().equals("BAR_Y")) {
						  bm.setY(Integer.parseInt(recordChildren.item(l).getTextContent()));					  
					}
					
					
				}
				// A bean is added only after its record has been fully read. If parsing a value
				// throws, that record is skipped, and so are all the records after it.
				al.add(bm);
			}

		}
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally {
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
		// The sort runs even after a caught error, so the records collected before the failure
		// still come back in order.
		Collections.sort(al);
		return al;
	}

	
	/**
	 * Finds the RECORD whose BAR_ID text equals the bean's ID and overwrites its name, visibility,
	 * group, width, x and y with the bean's values. The file is rewritten even when no record
	 * matches, and then its records are unchanged.
	 */
	public static void updateRecordByID(CL_BeanBar _bb) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  // Reset for each record, so a match never spills into the next record. Once set,
				  // it applies to every later sibling in the same record. A BAR_* element placed
				  // before BAR_ID in the record is left as it is.
				  boolean ok = false;
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")
						&&recordChildren.item(l).getTextContent().equals(_bb.getID())) {
						ok=true;
					}
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_NAME")) {
						recordChildren.item(l).setTextContent(_bb.getName());
					}
					
					
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_VISIBLE")) {
						// Joining with an empty string writes booleans as "true" or "false" and
						// numbers in decimal, the same forms the select methods parse back.
						recordChildren.item(l).setTextContent(""+_bb.isVisible());
					}
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_GROUP")) {
						recordChildren.item(l).setTextContent(""+_bb.isGroup());
					}
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_WIDTH")) {
						recordChildren.item(l).setTextContent(""+_bb.getWidth());
					}
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_X")) {
						recordChildren.item(l).setTextContent(""+_bb.getX());
					}
					if (ok&&recordChildren.item(l).getNodeName().equals("BAR_Y")) {
						recordChildren.item(l).setTextContent(""+_bb.getY());
					}
					
				}
			}

		}
			// Saves the whole tree after the scan. A TransformerException goes to the catch below
			// and is shown as a dialog.
			transformXml(doc);
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}
	
	
	/**
	 * Removes any RECORD whose BAR_ID text equals the decimal form of the argument. For example, 7
	 * becomes "7", so a stored "07" does not match.
	 */
	public static void deleteRecordByID(int _iBarID){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")
						&&recordChildren.item(l).getTextContent().equals(""+_iBarID)) {
						// Removes the whole RECORD from its parent, the root element, not just the
						// BAR_ID child.
						barChildren.item(k).getParentNode().removeChild(barChildren.item(k));
					}
				}
			}

		}
			// Writes the file back after the scan, whether or not anything was removed.
			transformXml (doc);
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	
	/**
	 * Removes any RECORD whose BAR_NAME text equals the argument exactly, case-sensitive, and then
	 * rewrites the file.
	 */
	public static void deleteRecordByName(String _sBarName){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_NAME")
						&&recordChildren.item(l).getTextContent().equals(_sBarName)) {
						barChildren.item(k).getParentNode().removeChild(barChildren.item(k));
					}
				}
			}

		}
			transformXml (doc);
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	
	/**
	 * Empties the file of records, but only RECORD elements that contain a BAR_ID child are
	 * removed. Any other RECORD, and any other children of the root, stay and are written back.
	 */
	public static void deleteAllRecords(){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream (new File (XMLFILE));
			InputSource src = new InputSource (fis);
		    DOMParser prsr = new DOMParser();
		    prsr.parse(src);

		    org.w3c.dom.Document doc = prsr.getDocument();
		    Element racine = doc.getDocumentElement();
		    NodeList barChildren = racine.getChildNodes();
		    for (int k=0; k<barChildren.getLength(); k++) {
		    	if (barChildren.item(k).getNodeName().equals("RECORD")) {
				  Node recordNode = barChildren.item(k);
				  NodeList recordChildren = recordNode.getChildNodes();
				  for (int l=0; l<recordChildren.getLength(); l++) {
					if (recordChildren.item(l).getNodeName().equals("BAR_ID")) {
						barChildren.item(k).getParentNode().removeChild(barChildren.item(k));
						// the live list has shifted: the next node now stands at k
						k--;
						// Stops scanning the children of a record that has just been detached, so
						// it isn't removed twice.
						break;
					}
				}
			}

		}
			// The root element survives, so the rewritten file still parses and the other methods
			// can read it afterwards.
			transformXml(doc);
		} catch (Exception e) {CL_OptionPane.showMessageDialog(null, e.getMessage()+" ["+new File(XMLFILE).getName()+"]", "QuickAccess", JOptionPane.ERROR_MESSAGE);}
		finally	{
			if (fis!=null) { try {fis.close();} catch (Exception e) {}fis=null;}
		}
	}

	
	
	/**
	 * Serializes the given tree with an identity transform and replaces the contents of XMLFILE
	 * with it, indented and declared as UTF-8. A TransformerException is passed up to the caller,
	 * and each caller in this class shows it in its error dialog.
	 */
	public static void transformXml(Document _document) throws TransformerException {
		Source source = new DOMSource(_document);
		File file = new File(XMLFILE);
		Result resultat = new StreamResult(file);
		TransformerFactory fabrique = TransformerFactory.newInstance();
		Transformer transformer = fabrique.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(source, resultat);
	}
	


}
