/*
 * Collects a user name and licence code and decides at startup whether the application may run.
 * start() checks the pirate flag and the stored user keys, then either initializes the controller
 * directly or shows this dialog, and may open vendor pages in the browser. The demo button
 * continues while trial days remain. The save button runs CL_Licence.controlLicence, installs the
 * pair through CL_IP, checks its activation count against a limit and stores the keys. Each
 * refused path ends the process with System.exit, and so does closing the window.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Boite de dialogue de gestion de la licence.
 *
 */
public class CL_LicenceDialog
   extends JDialog
   implements ActionListener, CL_Constants {

    private static final long serialVersionUID = 8774626589910221950L;

    private JButton  m_btnDemo        = null;
    private JButton  m_btnSave        = null;
    private JTextField m_TxtUser      = null;
    private JTextField m_TxtCode      = null;

    /**
     * Receives initialize() on every path that lets the application continue.
     */
    private CL_Controller     m_controller = null;

    /**
     * Self-reference handed to CL_Licence.controlLicence so that it can hide this dialog before
     * showing its own window; inside the listener methods it is the same object as this.
     */
    private CL_LicenceDialog  m_licenceDlg  = null;

  /*=============================================================
   * Constructeur
   *=============================================================*/
  public CL_LicenceDialog(CL_Controller _controller) {

    super();

    JPanel licencePane = null;
    JPanel pnlS        = null;

    // Configuration principale
    this.setFont(FONT_ARIAL_PLAIN_13);

    // Texts come from CL_Translations by numeric ID in CL_Application.m_sLang, read once at
    // construction.
    this.setTitle(CL_Translations.translateByID(25, CL_Application.m_sLang));
    this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

    // Insere les cles de registre si elles n existent pas
    CL_Registry.insertKEYS();

    m_controller = _controller;
    m_licenceDlg = this;

    // Panneau centre
    licencePane = new JPanel();
    // Two rows of label and text field: user name first, licence code second.
    licencePane.setLayout(new GridLayout(2, 2, 3, 3));
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(26, CL_Application.m_sLang)));
    licencePane.add(m_TxtUser = CL_AWT.createTextField300L());
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(27, CL_Application.m_sLang)));
    licencePane.add(m_TxtCode = CL_AWT.createTextField300L());
    this.getContentPane().add(licencePane, "Center");

    // Panneau Sud
    pnlS = new JPanel();
    // The demo button label starts with the remaining trial days. The insertKEYS call above must
    // come first, because verifyKEYS parses the stored keys as integers and may itself record the
    // trial as blocked.
    pnlS.add(m_btnDemo         = CL_AWT.createButton200(this, CL_Registry.verifyKEYS() + " " + CL_Translations.translateByID(28, CL_Application.m_sLang)));
    pnlS.add(m_btnSave         = CL_AWT.createButton200(this, CL_Translations.translateByID(29, CL_Application.m_sLang)));
    this.getContentPane().add(pnlS, "South");

    // Closing the dialog ends the whole application rather than just hiding the window.
    this.addWindowListener(new WindowHandler());

    this.pack();
    this.setResizable(false);       // Taille de la fenetre fixe

    // Centred on screen; the dialog stays hidden until start() decides it is needed.
    this.setLocationRelativeTo(null);

    // Position initiale
    this.setVisible(false);

   } // Constructeur
  /*=============================================================*/

  /**
   * Classe de gestion des evenements de la boite de dialogue.
   *
   */
  class WindowHandler
      extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
      // No licence decision is made on close: the process simply stops.
      System.exit(0);
    }

  }


  /*=============================================================
   * Methode start
   *=============================================================*/
  public void start() {

    // A stored pirate flag takes the else branch, which always ends by showing this dialog, so
    // only a valid code reaching unblockPirate clears it.
    if (!CL_Registry.isPirate()) {

      // Verifie l'utilisateur
      if (CL_RegistryUser.verifyKEYS() == true) {
        // Stored user keys that verify skip the dialog entirely.
        m_controller.initialize();
      } else {
        // verifyKEYS returns the remaining trial days; the pages open only when that value is 0,
        // 10, 20 or 30. For example, 20 days left opens them and 19 does not. Each of the three
        // calls re-reads the preferences and may write the trial block.
        if ((CL_Registry.verifyKEYS() >= 0) &&
            (CL_Registry.verifyKEYS() < 31) &&
            (CL_Registry.verifyKEYS() % 10 == 0)) {
           if (Desktop.getDesktop().isSupported( Desktop.Action.BROWSE )) {
             // Browser errors are swallowed; the dialog is still shown below.
             try {
               Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="+CL_Application.m_sLang));
               Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-quickaccess/quickaccess.aspx?LANGUAGE="+CL_Application.m_sLang));
               Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang));
               Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="+CL_Application.m_sLang));
               Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=QA&LANGUAGE="+CL_Application.m_sLang));
             } catch (IOException ex) {
             } catch (URISyntaxException ex) {
             }
           }
        }
        // Shown whether or not pages were opened, so the user can pick demo or enter a code.
        this.setVisible(true);
      }
    } else {
        // Ouvre le site de vente
        if (Desktop.getDesktop().isSupported( Desktop.Action.BROWSE )) {
         try {
           Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="+CL_Application.m_sLang));
           Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-quickaccess/quickaccess.aspx?LANGUAGE="+CL_Application.m_sLang));
           Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang));
           Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="+CL_Application.m_sLang));
           Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=QA&LANGUAGE="+CL_Application.m_sLang));
         } catch (IOException ex) {
         } catch (URISyntaxException ex) {
         }
        }
        // Message 42 follows the browser pages and precedes the dialog.
        CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(42, CL_Application.m_sLang)),
                                        "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
        this.setVisible(true);
    }

   } // start
  /*=============================================================*/

  /*=============================================================
   * Methode actionPerformed
   *=============================================================*/
  public void actionPerformed(ActionEvent e) {

    // Demo: verifyKEYS returning 0 means the trial is over or latched as blocked, which ends the
    // process; any positive count starts the application.
    if (e.getSource() ==  m_btnDemo) {
      this.setVisible(false);
      if (CL_Registry.verifyKEYS() == 0) {
        CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(30, CL_Application.m_sLang)),
                                        "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);

        System.exit(0);
      } else {
        m_controller.initialize();
      }
    } else if (e.getSource() ==  m_btnSave) {
      // Trimming writes back into the fields, so every later getText() call below sees the same
      // trimmed values.
      m_TxtUser.setText(m_TxtUser.getText().trim());
      m_TxtCode.setText(m_TxtCode.getText().trim());

      // Verifie les saisis
      if ((m_TxtUser.getText().equals("")) ||
          (m_TxtCode.getText().equals(""))) {
        // An empty name or code is ignored silently and the dialog stays open.
        return ;
      }

      // Verifie la licence
      if (CL_Licence.controlLicence(m_licenceDlg, m_TxtUser.getText(), m_TxtCode.getText()) == true) {

        // Installe l'IP
        CL_IP.install(m_TxtUser.getText(), m_TxtCode.getText());

        // controlLicence returns true only for a name of at least 11 characters, which keeps the
        // substring(2, 4) calls below in range; for names not starting with QA it ends the process
        // itself. The count values 999999 and 9999 are each handled as a stop case with their own
        // message.
        if (CL_IP.getCount() == 999999) {
          CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang) +
                                          " [https://activation.vendor.example/]"),
                                          "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
          System.exit(0);
        }

        if (CL_IP.getCount() == 9999) {
          CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(52, CL_Application.m_sLang)),
                                          "QuickAccess", CL_OptionPane.ERROR_MESSAGE);
          System.exit(0);
        }

        // Characters 2 and 3 of the name choose the rule. SI or EN uses the maximum reported by
        // CL_IP. Anything else reads the seat limit from the name itself, from index 2 up to the
        // first '-'. For example, "QA25-ABCDEFG" gives "25", which is neither SI nor EN, so the
        // limit is 25.
        if (!((m_TxtUser.getText().substring(2, 4).equals("SI")) ||
            (m_TxtUser.getText().substring(2, 4).equals("EN")))) {
          // Verifie l'IP
          if ((CL_IP.getCount() > 0) &&
              (CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-"))))) {
            // Accepted when the count is between 1 and the limit. With a limit of 25 and a count
            // of 3, the keys are stored, the pirate flag is cleared and 22 is reported as
            // remaining. The name needs a '-' after index 2 with only digits before it, or
            // substring or parseInt throws.
            CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
            CL_Registry.unblockPirate();
            CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(34, CL_Application.m_sLang)),
                                            "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
            CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(46, CL_Application.m_sLang) + " " +
                                            (Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-"))) - CL_IP.getCount())),
                                            "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
            CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(48, CL_Application.m_sLang)),
                                            "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
            // Hidden before initialize so that the application takes over from this dialog.
            this.setVisible(false);
            m_controller.initialize();
          } else {
            // A count of 0, or one above the limit, ends the process.
            CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(47, CL_Application.m_sLang)),
                                            "QuickAccess", CL_OptionPane.ERROR_MESSAGE);
            System.exit(0);
          }
        } else {
            // A maximum of 9999 gets the same treatment as a count of 9999 above: message 52, then
            // exit.
            if (CL_IP.getMax() == 9999) {
              CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(52, CL_Application.m_sLang)),
                                              "QuickAccess", CL_OptionPane.ERROR_MESSAGE);
              System.exit(0);
            }

            // Verifie l'IP
            if (CL_IP.getCount() <= CL_IP.getMax()) {
              // Here a count equal to the maximum is still accepted, and the message shows
              // count/max, for example 3/5.
              CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
              CL_Registry.unblockPirate();
              CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(34, CL_Application.m_sLang)),
                                              "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
              CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(50, CL_Application.m_sLang) + " " + CL_IP.getCount() + "/" +
                                                                       CL_IP.getMax()), "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
              this.setVisible(false);
              m_controller.initialize();
            } else {
              // The refusal message includes both numbers, for example [6 > 5].
              CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(47, CL_Application.m_sLang) + " [" + CL_IP.getCount() + " > " + CL_IP.getMax() + "]"),
                                              "QuickAccess", CL_OptionPane.ERROR_MESSAGE);
              System.exit(0);
            }

        }
      } else {
        // A failed code check leaves the dialog open for another attempt.
        CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(35, CL_Application.m_sLang)),
                                        "QuickAccess", CL_OptionPane.INFORMATION_MESSAGE);
      }
    }

   } // actionPerformed
  /*=============================================================*/

} // class
