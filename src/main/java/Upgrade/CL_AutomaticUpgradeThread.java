/*
 * Checks for a newer release on a background thread and, if the user agrees, downloads the
 * installer for the current platform, records its version and opens it. The application then
 * exits. The thread starts itself, and the automatic flag only decides whether a manual check
 * reports that no update exists.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;
import Util.CL_Servers;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants {

	boolean isAutomatic = false;
	/**
	 * Each URL calls getRandomServer separately, so the Windows and other-platform downloads may
	 * use different servers.
	 */
	String URL_AUTO_UPGRADE_WIN = "https://" + CL_Servers.getRandomServer() + "/DOWNLOADS/" + SOFTWARE.toLowerCase() + "_win32_setup.exe";
	String PATH_AUTO_UPGRADE_WIN = CL_Path.getDefault() + "Upgrade/" + SOFTWARE.toLowerCase() + "_win32_setup.exe";
	String URL_AUTO_UPGRADE_OTHER = "https://" + CL_Servers.getRandomServer() + "/DOWNLOADS/java_" + SOFTWARE.toLowerCase() + "_install.jar";
	String PATH_AUTO_UPGRADE_OTHER = CL_Path.getDefault() + "Upgrade/java_" + SOFTWARE.toLowerCase() + "_install.jar";

	public CL_AutomaticUpgradeThread(boolean _isAutomatic) {
		isAutomatic = _isAutomatic;
		// Starting inside the constructor means creating the object is enough to begin the check.
		this.start();
	}
	
	public void run() {
		
		// GET THE FILE TO CHECK THE VERSION
		if (CL_HTTPGetFile.getFile("https://www.softwarevendor.example/UPGRADE/quickaccess.txt", PATH_UPGRADE)) {
			// CHECK THE VERSION
			if (CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE, VERSION)) {
				// ASK
				int n = CL_OptionPane.showConfirmDialog(null, CL_Translations.translateByID(31, CL_Application.m_sLang), "QuickAccess " + CL_UpgradeSoftwares.VERSIONUPGRADE, JOptionPane.YES_NO_OPTION);
				// A "No" answer or closing the dialog leaves everything unchanged.
				if (n == JOptionPane.YES_OPTION) { 
					// Any OS name containing "win" gets the setup executable, and all other
					// systems get the installer jar.
					if (System.getProperty("os.name").toLowerCase().contains("win")) {
						// GET THE NEW VERSION (WIN)
						if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_WIN, PATH_AUTO_UPGRADE_WIN)) {
							// The new version is stored before launching, so it stays recorded
							// even if opening the installer fails.
							CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
							try {
								// Without OPEN support the downloaded file stays in place and the
								// thread ends without exiting.
								if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) {
									try {
										Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_WIN));
										// The application exits only after the installer has been
										// handed to the desktop.
										System.exit(0);
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}
							} catch(Exception e) {e.printStackTrace();}
						}
					} else {
						// GET THE NEW VERSION (OTHER)
						if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_OTHER, PATH_AUTO_UPGRADE_OTHER)) {
							// This mirrors the Windows branch, recording the version before the
							// jar is opened.
							CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
							try {
								if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) {
									try {
										Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_OTHER));
										System.exit(0);
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}
							} catch(Exception e) {e.printStackTrace();}
						}
					}
				}
			} else {
				// Only a check the user started reports that no newer version exists, while
				// automatic checks stay silent.
				if (!isAutomatic) {
					// NO NEW VERSION
					CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(33, CL_Application.m_sLang)),
							"QuickAccess", JOptionPane.ERROR_MESSAGE);	
				}
			}
		} 
	}
}
