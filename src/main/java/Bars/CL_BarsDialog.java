/*
 * Swing dialog for editing bars (named groups whose buttons are directory paths) and for building
 * one CL_CreateButtonsFromBarDialog window per bar from them. The left list holds buttons with no
 * bar and the right list holds the buttons of the bar chosen in the combo. Moving entries writes
 * the bar ID through CL_Buttons, with "0" meaning no bar. Each list entry is shown as the path
 * plus its count of visible files in brackets, and the handlers recover the path by cutting the
 * text before the last "[". The combo and m_arlBars share indices. Closing the dialog, changing
 * decoration or refreshing on-top mode disposes the bar windows and rebuilds them from the stored
 * bars.
 */
package Bars;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Bars;
import Application.Model.CL_Buttons;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanBar;
import Bean.CL_BeanButton;
import Bean.CL_BeanFile;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionOpenPane;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CL_BarsDialog extends JDialog implements ActionListener, CL_Constants {

	// Serial
	private static final long serialVersionUID = 1L;

	/**
	 * The dialog itself, passed as parent to the input, message and file-chooser dialogs opened
	 * from actionPerformed.
	 */
	private CL_BarsDialog m_this = null;

	private CL_Controller m_controller = null;

	private JButton m_btnAddBar = null;
	private JButton m_btnDeleteBar = null;
	private JButton m_btnAddButton = null;
	private JButton m_btnDeleteButton = null;
	private JButton m_btnClose = null;

	/**
	 * Holds bar names in the same order as m_arlBars, so combo index i is the bar at
	 * m_arlBars.get(i); refreshBars refills both together to keep this.
	 */
	private JComboBox m_cboBars = null;
	private JComboBox m_cboBarsWidth = null;
	/**
	 * Bar records backing m_cboBars; the width, visible and group listeners change the record at
	 * the combo's selected index and write it back by ID.
	 */
	private ArrayList<CL_BeanBar> m_arlBars = null;

	/**
	 * Loaded from the store when the lists are refreshed; the move handlers afterwards change only
	 * the list models, not these lists.
	 */
	private ArrayList<CL_BeanButton> m_arlButtonsNotAdded = new ArrayList<CL_BeanButton>();
	private ArrayList<CL_BeanButton> m_arlButtonsAdded = new ArrayList<CL_BeanButton>();

	private JButton m_btnLR = null;
	private JButton m_btnLRR = null;
	private JButton m_btnRL = null;
	private JButton m_btnRLL = null;

	private JList m_lstButtonsNotAdded = null;
	private JList m_lstButtonsAdded = null;

	private DefaultListModel m_modButtonsNotAdded = null;
	private DefaultListModel m_modButtonsAdded = null;

	/**
	 * The bar windows currently built; destroyAllBars leaves null slots in it until the next
	 * clear.
	 */
	private ArrayList<JDialog> m_arlDialogs = null;

	private JCheckBox m_chkVisible = null;
	private JCheckBox m_chkGroup = null;

	/**
	 * Passed to every bar window at creation, so a change takes effect only through a rebuild.
	 */
	private boolean m_isUndecorated = false;

	public CL_BarsDialog(CL_Controller _controller) {
		super();
		this.setFont(FONT_ARIAL_PLAIN_13);

		this.setTitle(CL_Translations.translateByID(3, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		m_arlDialogs = new ArrayList<JDialog>();

		m_this = this;
		m_controller = _controller;

		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;

		// Add Button
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnAddButton = new JButton(), c);
		m_btnAddButton.setToolTipText(CL_Translations.translateByID(12, CL_Application.m_sLang));
		m_btnAddButton.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/plus.png"));
		m_btnAddButton.setPreferredSize(new Dimension(23, 23));
		m_btnAddButton.addActionListener(this);

		// Delete Button
		pnlButtons.add(m_btnDeleteButton = new JButton(), c);
		m_btnDeleteButton.setToolTipText(CL_Translations.translateByID(14, CL_Application.m_sLang));
		m_btnDeleteButton.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/minus.png"));
		m_btnDeleteButton.setPreferredSize(new Dimension(23, 23));
		m_btnDeleteButton.addActionListener(this);
		c.gridx = 0;
		c.gridy = 0;
		pnlCenter.add(pnlButtons, c);

		// Combo Bars
		c.gridx = 2;
		c.gridy = 0;

		// The combo's action listener is attached only after the first fill, because adding the
		// first item selects it and refreshButtons would then run before the list models exist.
		pnlCenter.add(m_cboBars = CL_AWT.createCombo400(), c);
		m_arlBars = CL_Bars.selectAllRecords();
		for (int i = 0; i < m_arlBars.size(); i++)
			m_cboBars.addItem(m_arlBars.get(i).getName());
		m_cboBars.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshButtons();
			}
		});

		// Not Added Buttons
		m_modButtonsNotAdded = new DefaultListModel();
		// Each entry is rendered as "path [n]" where n comes from countFiles; later code depends
		// on this format to get the path back.
		m_arlButtonsNotAdded = CL_Buttons.selectAllRecordsNotAdded();
		for (int i = 0; i < m_arlButtonsNotAdded.size(); i++)
			m_modButtonsNotAdded.addElement(m_arlButtonsNotAdded.get(i).getPath() + " [" + countFiles(new File(m_arlButtonsNotAdded.get(i).getPath())) + "]");

		m_lstButtonsNotAdded = new JList(m_modButtonsNotAdded);
		m_lstButtonsNotAdded.setFont(FONT_ARIAL_PLAIN_13);
		m_lstButtonsNotAdded.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrButtonsNotAdded = new JScrollPane(m_lstButtonsNotAdded);
		scrButtonsNotAdded.setPreferredSize(new Dimension(400, 300));
		c.gridx = 0;
		c.gridy = 2;
		pnlCenter.add(scrButtonsNotAdded, c);

		// Add / Delete Bar
		JPanel pnlBars = new JPanel();
		pnlBars.add(m_btnAddBar = new JButton());
		m_btnAddBar.setToolTipText(CL_Translations.translateByID(10, CL_Application.m_sLang));
		m_btnAddBar.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/plus.png"));
		m_btnAddBar.setPreferredSize(new Dimension(23, 23));
		m_btnAddBar.addActionListener(this);
		pnlBars.add(m_btnDeleteBar = new JButton());
		m_btnDeleteBar.setToolTipText(CL_Translations.translateByID(11, CL_Application.m_sLang));
		m_btnDeleteBar.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/minus.png"));
		m_btnDeleteBar.setPreferredSize(new Dimension(23, 23));
		m_btnDeleteBar.addActionListener(this);
		c.gridx = 3;
		c.gridy = 0;
		pnlCenter.add(pnlBars, c);

		// L&R Buttons
		JPanel pnlMove = new JPanel();
		pnlMove.setLayout(new GridLayout(4, 1, 3, 3));
		pnlMove.add(m_btnLR = CL_AWT.createButton50(this, ">"));
		pnlMove.add(m_btnLRR = CL_AWT.createButton50(this, ">>"));
		pnlMove.add(m_btnRL = CL_AWT.createButton50(this, "<"));
		pnlMove.add(m_btnRLL = CL_AWT.createButton50(this, "<<"));
		c.gridx = 1;
		c.gridy = 2;
		pnlCenter.add(pnlMove, c);

		// Added Buttons
		m_modButtonsAdded = new DefaultListModel();
		// With no bars the combo has no selection, so m_arlButtonsAdded keeps its empty initial
		// list and the right list starts empty; otherwise the first added item is selected, index
		// 0.
		if (m_arlBars.size() > 0)
			m_arlButtonsAdded = CL_Buttons.selectAddedRecordsByBarID(m_arlBars.get(m_cboBars.getSelectedIndex()).getID());
		for (int i = 0; i < m_arlButtonsAdded.size(); i++)
			m_modButtonsAdded.addElement(m_arlButtonsAdded.get(i).getPath() + " [" + countFiles(new File(m_arlButtonsAdded.get(i).getPath())) + "]");
		m_lstButtonsAdded = new JList(m_modButtonsAdded);
		m_lstButtonsAdded.setFont(FONT_ARIAL_PLAIN_13);
		m_lstButtonsAdded.setForeground(Color.BLUE);
		m_lstButtonsAdded.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrButtonsAdded = new JScrollPane(m_lstButtonsAdded);
		scrButtonsAdded.setPreferredSize(new Dimension(400, 300));
		c.gridx = 2;
		c.gridy = 2;
		pnlCenter.add(scrButtonsAdded, c);

		// Width
		c.gridx = 2;
		c.gridy = 3;
		JPanel pnlWidth = new JPanel();
		pnlWidth.add(CL_AWT.createLabel300(CL_Translations.translateByID(23, CL_Application.m_sLang)));
		pnlWidth.add(m_cboBarsWidth = CL_AWT.createCombo50());
		// Twenty choices, 5 to 100 in steps of 5, stored as strings. Added before the listener,
		// so filling the combo does not write width 5 to the selected bar.
		for (int i = 5; i <= 100; i += 5)
			m_cboBarsWidth.addItem("" + i);
		m_cboBarsWidth.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Index -1 means no bar is selected, in which case nothing is stored.
				if (m_cboBars.getSelectedIndex() >= 0) {
					CL_BeanBar bb = m_arlBars.get(m_cboBars.getSelectedIndex());
					// The combo holds only strings "5" to "100", so the parse always gets a
					// number.
					bb.setWidth(Integer.parseInt(m_cboBarsWidth.getSelectedItem().toString()));
					CL_Bars.updateRecordByID(bb);
				}
			}
		});
		pnlCenter.add(pnlWidth, c);

		// Visible
		c.gridx = 2;
		c.gridy = 4;
		// The "(0 ...)" count in this label is a placeholder that is overwritten further down once
		// the added list has been filled.
		pnlCenter.add(m_chkVisible = CL_AWT.createCheckBoxB(CL_Translations.translateByID(2, CL_Application.m_sLang) + "(0 " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")"), c);
		m_chkVisible.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (m_cboBars.getSelectedIndex() >= 0) {
					CL_BeanBar bb = m_arlBars.get(m_cboBars.getSelectedIndex());
					bb.setVisible(m_chkVisible.isSelected());
					CL_Bars.updateRecordByID(bb);
				}
			}
		});
		c.gridx = 2;
		c.gridy = 5;
		pnlCenter.add(m_chkGroup = CL_AWT.createCheckBoxB(CL_Translations.translateByID(22, CL_Application.m_sLang)), c);
		m_chkGroup.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (m_cboBars.getSelectedIndex() >= 0) {
					CL_BeanBar bb = m_arlBars.get(m_cboBars.getSelectedIndex());
					bb.setGroup(m_chkGroup.isSelected());
					CL_Bars.updateRecordByID(bb);
				}
			}
		});

		// Also loads the selected bar's visible, width and group values into their controls.
		setButtonsEnabled();

		int n = 0;
		// Recovers each path from its display text and sums its visible files; for "/home/x [3]"
		// the last "[" is at 8, so substring(0, 7) gives "/home/x" without the space.
		for (int l = 0; l < m_modButtonsAdded.size(); l++)
			n += countFiles(new File(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1)));
		m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + n + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

		this.getContentPane().add(pnlCenter, BorderLayout.CENTER);

		// Close Button
		JPanel pnlSouth = new JPanel();
		pnlSouth.add(m_btnClose = CL_AWT.createButton200(this, CL_Translations.translateByID(24, CL_Application.m_sLang)));

		this.getContentPane().add(pnlSouth, BorderLayout.SOUTH);

		this.pack();
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setVisible(false);
	}

	/**
	 * Reloads both lists from the store for the bar now selected in the combo and puts the total
	 * of visible files in the added list into the visible checkbox label. With no bar selected the
	 * right list stays empty and the total is 0.
	 */
	public void refreshButtons() {
		int c = 0;

		// Added
		m_modButtonsAdded.removeAllElements();

		if (m_cboBars.getSelectedIndex() >= 0) {

			m_arlButtonsAdded = CL_Buttons.selectAddedRecordsByBarID(m_arlBars.get(m_cboBars.getSelectedIndex()).getID());

			for (int i = 0; i < m_arlButtonsAdded.size(); i++) {

				m_modButtonsAdded.addElement(m_arlButtonsAdded.get(i).getPath() + " [" + countFiles(new File(m_arlButtonsAdded.get(i).getPath())) + "]");

				// Counts the directory a second time rather than reading the number shown in the
				// entry.
				c += countFiles(new File(m_arlButtonsAdded.get(i).getPath()));
			}
		}
		m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + c + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

		// Not Added
		m_modButtonsNotAdded.removeAllElements();
		m_arlButtonsNotAdded = CL_Buttons.selectAllRecordsNotAdded();
		for (int i = 0; i < m_arlButtonsNotAdded.size(); i++)
			m_modButtonsNotAdded.addElement(m_arlButtonsNotAdded.get(i).getPath() + " [" + countFiles(new File(m_arlButtonsNotAdded.get(i).getPath())) + "]");

		// Must run after both models are filled, since it enables the move buttons from their
		// sizes.
		setButtonsEnabled();
	}

	/**
	 * Refills the combo and m_arlBars from the store so their indices match again. Emptying and
	 * refilling the combo changes its selection, which runs the bar listener and so
	 * refreshButtons.
	 */
	public void refreshBars() {
		m_cboBars.removeAllItems();
		m_arlBars = CL_Bars.selectAllRecords();
		for (int i = 0; i < m_arlBars.size(); i++)
			m_cboBars.addItem(m_arlBars.get(i).getName());
	}

	/**
	 * Dispatches by event source: Close, add or delete bar, add or delete button, and the four
	 * move buttons, each of which writes to the store at once.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnClose) {

			// The dialog is only hidden, not disposed, so it can be shown again with its state.
			this.setVisible(false);

			// Create Bar Buttons
			destroyAllBars();
			m_arlDialogs.clear();
			// Reloaded because bars may have been added or deleted while the dialog was open.
			m_arlBars = CL_Bars.selectAllRecords();
			for (int i = 0; i < m_arlBars.size(); i++)
				if (m_arlBars.get(i).isVisible()) {
					ArrayList<CL_BeanButton> arlButtons = CL_Buttons.selectAddedRecordsByBarID(m_arlBars.get(i).getID());
					for (int b = 0; b < arlButtons.size(); b++) {
						ArrayList<CL_BeanFile> arlPaths = new ArrayList<CL_BeanFile>();
						File[] files = new File(arlButtons.get(b).getPath()).listFiles();
						// Missing or unreadable directory
						if (files == null)
							continue;
						for (int f = 0; f < files.length; f++)
							if (files[f].isFile() && !files[f].isHidden())
								arlPaths.add(new CL_BeanFile(files[f].getPath(), files[f].getName()));
						if (arlPaths.size() > 0)
							m_arlDialogs.add(new CL_CreateButtonsFromBarDialog(m_arlBars.get(i), arlPaths, m_isUndecorated, m_controller.isFirstPlan()));
					}
				}
			// The per-directory windows built by the loop above are disposed again here, and
			// createAllBars rebuilds one window per bar that merges the files of all its
			// directories.
			destroyAllBars();
			createAllBars();
		}

		else if (e.getSource() == m_btnAddBar) {
			String sBarName = "";
			// Re-prompts while the input is empty; cancel gives null and leaves without change. A
			// duplicate name shows an error and ends the loop, because the name is then not empty.
			while (sBarName.equals("")) {
				sBarName = CL_OptionPane.showInputDialog(m_this, CL_Translations.translateByID(19, CL_Application.m_sLang), CL_AWT.createLabel(""), "", 60);

				if (sBarName == null)
					return;

				else if (!sBarName.equals("")) {
					if (!CL_Bars.existRecordByName(sBarName)) {
						CL_Bars.addRecord(sBarName);

						refreshBars();
						refreshButtons();
						// Selecting the new name in the refilled combo runs refreshButtons again,
						// now for the new bar.
						m_cboBars.setSelectedItem(sBarName);
					} else
						CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(21, CL_Application.m_sLang)), "QuickAccess", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		else if (e.getSource() == m_btnDeleteBar) {
			if (m_cboBars.getSelectedIndex() >= 0) {
				// Releases every button shown for this bar back to bar "0" before the bar record
				// goes, so no button keeps the ID of a deleted bar.
				for (int l = 0; l < m_modButtonsAdded.size(); l++) {
					CL_Buttons.updateBarIDByPath(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1), "0");
				}

				// The bar is deleted by name, which relies on names being unique as enforced when
				// a bar is added.
				CL_Bars.deleteRecordByName(m_cboBars.getSelectedItem().toString());

				refreshBars();
				refreshButtons();
			}
		}

		else if (e.getSource() == m_btnAddButton) {
			// The chooser starts in the last directory picked, kept in the DIRECTORY parameter,
			// and the new choice replaces it.
			File fDirectory = new File(CL_Parameters.get("DIRECTORY"));
			File fFile = CL_OptionOpenPane.showOpenDialogDirectory(m_this, new JFileChooser(), CL_Translations.translateByID(9, CL_Application.m_sLang), CL_Translations.translateByID(8, CL_Application.m_sLang), fDirectory);
			if (fFile != null) {
				CL_Parameters.set("DIRECTORY", fFile.getPath());

				// A path already stored is not added twice, but the directory is still remembered
				// and the lists refreshed.
				if (!CL_Buttons.existRecordByPath(fFile.getPath()))
					CL_Buttons.addRecord(new CL_BeanButton(fFile.getPath()));

				// Turning the checkbox on fires its listener, which marks the currently selected
				// bar visible if one is selected.
				m_chkVisible.setSelected(true);
				refreshButtons();
			}
		}

		else if (e.getSource() == m_btnDeleteButton) {
			// Only entries of the left list, buttons with no bar, can be deleted.
			int[] indices = m_lstButtonsNotAdded.getSelectedIndices();
			if (indices.length > 0) {
				// getSelectedIndices is ascending, so removing from the last index down keeps the
				// lower indices valid; for a selection of 1 and 3, entry 3 goes first, then entry
				// 1.
				for (int i = indices.length - 1; i >= 0; i--) {
					CL_Buttons.deleteRecordByName(m_modButtonsNotAdded.get(indices[i]).toString().substring(0, m_modButtonsNotAdded.get(indices[i]).toString().lastIndexOf("[") - 1));
					m_modButtonsNotAdded.removeElementAt(indices[i]);
				}
				refreshButtons();
			}
		}

		else if (e.getSource() == m_btnLR) {
			// Moving needs a selected bar to take the bar ID from; without one the click does
			// nothing.
			if (m_cboBars.getSelectedIndex() >= 0) {
				int[] indices = m_lstButtonsNotAdded.getSelectedIndices();
				for (int i = indices.length - 1; i >= 0; i--) {

					// Update Bar
					CL_Buttons.updateBarIDByPath(m_modButtonsNotAdded.get(indices[i]).toString().substring(0, m_modButtonsNotAdded.get(indices[i]).toString().lastIndexOf("[") - 1), m_arlBars.get(m_cboBars.getSelectedIndex()).getID());
					// Because entries are taken from last to first, they are appended to the right
					// list in reverse of their left order.
					m_modButtonsAdded.addElement(m_modButtonsNotAdded.get(indices[i]).toString());
					m_modButtonsNotAdded.removeElementAt(indices[i]);
				}

				// The total is recounted from the right list's paths, since the models, not
				// m_arlButtonsAdded, now show the bar's buttons.
				int c = 0;
				for (int l = 0; l < m_modButtonsAdded.size(); l++)
					c += countFiles(new File(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1)));
				m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + c + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

				// Refreshes enabled states since either list may now be empty.
				setButtonsEnabled();
			}
		}

		else if (e.getSource() == m_btnLRR) {
			if (m_cboBars.getSelectedIndex() >= 0) {

				// Walks the whole left list from the end so removeElementAt(i) never shifts an
				// entry not yet visited.
				for (int i = m_modButtonsNotAdded.size() - 1; i >= 0; i--) {

					// Update Bar
					CL_Buttons.updateBarIDByPath(m_modButtonsNotAdded.get(i).toString().substring(0, m_modButtonsNotAdded.get(i).toString().lastIndexOf("[") - 1), m_arlBars.get(m_cboBars.getSelectedIndex()).getID());

					m_modButtonsAdded.addElement(m_modButtonsNotAdded.get(i).toString());
					m_modButtonsNotAdded.removeElementAt(i);
				}

				int c = 0;
				for (int l = 0; l < m_modButtonsAdded.size(); l++)
					c += countFiles(new File(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1)));
				m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + c + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

				setButtonsEnabled();
			}
		}

		else if (e.getSource() == m_btnRL) {
			// Works without a selected bar, because it only sets the bar ID of the chosen entries
			// back to "0".
			int[] indices = m_lstButtonsAdded.getSelectedIndices();
			if (indices.length > 0) {
				for (int i = indices.length - 1; i >= 0; i--) {

					CL_Buttons.updateBarIDByPath(m_modButtonsAdded.get(indices[i]).toString().substring(0, m_modButtonsAdded.get(indices[i]).toString().lastIndexOf("[") - 1), "0");

					m_modButtonsNotAdded.addElement(m_modButtonsAdded.get(indices[i]).toString());
					m_modButtonsAdded.removeElementAt(indices[i]);
				}
			}
			// Runs even when nothing was selected, just recomputing the label from the unchanged
			// right list.
			int c = 0;
			for (int l = 0; l < m_modButtonsAdded.size(); l++)
				c += countFiles(new File(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1)));
			m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + c + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

			setButtonsEnabled();
		}

		else if (e.getSource() == m_btnRLL) {
			// Empties the right list from the end, sending every button back to bar "0".
			for (int i = m_modButtonsAdded.size() - 1; i >= 0; i--) {

				CL_Buttons.updateBarIDByPath(m_modButtonsAdded.get(i).toString().substring(0, m_modButtonsAdded.get(i).toString().lastIndexOf("[") - 1), "0");
				m_modButtonsNotAdded.addElement(m_modButtonsAdded.get(i).toString());
				m_modButtonsAdded.removeElementAt(i);
			}

			// The list is empty by now, so the total is 0.
			int c = 0;
			for (int l = 0; l < m_modButtonsAdded.size(); l++)
				c += countFiles(new File(m_modButtonsAdded.get(l).toString().substring(0, m_modButtonsAdded.get(l).toString().lastIndexOf("[") - 1)));
			m_chkVisible.setText(CL_Translations.translateByID(2, CL_Application.m_sLang) + " (" + c + " " + CL_Translations.translateByID(5, CL_Application.m_sLang) + ")");

			setButtonsEnabled();
		}
	}

	/**
	 * Builds one bar dialog per bar that has at least one non-hidden file across its buttons'
	 * directories. Bars whose directories are all empty or unreadable get no dialog, so each dialog
	 * takes the visibility of its own bar, found by its title.
	 */
	public void createAllBars() {
		m_arlDialogs.clear();
		m_arlBars = CL_Bars.selectAllRecords();
		for (int i = 0; i < m_arlBars.size(); i++) {
			ArrayList<CL_BeanButton> arlButtons = CL_Buttons.selectAddedRecordsByBarID(m_arlBars.get(i).getID());

			ArrayList<CL_BeanFile> arlPaths = new ArrayList<CL_BeanFile>();
			for (int b = 0; b < arlButtons.size(); b++) {
				File[] files = new File(arlButtons.get(b).getPath()).listFiles();
				// Missing or unreadable directory
				if (files == null)
					continue;
				for (int f = 0; f < files.length; f++)
					if (files[f].isFile() && !files[f].isHidden())
						arlPaths.add(new CL_BeanFile(files[f].getPath(), files[f].getName()));
			}

			if (arlPaths.size() > 0)
				m_arlDialogs.add(new CL_CreateButtonsFromBarDialog(m_arlBars.get(i), arlPaths, m_isUndecorated, m_controller.isFirstPlan()));
		}
		// Visibility is applied only after all windows exist, each looked up again from the store
		// by the window title.
		for (int d = 0; d < m_arlDialogs.size(); d++)
			m_arlDialogs.get(d).setVisible(CL_Bars.selectRecordByName(m_arlDialogs.get(d).getTitle()).isVisible());
	}

	/**
	 * Disposes the dialogs, skipping slots already emptied, and nulls the slots. createAllBars
	 * clears the list before rebuilding.
	 */
	public void destroyAllBars() {
		for (int d = 0; d < m_arlDialogs.size(); d++)
			if (m_arlDialogs.get(d) != null)
				m_arlDialogs.get(d).dispose();

		for (int d = 0; d < m_arlDialogs.size(); d++)
			m_arlDialogs.set(d, null);
	}

	/**
	 * Showing restores each window to its bar's stored visible flag; hiding hides every window
	 * regardless of that flag.
	 */
	public void setVisibleAllBars(boolean _isVisible) {
		if (_isVisible) {

			for (int d = 0; d < m_arlDialogs.size(); d++)
				m_arlDialogs.get(d).setVisible(CL_Bars.selectRecordByName(m_arlDialogs.get(d).getTitle()).isVisible());
		} else
			for (int d = 0; d < m_arlDialogs.size(); d++)
				m_arlDialogs.get(d).setVisible(false);
	}

	/**
	 * The flag is stored first because createAllBars passes it to each new window.
	 */
	public void setUndecoratedAllBars(boolean _isUndecorated) {
		m_isUndecorated = _isUndecorated;
		destroyAllBars();
		createAllBars();
	}

	/**
	 * Rebuilds so each new window reads the controller's current isFirstPlan value at creation.
	 */
	public void setAlwaysOnTop() {
		destroyAllBars();
		createAllBars();
	}

	/**
	 * Null slots left by destroyAllBars are skipped; every other element was created as
	 * CL_CreateButtonsFromBarDialog, which makes the cast hold.
	 */
	public void setSaveParametersAll() {
		for (int d = 0; d < m_arlDialogs.size(); d++)
			if (m_arlDialogs.get(d) != null)
				((CL_CreateButtonsFromBarDialog) m_arlDialogs.get(d)).saveParameters();
	}

	/**
	 * Counts regular, non-hidden files directly inside the directory, not in subdirectories. A
	 * path that is not a directory, or cannot be listed, counts 0.
	 */
	public int countFiles(File _f) {
		int c = 0;

		// listFiles returns null rather than throwing when the path is not a readable directory.
		File[] files = _f.listFiles();
		// Missing or unreadable directory
		if (files == null)
			return 0;
		for (int i = 0; i < files.length; i++)
			if (files[i].isFile() && !files[i].isHidden())
				c++;

		return c;
	}

	/**
	 * Enables moves only when their source list has entries, and enables the bar controls only
	 * with a selected bar, loading that bar's stored values into them.
	 */
	public void setButtonsEnabled() {
		if (m_modButtonsNotAdded.size() > 0) {
			m_btnLR.setEnabled(true);
			m_btnLRR.setEnabled(true);
			m_btnDeleteButton.setEnabled(true);
		} else {
			m_btnLR.setEnabled(false);
			m_btnLRR.setEnabled(false);
			m_btnDeleteButton.setEnabled(false);
		}
		if (m_modButtonsAdded.size() > 0) {
			m_btnRL.setEnabled(true);
			m_btnRLL.setEnabled(true);
		} else {
			m_btnRL.setEnabled(false);
			m_btnRLL.setEnabled(false);
		}
		if (m_cboBars.getSelectedIndex() >= 0) {
			m_chkVisible.setEnabled(true);
			// A changed checkbox state fires its item listener, which writes the same value back
			// to this bar's record; the group checkbox below works the same way.
			m_chkVisible.setSelected(m_arlBars.get(m_cboBars.getSelectedIndex()).isVisible());
			m_cboBarsWidth.setEnabled(true);
			// The width is matched as a string against the combo's choices "5" to "100".
			m_cboBarsWidth.setSelectedItem("" + m_arlBars.get(m_cboBars.getSelectedIndex()).getWidth());
			m_chkGroup.setEnabled(true);
			m_chkGroup.setSelected(m_arlBars.get(m_cboBars.getSelectedIndex()).isGroup());
			m_btnDeleteBar.setEnabled(true);
		} else {
			// Clearing the checkboxes while no bar is selected stores nothing, as their listeners
			// check for a selection first.
			m_chkVisible.setSelected(false);
			m_chkVisible.setEnabled(false);
			m_cboBarsWidth.setEnabled(false);
			m_chkGroup.setSelected(false);
			m_chkGroup.setEnabled(false);
			m_btnDeleteBar.setEnabled(false);
		}
	}
}
