/*
 * First-start language choice: the combo lists the country of each code in CODES and preselects
 * the current CL_Application.m_sLang. OK stores the chosen code as the LANG parameter, sets
 * FIRSTSTART to false, hides the dialog and calls the application's start. Closing the window
 * instead exits the program.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * First start: the user picks the language of the program among those of LANGUAGES.XML.
 */
public class CL_StartLangDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = 1L;

	/**
	 * Combo item i stands for CODES[i], so the order here sets both the list order and the stored
	 * code. Each code needs a record in LANGUAGES.XML, as getCountry is called on the lookup
	 * result without a null check.
	 */
	private static final String[] CODES = { "DEU", "GBR", "ESP", "FRA", "ITA", "NEE", "POL", "POR", "ARA", "CHI", "JAP", "GRE", "RUS", "SUE", "COR" };

	private CL_Application m_application = null;
	private JComboBox m_cboLanguages = null;
	private JButton m_btnOK = null;

	public CL_StartLangDialog(CL_Application _application) {
		super();
		m_application = _application;
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle("QuickAccess");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		JPanel pnlCenter = new JPanel();
		pnlCenter.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang)));
		pnlCenter.add(m_cboLanguages = CL_AWT.createCombo400());
		for (int i = 0; i < CODES.length; i++)
			m_cboLanguages.addItem(CL_Languages.selectByCode(CODES[i]).getCountry());
		// When m_sLang is not one of CODES, indexOf gives -1 and the combo starts with nothing
		// selected.
		m_cboLanguages.setSelectedIndex(Arrays.asList(CODES).indexOf(CL_Application.m_sLang));
		this.getContentPane().add(pnlCenter, BorderLayout.CENTER);

		JPanel pnlSouth = new JPanel();
		pnlSouth.add(m_btnOK = CL_AWT.createButton120(this, "OK"));
		this.getContentPane().add(pnlSouth, BorderLayout.SOUTH);

		// Closing without a choice ends the program, as the licence dialog does.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(null);
	}

	/**
	 * OK stores the language, ends the first start and starts the program.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnOK) {
			// The selected index maps back to a code, e.g. index 3 gives "FRA". Each set call
			// parses and rewrites PARAMETERS.XML, so LANG is written before FIRSTSTART.
			CL_Parameters.set("LANG", CODES[m_cboLanguages.getSelectedIndex()]);
			CL_Parameters.set("FIRSTSTART", "false");
			this.setVisible(false);
			// The dialog is hidden before start runs, so it no longer shows over the windows that
			// start opens.
			m_application.start();
		}
	}
}
