/*
 * Drives the bars dialog and the bar windows through their buttons and menu items, then checks the
 * stored bar and button records. Answers to the dialogs a click raises are queued in ANSWERS
 * before that click, and shown messages are checked through MESSAGES. Private components are
 * reached by name with field, and startTrial starts the program and returns its controller.
 * TrayTest.barWithFiles prepares a bar that already holds a folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.Controller.CL_Controller;
import Application.Model.CL_Bars;
import Application.Model.CL_Buttons;
import Application.Model.CL_Parameters;

import Bars.CL_BarsDialog;
import Bars.CL_CreateButtonsFromBarDialog;

import Bean.CL_BeanBar;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The bars dialog and the bars it builds.
 */
public class BarsTest extends TestSupport {

	@Test
	public void barsDialogAddsBarsAndFoldersAndBuildsTheBarOnClose() throws Exception {
		File dir = Files.createTempDirectory("bar").toFile();
		new File(dir, "alpha.txt").createNewFile();
		new File(dir, "Apple.txt").createNewFile();
		new File(dir, "beta.txt").createNewFile();
		new File(dir, ".hidden").createNewFile();
		CL_Controller controller = startTrial();
		CL_BarsDialog dlg = controller.m_dlgBars;
		assertTrue(dlg.isVisible());

		// Two answers are queued for one click: the empty one comes first, and the bar still ends
		// up named Docs.
		ANSWERS.add("");
		ANSWERS.add("Docs");
		((JButton) field(dlg, "m_btnAddBar")).doClick();
		assertTrue(CL_Bars.existRecordByName("Docs"));
		// The same name a second time must be refused with a message, leaving exactly one bar
		// record.
		ANSWERS.add("Docs");
		((JButton) field(dlg, "m_btnAddBar")).doClick();
		assertTrue(MESSAGES.toString(), shown("This bar already exists"));
		assertEquals(1, CL_Bars.selectAllRecords().size());

		// Here the answer is a folder File. After the click its path is stored as the DIRECTORY
		// parameter.
		ANSWERS.add(dir);
		((JButton) field(dlg, "m_btnAddButton")).doClick();
		assertEquals(dir.getPath(), CL_Parameters.get("DIRECTORY"));
		((JButton) field(dlg, "m_btnLRR")).doClick();
		assertEquals(1, CL_Buttons.selectAddedRecordsByBarID(CL_Bars.selectRecordByName("Docs").getID()).size());

		((JButton) field(dlg, "m_btnClose")).doClick();
		CL_CreateButtonsFromBarDialog bar = showing(CL_CreateButtonsFromBarDialog.class);
		assertEquals("Docs", bar.getTitle());
		// The count of 3 buttons and 3 labels expects alpha, Apple and beta to appear and .hidden
		// not to.
		assertEquals(3, count(bar, JButton.class));
		assertEquals(3, count(bar, JLabel.class));

		move(bar, 30, 40);
		// The position is expected to be stored only when the bar loses focus, so the test fires
		// that listener by hand after moving the bar.
		bar.getWindowFocusListeners()[0].windowLostFocus(null);
		assertEquals(30, CL_Bars.selectRecordByName("Docs").getX());
	}

	@Test
	public void foldersMoveBackAndBarsAndFoldersAreDeleted() throws Exception {
		File dir = TrayTest.barWithFiles("Docs");
		CL_BarsDialog dlg = startTrial().m_dlgBars;
		// refreshBars is called first, so the dialog's lists hold the Docs bar and its folder
		// before the buttons are clicked.
		dlg.refreshBars();
		((JButton) field(dlg, "m_btnRLL")).doClick();
		assertEquals(1, CL_Buttons.selectAllRecordsNotAdded().size());
		((JButton) field(dlg, "m_btnLRR")).doClick();
		((JButton) field(dlg, "m_btnDeleteBar")).doClick();
		assertFalse(CL_Bars.existRecordByName("Docs"));
		assertTrue(CL_Buttons.existRecordByPath(dir.getPath()));
		((javax.swing.JList) field(dlg, "m_lstButtonsNotAdded")).setSelectedIndex(0);
		((JButton) field(dlg, "m_btnDeleteButton")).doClick();
		assertFalse(CL_Buttons.existRecordByPath(dir.getPath()));
	}

	@Test
	public void eachBarTakesItsOwnVisibility() throws Exception {
		CL_Bars.addRecord("A");
		CL_BeanBar a = CL_Bars.selectRecordByName("A");
		// Bar A is stored as hidden, so B is the only bar shown at start. The hide item must then
		// toggle B off and on.
		a.setVisible(false);
		CL_Bars.updateRecordByID(a);
		TrayTest.barWithFiles("B");
		CL_Controller controller = startTrial();
		CL_CreateButtonsFromBarDialog bar = showing(CL_CreateButtonsFromBarDialog.class);
		assertEquals("B", bar.getTitle());
		controller.m_mnuItemHide.doClick();
		assertFalse(bar.isShowing());
		controller.m_mnuItemHide.doClick();
		assertTrue(bar.isShowing());
	}

	@Test
	public void theDialogKeepsTheWidthAndCloseReplacesTheBarsOnScreen() throws Exception {
		TrayTest.barWithFiles("Docs");
		CL_Controller controller = startTrial();
		// The stored width of 20 must survive opening the dialog. Fix and then Close must still
		// leave one bar showing, not add a second window.
		assertEquals(20, CL_Bars.selectRecordByName("Docs").getWidth());
		controller.m_mnuItemOpen.doClick();
		controller.m_mnuItemFix.doClick();
		assertEquals(1, showingBars());
		((JButton) field(controller.m_dlgBars, "m_btnClose")).doClick();
		assertEquals(1, showingBars());
	}

	@Test
	public void deleteAllRecordsEmptiesFilesWithoutWhitespace() throws Exception {
		TrayTest.barWithFiles("A");
		TrayTest.barWithFiles("B");
		// The regex strips whitespace between tags, e.g. ">\n  <" becomes "><", so
		// deleteAllRecords is checked on files with no whitespace text nodes.
		write("XML/BARS.XML", read("XML/BARS.XML").replaceAll(">\\s+<", "><"));
		write("XML/BUTTONS.XML", read("XML/BUTTONS.XML").replaceAll(">\\s+<", "><"));
		CL_Bars.deleteAllRecords();
		CL_Buttons.deleteAllRecords();
		assertEquals(0, CL_Bars.selectAllRecords().size());
		assertEquals(0, CL_Buttons.selectAllRecords().size());
	}

	private static int showingBars() {
		int n = 0;
		for (java.awt.Window w : java.awt.Window.getWindows())
			n += w instanceof CL_CreateButtonsFromBarDialog && w.isShowing() ? 1 : 0;
		return n;
	}

	private static int count(java.awt.Container _container, Class<?> _class) {
		int n = 0;
		for (java.awt.Component c : _container.getComponents())
			n += (_class.isInstance(c) ? 1 : 0) + (c instanceof java.awt.Container ? count((java.awt.Container) c, _class) : 0);
		return n;
	}
}
