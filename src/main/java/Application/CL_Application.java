/*
 * Starts a system-tray desktop application and runs its startup checks in a fixed order.
 * initialize checks for an install marker, folds pending configuration from XMLNEW into the live
 * XML files, applies the look and feel named by STYLE, and runs a periodic online licence check
 * whose last-success date is kept encoded under BASE. It then shows a splash screen, may launch an
 * automatic upgrade, and either opens the first-start language dialog (passing this frame) or
 * calls start. start builds the controller shared through the static m_controller and hands it to
 * the licence dialog; main sets DEFAULT_JAR before initialize.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Bars;
import Application.Model.CL_Bars3;
import Application.Model.CL_Buttons;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Translations;

import Bean.CL_BeanBar;
import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Path;

import java.awt.Frame;
import java.awt.SystemTray;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Implements CL_Constants, which is how DATEFORMATyyyyMMdd is reachable unqualified below.
 */
public class CL_Application extends Frame implements CL_Constants {
	private static final long serialVersionUID = -5487677374798276760L;

	/**
	 * Holds "FRA" only until initialize, and later start, overwrite it from the LANG parameter.
	 */
	public static String    m_sLang                 = "FRA";
	public static String    m_sStyle                = null;

	/**
	 * Stays null until start runs, so nothing may read it during initialize.
	 */
	public static CL_Controller	m_controller						= null;
	
	/**
	 * Falls back to the working directory; main replaces it when exactly one argument is given.
	 */
	public static String DEFAULT_JAR = System.getProperty("user.dir");

	/**
	 * Application's initialization
	 */
	public void initialize() {
		// A missing marker file, or any exception while checking for it, shows the launch command
		// with its install-path placeholder and ends the process.
		try {
			if (   ! new File(CL_Path.getDefault()+"XML/QUICKACCESS.HERE").exists()) {
				JOptionPane.showMessageDialog(  null, "java -jar '$INSTALL_PATH"+File.separator+"src"+File.separator+"quickaccess.jar' '$INSTALL_PATH"+File.separator+"src"+File.separator+"'", "QuickAccess", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(  null, "java -jar '$INSTALL_PATH"+File.separator+"src"+File.separator+"quickaccess.jar' '$INSTALL_PATH"+File.separator+"src"+File.separator+"'", "QuickAccess", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		
		// Backups are taken before any of the XML files below are replaced or merged.
		CL_Parameters.makeBak();
		CL_Bars.makeBak();
		CL_Buttons.makeBak();
		
		  
		// A leftover PARAMETERS3 from an earlier run is removed so the merge below starts from the
		// shipped file.
		if (   new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").exists())
	 		   new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").delete();
		if (   new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").exists()) {
			if (   new File(CL_Path.getDefault()+"XML/PARAMETERS.XML").exists()) {
				// Merge: the shipped file is copied to PARAMETERS3, each existing name/value is
				// written into it through updateRecord so the user's values override shipped ones
				// of the same name, and the result is copied back over PARAMETERS.XML.
				CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"));
				new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
				ArrayList<CL_BeanParameter> al	= CL_Parameters.selectAll();
				for (int i=0 ; i<al.size() ; i++)
						CL_Parameters3.updateRecord(al.get(i).getName(), al.get(i).getValue());

				CL_File.copy (new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));
			} else {
				// With no existing parameters file the shipped one is installed as is.
				CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));
				new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
			}
		}
		if (   new File(CL_Path.getDefault()+"XML/BARS3.XML").exists())
 		   new File(CL_Path.getDefault()+"XML/BARS3.XML").delete();
		if (   new File(CL_Path.getDefault()+"XMLNEW/BARS.XML").exists()) {
			if (   new File(CL_Path.getDefault()+"XML/BARS.XML").exists()) {
				// Same pattern as parameters, except each existing bar is added to the shipped set
				// with addRecord instead of updating by name.
				CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/BARS.XML"), new File(CL_Path.getDefault()+"XML/BARS3.XML"));
				new File(CL_Path.getDefault()+"XMLNEW/BARS.XML").delete();
				ArrayList<CL_BeanBar> al	= CL_Bars.selectAllRecords();
				for (int i=0 ; i<al.size() ; i++)
					CL_Bars3.addRecord(al.get(i));

				CL_File.copy (new File(CL_Path.getDefault()+"XML/BARS3.XML"), new File(CL_Path.getDefault()+"XML/BARS.XML"));
			} else {
				CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/BARS.XML"), new File(CL_Path.getDefault()+"XML/BARS.XML"));
				new File(CL_Path.getDefault()+"XMLNEW/BARS.XML").delete();
			}
		}
		// Buttons are installed only when none exist; an existing BUTTONS.XML is never merged.
		if (   ! new File(CL_Path.getDefault()+"XML/BUTTONS.XML").exists()
				&& new File(CL_Path.getDefault()+"XMLNEW/BUTTONS.XML").exists()) {
			CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/BUTTONS.XML"), new File(CL_Path.getDefault()+"XML/BUTTONS.XML"));
			new File(CL_Path.getDefault()+"XMLNEW/BUTTONS.XML").delete();
		}
		// LICENCE and LANGUAGES are copied when absent but not deleted here; the XMLNEW cleanup
		// below removes them.
		if (   ! new File(CL_Path.getDefault()+"XML/LICENCE.XML").exists()
				&& new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").exists()) {
			CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML"), new File(CL_Path.getDefault()+"XML/LICENCE.XML"));
		}
		if (   ! new File(CL_Path.getDefault()+"XML/LANGUAGES.XML").exists()
				&& new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").exists()) {
			CL_File.copy (new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML"), new File(CL_Path.getDefault()+"XML/LANGUAGES.XML"));
		}
		// BASE is rewritten into the form CL_Crypto.cr produces, whether it was stored plain
		// (starting with "20") or in the form decr2 reverses. The XMLNEW files are deleted before
		// the directory itself, because File.delete fails on a non-empty directory.
		if (   new File(CL_Path.getDefault()+"XMLNEW").exists()) {
			String    sBase       = CL_Parameters.get("BASE");
			if (sBase.startsWith("20"))
				CL_Parameters.set("BASE", CL_Crypto.cr(sBase, 29));
			if (CL_Crypto.decr2(sBase, 29).startsWith("20"))
				CL_Parameters.set("BASE", CL_Crypto.cr(CL_Crypto.decr2(sBase, 29), 29));
			new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
			new File(CL_Path.getDefault()+"XMLNEW/BUTTONS.XML").delete();
			new File(CL_Path.getDefault()+"XMLNEW/BARS.XML").delete();
			new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").delete();
			new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").delete();
			new File(CL_Path.getDefault()+"XMLNEW").delete();
			
			// advertising.jar is removed only during this post-XMLNEW cleanup.
			if (   new File(CL_Path.getDefault()+"advertising.jar").exists())
				       new File(CL_Path.getDefault()+"advertising.jar").delete();
		}
		
		// Read after the merge so the merged values take effect.
		m_sLang     = CL_Parameters.get("LANG");
		m_sStyle    = CL_Parameters.get("STYLE");

		// Each recognised style loads its look-and-feel class by name. A failure only prints the
		// stack trace and keeps the default look, and an unrecognised style (the spelling
		// "Kunstoff" included) changes nothing.
		if      (m_sStyle.equals("Windows"))
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (UnsupportedLookAndFeelException e1) {
				e1.printStackTrace();
			}
		else if      (m_sStyle.equals("Motif"))
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (UnsupportedLookAndFeelException e1) {
				e1.printStackTrace();
			}
			else if      (m_sStyle.equals("GTK"))
				try {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (UnsupportedLookAndFeelException e1) {
					e1.printStackTrace();
				}
				else if (m_sStyle.equals("MacOS"))
					try {
						UIManager.setLookAndFeel("com.apple.laf.AquaLookAndFeel");
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					} catch (InstantiationException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (UnsupportedLookAndFeelException e1) {
						e1.printStackTrace();
					}
					else if (m_sStyle.equals("Kunstoff"))
						try {
							UIManager.setLookAndFeel("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
						} catch (ClassNotFoundException e1) {
							e1.printStackTrace();
						} catch (InstantiationException e1) {
							e1.printStackTrace();
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
						} catch (UnsupportedLookAndFeelException e1) {
							e1.printStackTrace();
						}
						else if (m_sStyle.equals("Metal"))
							try {
								UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
							} catch (ClassNotFoundException e1) {
								e1.printStackTrace();
							} catch (InstantiationException e1) {
								e1.printStackTrace();
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							} catch (UnsupportedLookAndFeelException e1) {
								e1.printStackTrace();
							}
		// Runs only for a registered user with a non-empty name. BASE decodes to the yyyyMMdd day
		// D of the last successful online check. Once D+1 at midnight has passed, verification is
		// attempted. If there is no connection, use continues until D+30 at midnight (1 + 29 days)
		// has passed, after which the process exits.
		if ( ! CL_RegistryUser.getName().equals("")) {
			Calendar  cal_now        = Calendar.getInstance();
			Calendar  cal_BASE       = Calendar.getInstance();
			cal_now.setTime(new Date());
			try {
				cal_BASE.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.get("BASE"), 29)));
				cal_BASE.add(Calendar.DAY_OF_YEAR, 1);
				if (cal_BASE.getTime().before(cal_now.getTime())) {
					CL_IP2.verify(CL_RegistryUser.getName(), CL_RegistryUser.getLicence());
					if (CL_IP2.isNotConnected()) {
						cal_BASE.add(Calendar.DAY_OF_YEAR, 29);
						if (cal_BASE.getTime().before(cal_now.getTime())) {
							JOptionPane.showMessageDialog(  null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "QuickAccess", JOptionPane.INFORMATION_MESSAGE);
							System.exit(0);
						}
					} else if (CL_IP2.isExpired()) {
						CL_RegistryUser.resetKEYS();
						JOptionPane.showMessageDialog(  null, CL_AWT.createLabel("LICENCE - EXPIRED !"), "QuickAccess", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					} else if (CL_IP2.isNotOK()){
						CL_RegistryUser.resetKEYS();
						JOptionPane.showMessageDialog(  null, CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"), "QuickAccess", JOptionPane.INFORMATION_MESSAGE);
						System.exit(0);
					} else if (CL_IP2.isOK()){
						// A successful check stores today as the new D, restarting the grace
						// period.
						CL_Parameters.set("BASE", CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(cal_now.getTime()), 29));
					}
				} else {
					// cal_BASE is D+1 here, so subtracting 31 gives D-30. A BASE more than 30 days
					// ahead of today resets to the fixed early value, which forces verification on
					// the next launch.
					cal_BASE.add(Calendar.DAY_OF_YEAR, -31);
					if (cal_BASE.getTime().after(cal_now.getTime())) {
						CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
					}
				}
			} catch (ParseException e) {
				CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
				JOptionPane.showMessageDialog(  null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "QuickAccess", JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
		}
		// With TRYS true the application never starts: the dialog stays up for 30 seconds and then
		// the process exits.
		if (Boolean.parseBoolean(CL_Parameters.get("TRYS"))) {
			final CL_PiratesDlg       dlg      = new CL_PiratesDlg();
			dlg.setVisible(true);
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {}
			dlg.setVisible(false);
			System.exit(0);
		}
		// The splash is hidden after a fixed 3-second wait, whether or not the asynchronous image
		// loader has finished.
		final CL_SplashScreen	splash = new CL_SplashScreen();
		splash.setUndecorated(true);
		splash.positionAtCenter(1, 1);
		splash.setVisible(true);

		final CL_AsyncImageLoader loader = new CL_AsyncImageLoader(splash, CL_Path.getDefault()+"Images/splashimage.gif");
		loader.start();
		try { Thread.sleep(3000); } catch (InterruptedException e) { e.printStackTrace(); }
		splash.setVisible(false);
		try {
			// An upgrade thread is started when 30 days have passed since the stored date. The
			// date is then set to today, so at most one upgrade starts per 30 days.
			Calendar  cal_AUTO       = Calendar.getInstance();
			cal_AUTO.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
			cal_AUTO.add(Calendar.DAY_OF_YEAR, 30);
			if (cal_AUTO.getTime().before(new Date())) {
				new CL_AutomaticUpgradeThread(true);
				CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
			}
		} catch (Exception e) {
			CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
		}

		// On first start the language dialog receives this frame; otherwise start runs directly.
		if (Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"))) {
			CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
			startDlg.setVisible(true);
		} else
			this.start();
	}

	/**
	 * Runs only after initialize has prepared the parameters and look and feel. It re-reads LANG,
	 * which the first-start dialog may have changed, and builds the controller before the licence
	 * dialog that receives it.
	 */
	public void start() {
		m_sLang     = CL_Parameters.get("LANG");
		// Without system tray support the translated message 40 is shown with the running Java
		// version, and the process exits.
		if (! SystemTray.isSupported()) {
			JOptionPane.showMessageDialog(  null, CL_AWT.createLabel(CL_Translations.translateByID(40, m_sLang)+" ("+System.getProperty("java.version")+")"), "QuickAccess", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
		m_controller        = new CL_Controller();

		CL_LicenceDialog    ls      = new CL_LicenceDialog(m_controller);
		ls.start();
	}

	/**
	 * Only a single argument replaces DEFAULT_JAR; any other count keeps the working directory.
	 */
	public static void main(String[] args) {
		if (args.length == 1)
			DEFAULT_JAR		= args[0];
		CL_Application theApp = new CL_Application();
		theApp.initialize();
	}
}
