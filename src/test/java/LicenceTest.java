/*
 * Drives the licence dialog and the licence, registry, time and activation classes through
 * TestSupport, which gives each test fresh install files, empty preferences and a local server
 * whose answers SERVED sets. Dialog tests start CL_Application, look the window up with showing
 * and press its buttons by their text. Message boxes are answered by TestSupport's background
 * thread, which records their texts in MESSAGES for shown to poll, and calls to System.exit are
 * caught by exits. The other tests call the static classes directly and check what they store or
 * return.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;

import IP.CL_IP;
import IP.CL_IP2;

import Licence.CL_Licence;
import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Util.CL_ABC;
import Util.CL_TimeStamp;

import java.awt.SystemTray;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The trial and the licence dialog, and the rules of the licence and activation classes. No
 * valid licence code is made: every path here stays behind the licence check.
 */
public class LicenceTest extends TestSupport {

	@Test
	public void trialButtonShowsThirtyDaysAndOpensTheProgram() throws Exception {
		// startTrial presses "30 days of trial"; reset removed every earlier tray icon, so exactly
		// one icon means the program opened.
		startTrial();
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
	}

	@Test
	public void trialOverShowsMessage30AndExits() throws Exception {
		// BLOCK under QAOKKEY puts the trial in its ended state, so the trial button reads "0 days
		// of trial".
		Preferences.userRoot().put("QAOKKEY", "BLOCK");
		new CL_Application().start();
		CL_LicenceDialog dlg = showing(CL_LicenceDialog.class);
		assertTrue(exits(() -> find(dlg, JButton.class, "0 days of trial").doClick()));
		assertTrue(shown("The trial period is over"));
	}

	@Test
	public void registerIgnoresEmptyFieldsAndRefusesAWrongCode() throws Exception {
		new CL_Application().start();
		CL_LicenceDialog dlg = showing(CL_LicenceDialog.class);
		JButton btnSave = find(dlg, JButton.class, "Register");
		// With both fields empty the button does nothing, so no message box appears.
		btnSave.doClick();
		assertTrue(MESSAGES.isEmpty());
		find(dlg, JTextField.class, null).setText("  QA12-SOMEONE-122099 ");
		((JTextField) find(dlg, JTextField.class, null).getParent().getComponent(3)).setText("ABCD-EFGH");
		btnSave.doClick();
		assertTrue(shown("This licence code is not valid"));
		// After the refusal the name field holds the name without the spaces it was typed with.
		assertEquals("QA12-SOMEONE-122099", find(dlg, JTextField.class, null).getText());
		assertTrue(dlg.isVisible());
		assertEquals("", CL_RegistryUser.getName());
	}

	@Test
	public void licenceControlRefusesShortNamesAndWrongCodes() {
		assertFalse(CL_Licence.controlLicence(null, "QA12-SHORT", ""));
		assertFalse(CL_Licence.controlLicence(null, "QA12-SOMEONE-122099", "1-2-3-4"));
		// Each digit becomes a letter (1 to B, 2 to C, 9 to J), while dashes and letters are kept.
		assertEquals("BC-J-ab", CL_ABC.convert("12-9-ab"));
	}

	@Test
	public void storedUserIsOnlyKeptWithAValidCode() {
		assertFalse(CL_RegistryUser.verifyKEYS());
		CL_RegistryUser.insertKEYS("QA12-SOMEONE-122099", "WRONG");
		assertFalse(CL_RegistryUser.verifyKEYS());
		CL_RegistryUser.resetKEYS();
		assertEquals("", CL_RegistryUser.getLicence());
	}

	@Test
	public void licenceExpiresOnItsEndMonth() {
		// The date is read between the DDD marks of /time.aspx. On 17/12/2026 the first key is not
		// expired and the second, whose last group is 012020, is.
		SERVED.put("/time.aspx", "<p>DDD17/12/2026DDD</p>");
		CL_RegistryUser.insertKEYS("QA12-SOMEONE-122099", "CODE");
		assertFalse(CL_TimeStamp.isLicenceExpired());
		CL_RegistryUser.insertKEYS("QA12-SOMEONE-012020", "CODE");
		assertTrue(CL_TimeStamp.isLicenceExpired());
	}

	@Test
	public void activationAnswersRefusalUnreachableAndUnreadable() {
		// A number answered by /install.aspx becomes the count after install and the result of
		// uninstall, while for verify it is neither OK nor NOTOK.
		SERVED.put("/install.aspx", "9999");
		CL_IP.install("QA12-SOMEONE-122099", "CODE");
		assertEquals(9999, CL_IP.getCount());
		assertEquals(9999, CL_IP.uninstall("QA12-SOMEONE-122099", "CODE"));
		CL_IP2.verify("QA12-SOMEONE-122099", "CODE");
		assertFalse(CL_IP2.isOK() || CL_IP2.isNotOK());
		SERVED.put("/install.aspx", "NOTOK");
		CL_IP2.verify("QA12-SOMEONE-122099", "CODE");
		assertTrue(CL_IP2.isNotOK());
		// With nothing served the server answers 404: install then leaves 999999 as both count and
		// maximum, and verify reports no connection.
		SERVED.clear();
		CL_IP.install("QA12-SOMEONE-122099", "CODE");
		assertEquals(999999, CL_IP.getCount());
		assertEquals(999999, CL_IP.getMax());
		CL_IP2.verify("QA12-SOMEONE-122099", "CODE");
		assertTrue(CL_IP2.isNotConnected());
	}
}
