/*
 * Runs CL_Application.initialize and start against the copied install folder and checks what they
 * do to the XML files, preferences and windows. Each test shapes the files with write first, then
 * reads the outcome back through CL_Parameters, CL_Bars and CL_Buttons or the files themselves.
 * Starts that end the program are wrapped in exits and their messages checked with shown, both
 * from TestSupport. The last two tests check the translation table and CL_Crypto directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Model.CL_Bars;
import Application.Model.CL_Buttons;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Licence.CL_LicenceDialog;
import Licence.CL_Registry;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import Util.CL_Crypto;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The start, the update migration, a broken XML file, the first-start language, the registered
 * start and the pirate block.
 */
public class StartTest extends TestSupport {

	@Test
	public void startWithoutMarkerShowsTheLaunchLineAndExits() throws Exception {
		// Without this marker file initialize shows a message naming quickaccess.jar and exits.
		file("XML/QUICKACCESS.HERE").delete();
		assertTrue(exits(() -> new CL_Application().initialize()));
		assertTrue(shown("quickaccess.jar"));
	}

	@Test
	public void firstStartBacksUpTheFilesAndAsksTheLanguage() throws Exception {
		// First start removes BARS3.XML, besides backing up the three main files.
		write("XML/BARS3.XML", "<BARS/>");
		new CL_Application().initialize();
		assertTrue(file("XML/PARAMETERS.XML.bak").exists());
		assertTrue(file("XML/BARS.XML.bak").exists());
		assertTrue(file("XML/BUTTONS.XML.bak").exists());
		assertFalse(file("XML/BARS3.XML").exists());
		assertNotNull(showing(CL_StartLangDialog.class));
		// reset changed LANG in PARAMETERS.XML to GBR, and initialize keeps it as the language.
		assertEquals("GBR", CL_Application.m_sLang);
	}

	@Test
	public void updateKeepsTheUserValuesAndBarsAndAddsTheNewParameters() throws Exception {
		CL_Bars.addRecord("Mine");
		CL_Parameters.set("BASE", "20240101");
		// XMLNEW holds the files of an update; initialize merges them into XML and then deletes
		// the folder.
		write("XMLNEW/PARAMETERS.XML", "<PARAMETERS><RECORD><PAR_NAME>LANG</PAR_NAME><PAR_VALUE>FRA</PAR_VALUE></RECORD>"
				+ "<RECORD><PAR_NAME>BASE</PAR_NAME><PAR_VALUE/></RECORD><RECORD><PAR_NAME>FIRSTSTART</PAR_NAME><PAR_VALUE/></RECORD>"
				+ "<RECORD><PAR_NAME>NEWONE</PAR_NAME><PAR_VALUE>new</PAR_VALUE></RECORD></PARAMETERS>");
		write("XMLNEW/BARS.XML", "<BARS><RECORD><BAR_ID>7</BAR_ID><BAR_NAME>Shipped</BAR_NAME></RECORD></BARS>");
		write("XMLNEW/BUTTONS.XML", "<BUTTONS><RECORD><BUT_ID>1</BUT_ID><BUT_PATH>/new</BUT_PATH></RECORD></BUTTONS>");
		new CL_Application().initialize();
		// A value the user already has wins over the update's FRA, while a parameter the user
		// lacks, NEWONE, is taken from the update.
		assertEquals("GBR", CL_Parameters.get("LANG"));
		assertEquals("new", CL_Parameters.get("NEWONE"));
		// BASE keeps the user's 20240101, stored as CL_Crypto.cr gives it with 29 rather than as
		// plain text.
		assertEquals(CL_Crypto.cr("20240101", 29), CL_Parameters.get("BASE"));
		assertTrue(CL_Bars.existRecordByName("Mine"));
		assertTrue(CL_Bars.existRecordByName("Shipped"));
		// Bars are merged but buttons are not: the update's /new button is absent.
		assertFalse(CL_Buttons.existRecordByPath("/new"));
		assertFalse(file("XMLNEW").exists());
	}

	@Test
	public void brokenFileIsReplacedByItsBackupOrTheProgramQuits() throws Exception {
		// These first two calls back up intact files; the files are then broken, and makeBak on
		// the broken parameters file restores the backup, so LANG reads GBR again.
		CL_Parameters.makeBak();
		CL_Bars.makeBak();
		write("XML/PARAMETERS.XML", "<PARAMETERS>");
		write("XML/BARS.XML", "<BARS>");
		CL_Parameters.makeBak();
		assertEquals("GBR", CL_Parameters.get("LANG"));
		// The two answers go to the dialogs makeBak shows for the broken bars file; with them the
		// program exits and leaves the broken file as it was.
		ANSWERS.add(JOptionPane.OK_OPTION);
		ANSWERS.add(JOptionPane.NO_OPTION);
		assertTrue(exits(() -> CL_Bars.makeBak()));
		assertEquals("<BARS>", read("XML/BARS.XML"));
	}

	@Test
	public void languageChosenAtFirstStartIsStoredAndStartsTheProgram() throws Exception {
		final boolean[] started = { false };
		// start is overridden so that pressing OK only records the call instead of opening the
		// program.
		CL_StartLangDialog dlg = new CL_StartLangDialog(new CL_Application() {
			private static final long serialVersionUID = 1L;
			public void start() {
				started[0] = true;
			}
		});
		JComboBox cbo = find(dlg, JComboBox.class, null);
		// Fifteen entries, as many as the language codes checked in everyLanguageHasEveryText.
		assertEquals(15, cbo.getItemCount());
		cbo.setSelectedItem("Deutsch");
		find(dlg, JButton.class, "OK").doClick();
		// Choosing Deutsch stores DEU and marks the first start as done.
		assertEquals("DEU", CL_Parameters.get("LANG"));
		assertEquals("false", CL_Parameters.get("FIRSTSTART"));
		assertTrue(started[0]);
	}

	@Test
	public void registeredStartEndsWhenTheLicenceIsRefusedOrOfflineTooLong() throws Exception {
		// With FIRSTSTART false, initialize skips the language dialog and goes on to check the
		// stored keys.
		CL_Parameters.set("FIRSTSTART", "false");
		CL_RegistryUser.insertKEYS("QA12-SOMEONE-122099", "CODE");
		// A NOTOK answer to the check shows LICENCE UNINSTALLED, removes the stored user and
		// exits.
		SERVED.put("/install.aspx", "NOTOK");
		assertTrue(exits(() -> new CL_Application().initialize()));
		assertTrue(shown("LICENCE UNINSTALLED"));
		assertEquals("", CL_RegistryUser.getName());

		CL_RegistryUser.insertKEYS("QA12-SOMEONE-122099", "CODE");
		// With nothing served the check cannot reach the server: the program exits with CONNECTION
		// INTERNET REQUIRED, but the stored user is kept.
		SERVED.clear();
		assertTrue(exits(() -> new CL_Application().initialize()));
		assertTrue(shown("CONNECTION INTERNET REQUIRED"));
		assertEquals("QA12-SOMEONE-122099", CL_RegistryUser.getName());
	}

	@Test
	public void pirateTrialShowsThePirateDialogThenExits() throws Exception {
		CL_Parameters.set("TRYS", "true");
		// initialize runs on its own thread so the test can wait for the pirate dialog meanwhile;
		// after the thread is interrupted and joined, exactly one System.exit must have happened.
		Thread start = new Thread(() -> new CL_Application().initialize());
		start.start();
		assertNotNull(showing(CL_PiratesDlg.class));
		start.interrupt();
		start.join();
		assertEquals(1, exits);
	}

	@Test
	public void pirateFlagShowsMessage42AndOnlyTheLicenceDialog() throws Exception {
		CL_Registry.blockPirate();
		new CL_Application().start();
		assertTrue(shown("This copy is blocked as pirated"));
		assertNotNull(showing(CL_LicenceDialog.class));
	}

	@Test
	public void everyLanguageHasEveryText() {
		// Fifteen codes times text ids 1 to 52: a missing or blank text fails with its code and
		// id, and an empty MESSAGES shows that no lookup raised a message box.
		for (String sCode : "DEU GBR ESP FRA ITA NEE POL POR ARA CHI JAP GRE RUS SUE COR".split(" "))
			for (int i = 1; i <= 52; i++) {
				String sText = CL_Translations.translateByID(i, sCode);
				assertTrue(sCode + " " + i, sText != null && !sText.trim().equals(""));
			}
		assertTrue(MESSAGES.isEmpty());
	}

	@Test
	public void cryptoReadsBackWhatItStoresAndTheOlderEncodingDiffers() {
		// decr reads back what cr stored with the same 29, whereas decr2 yields neither that value
		// nor the plain text; decr of null gives an empty string.
		assertEquals("20000101", CL_Crypto.decr(CL_Crypto.cr("20000101", 29), 29));
		assertFalse(CL_Crypto.decr2(CL_Crypto.cr("20000101", 29), 29).startsWith("20"));
		assertFalse(CL_Crypto.decr2("20000101", 29).startsWith("20"));
		assertEquals("", CL_Crypto.decr(null, 29));
	}
}
