/*
 * Serves the version file and the installer under /UPGRADE and /DOWNLOADS through TestSupport's
 * local server and runs CL_AutomaticUpgradeThread, joining each thread before checking messages,
 * files and parameters. The flag given to the thread decides whether an equal version is reported.
 * versionIsHigher is also checked directly against a written version file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.Model.CL_Parameters;

import Upgrade.CL_AutomaticUpgradeThread;
import Upgrade.CL_UpgradeSoftwares;

import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The update check.
 */
public class UpgradeTest extends TestSupport {

	@Test
	public void sameVersionSaysItIsTheLatestOnlyFromTheMenu() throws Exception {
		SERVED.put("/UPGRADE/quickaccess.txt", "2024.0.0\n");
		// Of the two runs on an equal version, only one shows a message, so MESSAGES holds exactly
		// one text.
		new CL_AutomaticUpgradeThread(true).join();
		new CL_AutomaticUpgradeThread(false).join();
		assertEquals(1, MESSAGES.size());
		assertTrue(shown("You have the latest version"));
	}

	/**
	 * This machine has no program for .jar files, so the installer does not open.
	 */
	@Test
	public void higherVersionIsDownloadedOverHttpsAndStoredAndAnInstallerThatDoesNotOpenKeepsTheProgram() throws Exception {
		SERVED.put("/UPGRADE/quickaccess.txt", "2099.1.0\n");
		SERVED.put("/DOWNLOADS/java_quickaccess_install.jar", "installer");
		// YES answers the download question.
		ANSWERS.add(JOptionPane.YES_OPTION);
		new CL_AutomaticUpgradeThread(false).join();
		assertEquals("installer", read("Upgrade/java_quickaccess_install.jar"));
		// FETCHED lists every address requested, and none of them may use plain http.
		assertFalse(FETCHED.toString(), FETCHED.toString().contains("http:"));
		assertEquals("2099.1.0", CL_Parameters.get("AUTOMATICVERSION"));
		assertEquals(0, exits);
	}

	@Test
	public void versionsCompareNumberByNumber() throws Exception {
		write("Upgrade/quickaccess.txt", "2024.10.0\n");
		// Numbers are compared one by one: 10 beats 9, although "10" sorts before "9" as text.
		// 2025.0 is above the file's version, and a file holding no version gives false.
		assertTrue(CL_UpgradeSoftwares.versionIsHigher(file("Upgrade/quickaccess.txt").getPath(), "2024.9.5"));
		assertFalse(CL_UpgradeSoftwares.versionIsHigher(file("Upgrade/quickaccess.txt").getPath(), "2024.10.0"));
		assertFalse(CL_UpgradeSoftwares.versionIsHigher(file("Upgrade/quickaccess.txt").getPath(), "2025.0"));
		write("Upgrade/quickaccess.txt", "<html>");
		assertFalse(CL_UpgradeSoftwares.versionIsHigher(file("Upgrade/quickaccess.txt").getPath(), "2024.0.0"));
	}
}
