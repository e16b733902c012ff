/*
 * Runs a program that lives in the system tray and is controlled from a popup menu. The
 * constructor builds the about dialog and the main bars dialog. initialize() then builds every
 * menu entry, attaches the popup to a new tray icon and restores the saved fixed state of the
 * bars. After that, actionPerformed and itemStateChanged receive every menu event, match its
 * source by reference against the menu fields, and forward it to the bars dialog, the about
 * dialog, the desktop browser or CL_Parameters. The flags m_isVisible and m_isFix record what was
 * last pushed to all bars, and initialize() must run before any event arrives or isFirstPlan() is
 * called, since every menu field is null until then.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Bars;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_MouseAdapter;

import Bars.CL_BarsDialog;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * One instance is the ActionListener and ItemListener passed to every menu entry created in
 * initialize(), so both handlers tell entries apart only by comparing e.getSource() with these
 * public fields; adding an entry needs a field, a creation call passing this, and a branch in the
 * matching handler.
 */
public class CL_Controller implements CL_Constants,ActionListener,ItemListener
{
	/**/		public CL_AboutDialog 				m_dlgAbout=null;
	/**/		public CL_BarsDialog 				m_dlgBars=null;
	
	/**/		public SystemTray 					m_tray=null;
	/**/		public TrayIcon 					m_trayIcon=null;

//Menu de l'icone
	/**/		public JRadioButtonMenuItem 		m_mnuItemFrench=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemEnglish=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemGerman=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemItalien=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemNeerlandais=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemEspagnol=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemPortugais=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemPolonais=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemArabe=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemChinois=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemJaponais=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemGrec=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemRusse=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemSuedois=null;
	/**/		public JRadioButtonMenuItem 		m_mnuItemCoreen=null;

/**/		public JMenu 					m_mnuItemLang=null;
/**/		public JMenu 					m_mnuItemStyle=null;

/**/		public JRadioButtonMenuItem 	m_mnuItemJava=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemWindows=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemMotif=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemGTK=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemKunstoff=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemMetal=null;
/**/		public JRadioButtonMenuItem 	m_mnuItemMacOS=null;

/**/		public JMenuItem 				m_mnuItemExit=null;
/**/		public JMenuItem 				m_mnuItemHelp=null;
/**/		public JMenuItem 				m_mnuItemAbout=null;
/**/		public JMenuItem 				m_mnuItemOpen=null;
/**/		public JMenuItem 				m_mnuItemHide=null;
/**/		public JMenuItem 				m_mnuItemFix=null;
/**/		public JMenuItem 				m_mnuBuy=null;
/**/		public JMenuItem 				m_mnuLastVersion=null;

/**/		public JCheckBoxMenuItem 		m_mnuItemFirstPlan=null;

//Attributs
	/**/			private boolean 		m_isVisible=true;
	/**/			private boolean 		m_isFix=false;

//Image
	/**/	final Image icon = Toolkit.getDefaultToolkit().getImage("" + CL_Path.getDefault() + "Images/quickaccess.gif");
	

	//Constructeur	
	public CL_Controller()
	{
		// Created once here but reinitialized on each About click, so its content is rebuilt every
		// time it is opened.
		m_dlgAbout = new CL_AboutDialog();//Fenetre about

		// The bars dialog receives this controller. It must exist before initialize() runs,
		// because initialize() ends by either configuring its bars or showing it.
		m_dlgBars=new CL_BarsDialog(this);//Fenetre principale (Bars)
	}

	//Initialisation
    public void initialize()
    {
//LANGUE
		//Chaque entree du menu
	    m_mnuItemGerman = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("DEU").getCountry(), CL_Application.m_sLang.equals("DEU"));
	    // Each language entry is preselected only when CL_Application.m_sLang equals its
	    // three-letter code, so m_sLang must be non-null before initialize() runs; a code that
	    // matches no entry leaves every entry unselected. The label is the country text
	    // CL_Languages.selectByCode returns for that code.
	    m_mnuItemEnglish = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("GBR").getCountry(), CL_Application.m_sLang.equals("GBR"));
	    m_mnuItemEspagnol=CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ESP").getCountry(), CL_Application.m_sLang.equals("ESP"));
	    
	    m_mnuItemFrench = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("FRA").getCountry(), CL_Application.m_sLang.equals("FRA"));
	    m_mnuItemItalien=CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ITA").getCountry(), CL_Application.m_sLang.equals("ITA"));
	    m_mnuItemNeerlandais=CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("NEE").getCountry(), CL_Application.m_sLang.equals("NEE"));
	    
	    m_mnuItemPolonais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("POL").getCountry(), CL_Application.m_sLang.equals("POL"));
	    m_mnuItemPortugais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("POR").getCountry(), CL_Application.m_sLang.equals("POR"));
	    
	    m_mnuItemArabe = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ARA").getCountry(), CL_Application.m_sLang.equals("ARA"));
	    m_mnuItemChinois = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("CHI").getCountry(), CL_Application.m_sLang.equals("CHI"));
	    
	    m_mnuItemJaponais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("JAP").getCountry(), CL_Application.m_sLang.equals("JAP"));
	    m_mnuItemGrec = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("GRE").getCountry(), CL_Application.m_sLang.equals("GRE"));
	    
	    m_mnuItemRusse = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("RUS").getCountry(), CL_Application.m_sLang.equals("RUS"));
	    m_mnuItemSuedois = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("SUE").getCountry(), CL_Application.m_sLang.equals("SUE"));
	    
	    m_mnuItemCoreen = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("COR").getCountry(), CL_Application.m_sLang.equals("COR"));
	    
	    //Grouper les entrees du menu
	    ButtonGroup languageGroup = new ButtonGroup();
	    
	    //Ajout de chaque entree au bouton du menu
	    languageGroup.add(m_mnuItemGerman);
	    // The ButtonGroup keeps at most one language selected; choosing another entry produces a
	    // DESELECTED event for the old one and a SELECTED event for the new one, and
	    // itemStateChanged acts on SELECTED only.
	    languageGroup.add(m_mnuItemEnglish);
	    languageGroup.add(m_mnuItemEspagnol);
	    
	    languageGroup.add(m_mnuItemFrench);
	    languageGroup.add(m_mnuItemItalien);
	    languageGroup.add(m_mnuItemNeerlandais);
	    
	    languageGroup.add(m_mnuItemPolonais);
	    languageGroup.add(m_mnuItemPortugais);
	    
	    languageGroup.add(m_mnuItemArabe);
	    languageGroup.add(m_mnuItemChinois);
	    
	    languageGroup.add(m_mnuItemJaponais);
	    languageGroup.add(m_mnuItemGrec);
	    
	    languageGroup.add(m_mnuItemRusse);
	    languageGroup.add(m_mnuItemSuedois);
	    
	    languageGroup.add(m_mnuItemCoreen);
	    
	    //Initialisation du bouton du menu principal
	    m_mnuItemLang = CL_AWT.createMenu(CL_Translations.translateByID(7, CL_Application.m_sLang));
	    
	    //Ajout sur le bouton
	    m_mnuItemLang.add(m_mnuItemGerman);
	    // The submenu lists entries in the order they are added here, independently of the order
	    // they were added to the group.
	    m_mnuItemLang.add(m_mnuItemEnglish);
	    m_mnuItemLang.add(m_mnuItemEspagnol);
	    
	    m_mnuItemLang.add(m_mnuItemFrench);
	    m_mnuItemLang.add(m_mnuItemItalien);
	    m_mnuItemLang.add(m_mnuItemNeerlandais);
	    
	    m_mnuItemLang.add(m_mnuItemPolonais);
	    m_mnuItemLang.add(m_mnuItemPortugais);
	    
	    m_mnuItemLang.add(m_mnuItemArabe);
	    m_mnuItemLang.add(m_mnuItemChinois);
	    
	    m_mnuItemLang.add(m_mnuItemJaponais);
	    m_mnuItemLang.add(m_mnuItemGrec);
	    
	    m_mnuItemLang.add(m_mnuItemRusse);
	    m_mnuItemLang.add(m_mnuItemSuedois);
	    
	    m_mnuItemLang.add(m_mnuItemCoreen);
	    
        // Icon paths are plain string concatenations onto CL_Path.getDefault(), so that value has
        // to end with a path separator for the file to be found.
        m_mnuItemLang.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/style2.png"));

//AIDE
        m_mnuItemHelp = CL_AWT.createMenuItem(this, CL_Translations.translateByID(13, CL_Application.m_sLang));
        // Every label is translated with CL_Application.m_sLang as it stands at startup, so the
        // whole menu is built in that language and nothing in this class rebuilds it later. The
        // always-on-top checkbox created below starts checked only when FIRSTPLAN parses as true;
        // Boolean.parseBoolean returns false for null or for any text other than "true" in any
        // letter case.
        m_mnuItemAbout = CL_AWT.createMenuItem(this, CL_Translations.translateByID(20, CL_Application.m_sLang));
        
//OUVERTURE
        m_mnuItemOpen = CL_AWT.createMenuItem12B(this, CL_Translations.translateByID(3, CL_Application.m_sLang));

//FIXATION
        m_mnuItemFix = CL_AWT.createMenuItem(this, CL_Translations.translateByID(17, CL_Application.m_sLang)+" [Click X1]");
        
//CACHER
        m_mnuItemHide = CL_AWT.createMenuItem(this, CL_Translations.translateByID(4, CL_Application.m_sLang));
        
//PLAN
        m_mnuItemFirstPlan = CL_AWT.createCheckBoxMenuItem(this, CL_Translations.translateByID(18, CL_Application.m_sLang), Boolean.parseBoolean(CL_Parameters.get("FIRSTPLAN")));

//ACHAT
        m_mnuBuy = CL_AWT.createMenuItem(this, CL_Translations.translateByID(39, CL_Application.m_sLang));
//MISE A JOUR
        m_mnuLastVersion = CL_AWT.createMenuItem(this, CL_Translations.translateByID(32, CL_Application.m_sLang)+" (free)");
        
//QUITTER
        m_mnuItemExit = CL_AWT.createMenuItem(this, CL_Translations.translateByID(1, CL_Application.m_sLang));

        //Ajouts aux boutons du menu
        m_mnuItemFix.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/fix.png"));
        m_mnuItemHide.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/hide.png"));
        m_mnuItemOpen.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/open.png"));
        m_mnuBuy.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/buy.png"));
        
        m_mnuItemHelp.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/help.png"));
        m_mnuItemAbout.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/about.png"));
        m_mnuLastVersion.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/download.png"));
        
        m_mnuItemExit.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/exit.png"));

//VISUEL DE L'APPLICATION
        //Chaque entree du menu
	    m_mnuItemJava = CL_AWT.createRadioButtonMenuItem(this, "Java", CL_Application.m_sStyle.equals("Java"));
	    // Style entries use their style names as labels and compare them with
	    // CL_Application.m_sStyle, which must be non-null here; these exact strings must stay
	    // equal to the ones itemStateChanged writes to STYLE, e.g. the "Metal" entry stores
	    // "Metal".
	    m_mnuItemWindows = CL_AWT.createRadioButtonMenuItem(this, "Windows", CL_Application.m_sStyle.equals("Windows"));
	    m_mnuItemMotif = CL_AWT.createRadioButtonMenuItem(this, "Motif", CL_Application.m_sStyle.equals("Motif"));
	    m_mnuItemGTK = CL_AWT.createRadioButtonMenuItem(this, "GTK", CL_Application.m_sStyle.equals("GTK"));
	    
	    m_mnuItemKunstoff = CL_AWT.createRadioButtonMenuItem(this, "Kunstoff", CL_Application.m_sStyle.equals("Kunstoff"));
	    m_mnuItemMetal = CL_AWT.createRadioButtonMenuItem(this, "Metal", CL_Application.m_sStyle.equals("Metal"));
	    m_mnuItemMacOS = CL_AWT.createRadioButtonMenuItem(this, "MacOS", CL_Application.m_sStyle.equals("MacOS"));
	    
	    //Grouper les entrees du menu
	    ButtonGroup styleGroup = new ButtonGroup();
	    
	    //Ajout de chaque entree au bouton du menu
	    styleGroup.add(m_mnuItemJava);
	    // Same single-selection rule as the language group, so each style switch reaches
	    // itemStateChanged as one SELECTED event for the newly chosen entry.
	    styleGroup.add(m_mnuItemWindows);
	    styleGroup.add(m_mnuItemMotif);
	    styleGroup.add(m_mnuItemGTK);
	    
	    styleGroup.add(m_mnuItemKunstoff);
	    styleGroup.add(m_mnuItemMetal);
	    styleGroup.add(m_mnuItemMacOS);
	    
	    //Initialisation du bouton du menu principal
	    m_mnuItemStyle = CL_AWT.createMenu(CL_Translations.translateByID(6, CL_Application.m_sLang));
	    
	    //Ajout sur le bouton
	    m_mnuItemStyle.add(m_mnuItemJava);
	    m_mnuItemStyle.add(m_mnuItemWindows);
	    m_mnuItemStyle.add(m_mnuItemMotif);
	    m_mnuItemStyle.add(m_mnuItemGTK);
	    
	    m_mnuItemStyle.add(m_mnuItemKunstoff);
	    m_mnuItemStyle.add(m_mnuItemMetal);
	    m_mnuItemStyle.add(m_mnuItemMacOS);
	    
	    m_mnuItemStyle.setIcon(new ImageIcon("" + CL_Path.getDefault() + "images/style.png"));

//CREATION DU POPUP AVEC TOUTES LES ENTREES
        final JPopupMenu popup = new JPopupMenu();
        // The popup holds six sections split by five separators: open; fix, hide and
        // always-on-top; the language and style submenus; about and help; buy and update; exit.
        popup.add(m_mnuItemOpen);          
        popup.addSeparator();
        popup.add(m_mnuItemFix);          
        popup.add(m_mnuItemHide);          
        
        popup.add(m_mnuItemFirstPlan);          
        popup.addSeparator();
            popup.add(m_mnuItemLang);          
            popup.add(m_mnuItemStyle);          
        popup.addSeparator();
        	popup.add(m_mnuItemAbout);          
        	popup.add(m_mnuItemHelp);          
        popup.addSeparator();
	        popup.add(m_mnuBuy);          
	        popup.add(m_mnuLastVersion);          
        popup.addSeparator();
            popup.add(m_mnuItemExit);

//INITIALISATION DES PROPRIETES DU TRAY
        //Zone systeme disponible ?
        if (!SystemTray.isSupported()) System.exit(0);
        
        //Creation du tray et du Menu defile
        m_trayIcon=new TrayIcon(icon, "", null);
        // A missing system tray has already ended the process by this point, so the tray calls
        // below run only where a tray exists. Auto-size scales the icon image, requested when the
        // controller was built, to the size the platform tray uses.
        m_trayIcon.setImageAutoSize(true);
        // TrayIcon accepts only an AWT PopupMenu, so the Swing popup is not given to the TrayIcon
        // constructor, whose popup argument is null; instead it goes to CL_MouseAdapter together
        // with this controller, which handles mouse clicks on the icon.
        m_trayIcon.addMouseListener(new CL_MouseAdapter(this,popup));
        
        //Ajout du tray
        try{SystemTray.getSystemTray().add(m_trayIcon);}
        catch(AWTException e){}
        
        //Fixer les barres
	    m_isFix=Boolean.parseBoolean(CL_Parameters.get("FIXBARS"));

	    //Creation
        if(CL_Bars.selectAllRecords().size()>0)m_dlgBars.setUndecoratedAllBars(m_isFix);
	    else m_dlgBars.setVisible(true);
    }
    
//INVERSION DE LA VISIBILITE
	public void inverseVisible()
	{
		// m_isVisible starts true and is changed only in this method, so the first Hide click
		// always asks to hide all bars whatever their actual state; the flag records what was last
		// requested, not what is on screen.
		if(m_isVisible)
		{
			m_dlgBars.setVisibleAllBars(false);
		}
		else
		{
			m_dlgBars.setVisibleAllBars(true);
		}
		
		// The flag flips only after the bars call returns, so if setVisibleAllBars throws, the
		// flag keeps its old value and the next click repeats the same request.
		m_isVisible=!m_isVisible;
	}
	
//INVERSION DU FIXE
	public void inverseFix()
	{
		// m_isFix is loaded from FIXBARS in initialize(), so the first click reverses the saved
		// state: with FIXBARS "true" the bars get their decorations back through
		// setUndecoratedAllBars(false), and the flag becomes false.
		if(m_isFix)
		{
			m_dlgBars.setUndecoratedAllBars(false);
		}
		else
		{
			m_dlgBars.setUndecoratedAllBars(true);
		}
		
		// The new value is written as the text "true" or "false", the same form initialize() reads
		// back with Boolean.parseBoolean.
		m_isFix=!m_isFix;
		//Enregistrer la setting
	    CL_Parameters.set("FIXBARS",""+m_isFix);
	}


    /**
     * Branches compare the event source by reference with each menu field; an event from any other
     * source passes every test and does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
  //FIXATION
      	if(e.getSource()==m_mnuItemFix)
    	{
    		// Fix and Hide only toggle state; their labels never change, so the menu shows the
    		// same text in either state.
    		inverseFix();
    	}
    	
//VISIBILITE
    	else if(e.getSource()==m_mnuItemHide)
    	{
    		inverseVisible();
    	}
    	
//OUVERTURE
    	else if(e.getSource()==m_mnuItemOpen)
    	{
    		//Destruction des barres
    		m_dlgBars.destroyAllBars();
    		
    		//Rafraichissement des barres
    		m_dlgBars.refreshBars();

    		//Boutons
    		m_dlgBars.setButtonsEnabled();
    		
    		//Affichage
    		m_dlgBars.setVisible(true);
    	}
    	
//QUITTER
    	else if(e.getSource()==m_mnuItemExit)
    	{
    		//Sauvegarder les parametres
    		m_dlgBars.setSaveParametersAll();

    		// Parameters are saved through the bars dialog first, because System.exit ends the JVM
    		// and no statement after it runs.
    		System.exit(0);
    	}
    	
//HELP
      	else if(e.getSource()==m_mnuItemHelp)
    	{
          	// The browser is opened only when the desktop supports BROWSE, otherwise the click has
          	// no effect; a malformed URI or a failed launch is printed to standard error and the
          	// menu stays usable.
          	if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
          	{
          		try
              	{
                 	// The current language code is appended as the LANGUAGE query value, e.g. with
                 	// m_sLang "FRA" the address ends in &LANGUAGE=FRA.
                 	Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=QA"+"&LANGUAGE="+CL_Application.m_sLang));

              	}
              	catch(URISyntaxException e1)
              	{
                 	e1.printStackTrace();
              	}
              	
              	catch (IOException e1)
              	{
      				e1.printStackTrace();
      			}
          	}
    	}

//ABOUT
    	else if(e.getSource()==m_mnuItemAbout)
    	{
			//La fenetre
			m_dlgAbout.initialize();
			// A null argument to setLocationRelativeTo centres the dialog on the screen, since
			// there is no parent component.
			m_dlgAbout.setLocationRelativeTo(null);
			m_dlgAbout.setVisible(true);

		}
    	
//BUY
      	else if(e.getSource()==m_mnuBuy)
      	{
          	if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
          	{
          		try
              	{
                 	// Same BROWSE check and language suffix as the help entry, here as the only
                 	// query value, e.g. ?LANGUAGE=GBR when English is in use.
                 	Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-quickaccess/quickaccess.aspx?LANGUAGE="+CL_Application.m_sLang));
              	}
                 catch (IOException e1)
                 {
					e1.printStackTrace();
                 }
                 catch (URISyntaxException e1)
                 {
					e1.printStackTrace();
                 }
          	}
      	}

//MISE A JOUR
      	else if(e.getSource()==m_mnuLastVersion)
      	{
			// The new object is neither stored nor started here; whatever follows its construction
			// is up to CL_AutomaticUpgradeThread.
			new CL_AutomaticUpgradeThread(false);
      	}
    }

    
    /**
     * Always-on-top is handled on every state change, checked or unchecked, because its test is a
     * separate if; the language and style entries are handled only on SELECTED, so the DESELECTED
     * event of the entry being replaced is ignored. The checkbox never matches a radio branch, so
     * it never shows the information dialog.
     */
    public void itemStateChanged(ItemEvent e)
    {
//PLAN
    	if(e.getSource()==m_mnuItemFirstPlan)
    	{
    		// setAlwaysOnTop takes no argument, so it has to find the new state elsewhere; the
    		// checkbox is already toggled when this event fires, and isFirstPlan() exposes exactly
    		// that state.
    		m_dlgBars.setAlwaysOnTop();
    		// Stored as "true" or "false", the form initialize() parses to seed the checkbox.
    		CL_Parameters.set("FIRSTPLAN",""+m_mnuItemFirstPlan.isSelected());
    	}
    	
    	//Message apres changement de style ou de langue
    	if(e.getStateChange()==ItemEvent.SELECTED)
    	{
//STYLE JAVA
    		if(e.getSource()==m_mnuItemJava)
    		{
    			// Each style branch only writes the STYLE parameter and shows an information
    			// dialog; nothing in this method applies a look and feel or changes
    			// CL_Application.m_sStyle.
    			CL_Parameters.set("STYLE","Java");
    			// The dialog text is translated with CL_Application.m_sLang as it stands when the
    			// event fires; this method never assigns m_sLang, even in the language branches
    			// below.
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE WINDOWS    	
	    	else if(e.getSource()==m_mnuItemWindows)
	    	{
	    		CL_Parameters.set("STYLE","Windows");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE MOTIF    	
	    	else if(e.getSource()==m_mnuItemMotif)
	    	{
	    		CL_Parameters.set("STYLE","Motif");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE GTK    	
	    	else if(e.getSource()==m_mnuItemGTK)
	    	{
	    		CL_Parameters.set("STYLE","GTK");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE KUNSTOFF
	    	else if(e.getSource()==m_mnuItemKunstoff)
	    	{
	    		CL_Parameters.set("STYLE","Kunstoff");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE METAL   	
	    	else if(e.getSource()==m_mnuItemMetal)
	    	{
	    		CL_Parameters.set("STYLE","Metal");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
	    	
//STYLE MACOS
	    	else if(e.getSource()==m_mnuItemMacOS)
	    	{
	    		CL_Parameters.set("STYLE","MacOS");
    			CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}

    		
//FRANCAIS    		
    		else if(e.getSource()==m_mnuItemFrench)
	    	{
	    		// Language branches follow the style pattern but write LANG; each code must match
	    		// the one its entry compares with m_sLang in initialize(), e.g. the French entry
	    		// stores "FRA", the code it was preselected by.
	    		CL_Parameters.set("LANG","FRA");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
    		
//ANGLAIS
    		else if(e.getSource()==m_mnuItemEnglish)
	    	{
	    		CL_Parameters.set("LANG","GBR");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//ALLEMAND
		    else if(e.getSource()==m_mnuItemGerman)
	    	{
	    		CL_Parameters.set("LANG","DEU");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//ITALIEN
		    else if(e.getSource()==m_mnuItemItalien)
	    	{
	    		CL_Parameters.set("LANG","ITA");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//NEERLANDAIS
		    else if(e.getSource()==m_mnuItemNeerlandais)
	    	{
	    		CL_Parameters.set("LANG","NEE");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//PORTUGAIS
		    else if(e.getSource()==m_mnuItemPortugais)
	    	{
	    		CL_Parameters.set("LANG","POR");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//ESPAGNOL
		    else if(e.getSource()==m_mnuItemEspagnol)
	    	{
	    		CL_Parameters.set("LANG","ESP");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//POLONAIS
		    else if(e.getSource()==m_mnuItemPolonais)
	    	{
	    		CL_Parameters.set("LANG","POL");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//ARABE
		    else if(e.getSource()==m_mnuItemArabe)
	    	{
	    		CL_Parameters.set("LANG","ARA");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//CHINOIS
		    else if(e.getSource()==m_mnuItemChinois)
	    	{
	    		CL_Parameters.set("LANG","CHI");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//JAPONAIS
		    else if(e.getSource()==m_mnuItemJaponais)
	    	{
	    		CL_Parameters.set("LANG","JAP");
	    		CL_OptionPane.showMessageDialog(null,
	    		CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//GREC
		    else if(e.getSource()==m_mnuItemGrec)
	    	{
	    		CL_Parameters.set("LANG","GRE");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
		    
//RUSSE
		    else if(e.getSource()==m_mnuItemRusse)
				{
	    		CL_Parameters.set("LANG","RUS");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
				}
		    
//SUEDOIS
		    else if(e.getSource()==m_mnuItemSuedois)
				{
	    		CL_Parameters.set("LANG","SUE");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
				}
		    
//COREEN
		    else if(e.getSource()==m_mnuItemCoreen)
	    	{
	    		// Codes such as NEE, SUE and COR are spelled exactly as in initialize(); changing
	    		// one in only one place would store a code that preselects no entry.
	    		CL_Parameters.set("LANG","COR");
	    		CL_OptionPane.showMessageDialog(null,
						CL_AWT.createLabel(CL_Translations.translateByID(15, CL_Application.m_sLang)),
						"QuickAccess",
						JOptionPane.INFORMATION_MESSAGE);
	    	}
    	}
    	
    }
    
    
    //Accesseurs
    public boolean isFirstPlan()
    {
    	// Reads the checkbox itself rather than the FIRSTPLAN parameter, so it already reflects a
    	// click before itemStateChanged saves it; it throws NullPointerException if called before
    	// initialize() creates the checkbox.
    	return m_mnuItemFirstPlan.isSelected();
    }

}
