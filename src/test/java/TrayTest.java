/*
 * Opens the program on the trial path and drives its tray icon and menu items, which are fields of
 * the CL_Controller that startTrial returns. Mouse events go straight to the tray icon's first
 * listener, and menu items are pressed with doClick. Each action is checked through the parameter
 * it stores, the bar window CL_CreateButtonsFromBarDialog, a message, or the bar record saved on
 * exit. barWithFiles gives the program a bar holding one button, so that a bar window opens at
 * start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Bars;
import Application.Model.CL_Buttons;
import Application.Model.CL_Parameters;

import Bars.CL_CreateButtonsFromBarDialog;

import Bean.CL_BeanButton;

import Help.CL_AboutDialog;

import Licence.CL_RegistryUser;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

/**
 * The tray icon and its menu.
 */
public class TrayTest extends TestSupport {

	/**
	 * A bar "Docs" holding one folder with two files, as the bars dialog leaves it.
	 */
	static File barWithFiles(String _sName) throws Exception {
		// A fresh temporary folder with two empty files is what the button points to.
		File dir = Files.createTempDirectory("bar").toFile();
		new File(dir, "alpha.txt").createNewFile();
		new File(dir, "beta.txt").createNewFile();
		CL_Bars.addRecord(_sName);
		CL_Buttons.addRecord(new CL_BeanButton(dir.getPath()));
		// The button is attached to the bar through the id looked up by the bar's name.
		CL_Buttons.updateBarIDByPath(dir.getPath(), CL_Bars.selectRecordByName(_sName).getID());
		return dir;
	}

	@Test
	public void leftClickFixesTheBarsAndTheRightButtonShowsTheMenu() throws Exception {
		CL_Controller controller = startTrial();
		MouseListener mouse = controller.m_trayIcon.getMouseListeners()[0];
		// A single left click stores FIXBARS true; a right-button press marked as popup trigger
		// then shows the menu that holds the Open item.
		mouse.mouseClicked(new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
		assertEquals("true", CL_Parameters.get("FIXBARS"));
		mouse.mousePressed(new MouseEvent(new JLabel(), MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true, MouseEvent.BUTTON3));
		assertTrue(((JPopupMenu) controller.m_mnuItemOpen.getParent()).isVisible());
	}

	@Test
	public void fixHideAndAlwaysOnTopChangeTheBars() throws Exception {
		barWithFiles("Docs");
		CL_Controller controller = startTrial();
		controller.m_mnuItemFix.doClick();
		// Fixing shows the bar without decorations; after each menu change the bar window is
		// looked up again with showing.
		CL_CreateButtonsFromBarDialog bar = showing(CL_CreateButtonsFromBarDialog.class);
		assertTrue(bar.isUndecorated());
		assertEquals("true", CL_Parameters.get("FIXBARS"));
		controller.m_mnuItemFirstPlan.doClick();
		bar = showing(CL_CreateButtonsFromBarDialog.class);
		assertTrue(bar.isAlwaysOnTop());
		assertEquals("true", CL_Parameters.get("FIRSTPLAN"));
		controller.m_mnuItemHide.doClick();
		assertFalse(bar.isShowing());
	}

	@Test
	public void fixedBarsStayFixedOverARestart() throws Exception {
		barWithFiles("Docs");
		// FIXBARS stored before the start is read by it, so the bar opens undecorated without any
		// click.
		CL_Parameters.set("FIXBARS", "true");
		startTrial();
		assertTrue(showing(CL_CreateButtonsFromBarDialog.class).isUndecorated());
	}

	@Test
	public void languageAndStyleAreStoredForTheNextStart() throws Exception {
		CL_Controller controller = startTrial();
		// Both language and style are only stored, each with a message saying the change applies
		// at the next start.
		controller.m_mnuItemGerman.doClick();
		assertEquals("DEU", CL_Parameters.get("LANG"));
		assertTrue(shown("The change takes effect at the next start"));
		MESSAGES.clear();
		controller.m_mnuItemKunstoff.doClick();
		assertEquals("Kunstoff", CL_Parameters.get("STYLE"));
		assertTrue(shown("The change takes effect at the next start"));
		try {
			// At the next start the stored Kunstoff sets the look and feel named Kunststoff; Metal
			// is set back afterwards so later tests keep the default.
			new CL_Application().initialize();
			assertEquals("Kunststoff", UIManager.getLookAndFeel().getName());
		} finally {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		}
	}

	@Test
	public void aboutMasksTheUserAndUninstallEndsTheProgram() throws Exception {
		CL_Controller controller = startTrial();
		// The key AB-CD-EF is shown masked as AB*EF, keeping only its first and last groups.
		CL_RegistryUser.insertKEYS("AB-CD-EF", "CODE");
		controller.m_mnuItemAbout.doClick();
		CL_AboutDialog about = showing(CL_AboutDialog.class);
		JLabel user = field(about, "m_lblUser");
		assertEquals("Registered user: AB*EF", user.getText());
		assertTrue(exits(() -> find(about, JButton.class, "Uninstall the licence").doClick()));
	}

	@Test
	public void exitSavesTheBarPositions() throws Exception {
		barWithFiles("Docs");
		CL_Controller controller = startTrial();
		// move lets the display settle before and after the move; Exit then writes the position
		// into the Docs record before ending the program.
		move(showing(CL_CreateButtonsFromBarDialog.class), 120, 140);
		assertTrue(exits(() -> controller.m_mnuItemExit.doClick()));
		assertEquals(120, CL_Bars.selectRecordByName("Docs").getX());
		assertEquals(140, CL_Bars.selectRecordByName("Docs").getY());
	}
}
