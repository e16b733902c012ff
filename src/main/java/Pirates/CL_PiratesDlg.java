/*
 * Shows a dialog that the title bar cannot close, with a translated heading above a picture and a
 * read-only translated message beside it. The whole layout is built in the constructor, and the
 * dialog is sized from its contents, centred and locked in size. Nothing here makes it visible, so
 * the caller must show it.
 */
package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CL_PiratesDlg extends JDialog implements CL_Constants {

	private static final long serialVersionUID = 1L;
	
	public CL_PiratesDlg() {

		// CONFIG
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle("xxx PIRATE xxx");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		// The close button does nothing, and no other control in this dialog hides it.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// PANEL
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Horizontal fill plus 10 pixels of internal padding on each axis enlarges every cell
		// beyond its component's minimum size.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipadx = 10;
		c.ipady = 10;

		// LABEL
		c.gridx = 0;
		c.gridy = 0;
		// Row 0 of column 0 holds the heading, translation ID 43 in the current language.
		pnl.add(CL_AWT.createLabel(CL_Translations.translateByID(43, CL_Application.m_sLang)), c);

		// IMAGE
		c.gridx = 0;
		c.gridy = 1;
		JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/pirate.gif")));
		// The image cell is fixed at 130x130 whatever the picture's real size.
		lblImg.setPreferredSize(new Dimension(130, 130));
		pnl.add(lblImg, c);
		
		// TEXTAREA
		c.gridx = 1;
		// Column 1 on row 1 places the message to the right of the picture.
		c.gridy = 1;
		JTextArea taa = new JTextArea(CL_Translations.translateByID(44, CL_Application.m_sLang));
		// The language code "ARA" switches the message to right-to-left layout.
		if (CL_Application.m_sLang.equals("ARA"))
			taa.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		taa.setFont(FONT_ARIAL_PLAIN_13);
		taa.setEditable(false);
		// Word wrapping is not enabled, so long lines break at any character.
		taa.setLineWrap(true);
		JScrollPane scroll = new JScrollPane(taa);
		// Text taller than 100 pixels scrolls inside the 500-pixel-wide pane.
		scroll.setPreferredSize(new Dimension(500, 100));
		pnl.add(scroll, c);

		// PANEL
		getContentPane().add(pnl);

		// CONFIG
		this.pack();		
		this.setResizable(false);
		// A null reference centres the dialog on the screen.
		this.setLocationRelativeTo(null);

	}

}
