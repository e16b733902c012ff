/*
 * Builds an About dialog showing the version, the registered user in masked form, a translated
 * text, two links, the running JVM's home, version and data model, and the working directory, plus
 * an uninstall button and a close button. All texts come from CL_Translations in the language held
 * by CL_Application.m_sLang when the dialog is constructed. initialize() must run after
 * construction to fill the user label and to enable or disable uninstall from the registry.
 * actionPerformed hides the dialog on Close; on Uninstall it checks the stored licence, calls
 * CL_IP.uninstall, may reset the registry keys, and every branch ends the process.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 
 * CL_AboutDialog
 *
 * <P><B>Description:</B><BR> In the dialog box "About", it is possible to know the JAVA version and the working directory.
 * A registered user can also uninstall, which resets the licence keys of the registry.
 */
public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -7821497888177722419L;
	/**
	 * Starts as translation 38 followed by a space; initialize() adds the masked user name when a
	 * user is registered.
	 */
	private JLabel m_lblUser;
	/**
	 * The buttons are kept as fields so that actionPerformed can tell them apart by event source
	 * and initialize() can enable or disable uninstall.
	 */
	private JButton m_btnUninstall;
	private JButton m_btnClose;

	/**
	 * Constructor of object CL_AboutDialog
	 */
	public CL_AboutDialog() {
		// init ihm
		JPanel pnl; GridBagConstraints c;
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(20, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

		// panel------------------------------------------------------------------------------------------------------------------------------------
		pnl = new JPanel();
		// One constraints object is reused for every row; GridBagLayout copies the constraints
		// when a component is added, so later edits to c affect only the components added after
		// them.
		pnl.setLayout(new GridBagLayout()); c= new GridBagConstraints();
		// fill stays HORIZONTAL for every row because c is never reset; only gridy changes, from 0
		// to 12, which stacks all rows in a single column.
		c.fill=GridBagConstraints.HORIZONTAL; c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=0;
		pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(36, CL_Application.m_sLang)+ " " +VERSION), c);
		
		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=1;
		pnl.add(m_lblUser=CL_AWT.createLabelB(CL_Translations.translateByID(38, CL_Application.m_sLang)+ " "), c);
		
		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=2;
		JTextArea txtArea = new JTextArea(CL_Translations.translateByID(37, CL_Application.m_sLang));		
		JScrollPane scroll = new JScrollPane(txtArea);
		// The fixed 400x100 viewport keeps a long translated text from stretching the packed
		// dialog; with line wrapping, the text scrolls vertically instead.
		scroll.setPreferredSize(new Dimension(400, 100));
		txtArea.setFont(FONT_ARIAL_PLAIN_13);
		txtArea.setLineWrap(true); txtArea.setEditable(false);       
		pnl.add(scroll, c);
		
		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=3;
		pnl.add(new JLabel(" "), c);
		
		c.ipadx=10; c.ipady=10;  c.gridx=0; c.gridy=4;
		// Each link label shows its first argument and targets the base URL completed with the
		// current language code.
		pnl.add(new CL_LinkLabel("https://www.vendor.example/", URL_EUROPESOFTWARES+CL_Application.m_sLang), c);
		
		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=5;
		pnl.add(new CL_LinkLabel("e-Commerce / e-support", URL_SUPPORT+CL_Application.m_sLang), c);
		
		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=6;
		pnl.add(new JLabel(" "), c);
		
		// JVM--------------------------------------------------------------------------------------------------------------------------------------
		JPanel pnlJava= new JPanel();
		// The matte border is 1 pixel on the top, bottom and right and 5 pixels on the left, which
		// marks the JVM block with a red stripe; the path block uses the same shape in blue.
		pnlJava.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.RED));
		pnlJava.setLayout(new GridBagLayout()); GridBagConstraints j= new GridBagConstraints();
		// NONE keeps the labels at their preferred size in a two-column grid of caption and value.
		j.fill=GridBagConstraints.NONE; j.ipadx=10; j.ipady=10; j.gridx=0; j.gridy=0;
		pnlJava.add(CL_AWT.createLabelB("JAVA HOME : "), j);

		j.gridx=1; j.gridy=0;
		pnlJava.add(CL_AWT.createLabel((System.getProperty("java.home")) ), j);

		j.gridx=0; j.gridy=1;
		pnlJava.add(CL_AWT.createLabelB("JAVA VERSION : "), j);

		j.gridx=1; j.gridy=1;
		// sun.arch.data.model is an implementation-specific property; when it is absent, string
		// concatenation shows it as "null".
		pnlJava.add(CL_AWT.createLabel((System.getProperty("java.version")) +" - " + System.getProperty("sun.arch.data.model") +" Bits"), j);

		c.ipadx=10; c.ipady=10; c.gridx=0; c.gridy=7;
		pnl.add(pnlJava, c);
		
		// Return to line
		c.gridx=0; c.gridy=8;
		pnl.add(new JLabel(" "), c);

		// PATH-------------------------------------------------------------------------------------------------------------------------------------
		JPanel pnlPath = new JPanel();
		pnlPath.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.BLUE));
		pnlPath.setLayout(new GridBagLayout());
		GridBagConstraints p = new GridBagConstraints();
		p.fill=GridBagConstraints.NONE; p.ipadx=10; p.ipady=10; p.gridx=0; p.gridy=0;
		pnlPath.add(CL_AWT.createLabel(System.getProperty("user.dir")), p);

		c.gridx=0; c.gridy=9;
		pnl.add(pnlPath, c);
		
		// Return to line
		c.gridx=0; c.gridy=10;
		pnl.add(new JLabel(" "), c);

		// UNINSTALL
		c.gridx=0; c.gridy=11;
		pnl.add(m_btnUninstall = CL_AWT.createButton300( this, CL_Translations.translateByID(45, CL_Application.m_sLang)), c);

		// Return to line
		c.gridx=0; c.gridy=12;
		pnl.add(new JLabel(" "), c);
		getContentPane().add(pnl, BorderLayout.CENTER);

		// button---------------------------------------------------------------------------------------------------------------------------------
		JPanel buttonPane = new JPanel();
		buttonPane.add(m_btnClose = CL_AWT.createButton120( this, CL_Translations.translateByID(24, CL_Application.m_sLang)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// Closing the window disposes of the dialog, whereas the Close button only hides it and
		// leaves the instance usable again.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// pack() runs after every component has been added; the user text set later by
		// initialize() does not re-pack the dialog.
		pack();
	}

	/**
	 * Initialization of the dialog box
	 */
	public void initialize(){
		// An empty name means no registered user. Otherwise the label shows the part before the
		// first hyphen, a star, then the part after the last hyphen, so "AB-CD-EF" becomes
		// "AB*EF"; a name without a hyphen makes indexOf return -1, and substring then throws.
		String sUser = CL_RegistryUser.getName();
		// Uninstall is only possible when a user is registered
		m_btnUninstall.setEnabled(!sUser.equals(""));
		// init user, partially masked
		if(!sUser.equals(""))
			m_lblUser.setText(CL_Translations.translateByID(38, CL_Application.m_sLang) 
					+" "+sUser.substring(0,sUser.indexOf("-"))+"*"
					+sUser.substring(sUser.lastIndexOf("-")+1,sUser.length()));
	}

	/**
	 * Button activation 
	 */
	@Override
	public void actionPerformed(ActionEvent _e) {
		// close
		if( _e.getSource() == m_btnClose )
			setVisible(false);
		else if( _e.getSource() == m_btnUninstall ){
			// get registered user name and licence
			String sName = CL_RegistryUser.getName();
			// CL_Licence.controlLicence checks both registry values, with a null first argument,
			// before any uninstall request is sent.
			String sLicence = CL_RegistryUser.getLicence();
			// cancel uninstall
			if( sName.equals("") )
				System.exit(0);
			// check licence
			else if( CL_Licence.controlLicence( null, sName, sLicence) ){
				// Uninstall request
				int iResult = CL_IP.uninstall( sName, sLicence);
				// Result 999999 shows message 51 with the activation site and exits without
				// resetting the licence keys.
				if( iResult == 999999 ){
					CL_OptionPane.showMessageDialog((JFrame) null, 
							CL_AWT.createLabel( 
									CL_Translations.translateByID(51, CL_Application.m_sLang)
									+ " [https://activation.vendor.example/]" ), 
									"QuickAccess", 
									JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);
				}
				// Uninstallation impossible
				if( iResult == 9999 ){
					// Result 9999 shows error message 52 and also exits with the keys left as they
					// are.
					CL_OptionPane.showMessageDialog((JFrame) null, 
							CL_AWT.createLabel( 
									CL_Translations.translateByID(52, CL_Application.m_sLang) ), 
							"QuickAccess", 
							JOptionPane.ERROR_MESSAGE );
					System.exit(0);
				}
				
				// Reset the licence keys
				CL_RegistryUser.resetKEYS();

				// Any other result reaches this point after the keys are reset; the second message
				// appends the raw number, so result 3 shows text 50 followed by " 3".
				CL_OptionPane.showMessageDialog((JFrame) null, 
						CL_AWT.createLabel( 
								CL_Translations.translateByID(49, CL_Application.m_sLang) ), 
								"QuickAccess", 
								JOptionPane.INFORMATION_MESSAGE);
				CL_OptionPane.showMessageDialog((JFrame) null, 
						CL_AWT.createLabel( 
								CL_Translations.translateByID(50, CL_Application.m_sLang) 
								+" "+iResult ), 
								"QuickAccess", 
								JOptionPane.INFORMATION_MESSAGE);

				// No uninstall branch returns to the dialog: each one, including the empty-name
				// and failed-licence cases, calls System.exit(0).
				System.exit(0);
			} else
				System.exit(0);
		}
	}
}
