/*
 * A JDialog that shows one small button for each visible regular file in a bar's list. The buttons
 * are laid out in a grid whose column count is the bar's width, and a blue letter label is
 * inserted wherever the first character of the file names changes. Clicking a button opens its
 * file with the desktop's default application, or shows translated message 16 if opening fails.
 * The dialog is built hidden at the bar's stored position; whenever it loses focus while visible,
 * saveParameters writes its visibility and location back through CL_Bars.updateRecordByID.
 */
package Bars;

import Application.CL_Application;
import Application.Model.CL_Bars;
import Application.Model.CL_Translations;

import Bean.CL_BeanBar;
import Bean.CL_BeanFile;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Bars
 */
public class CL_CreateButtonsFromBarDialog extends JDialog implements CL_Constants {
  private static final long serialVersionUID = 1L;
  /**
   * Always this dialog, so saveParameters reads its own visibility and location.
   */
  private CL_CreateButtonsFromBarDialog m_this = null;
  /**
   * The bar record whose visibility and X/Y are overwritten on every save.
   */
  private CL_BeanBar m_bb = null;

  /**
   * Constructor
   *
   * @param _bb
   * @param _arlButtons
   * @param _isUndecorated
   * @param _isAlwaysOnTop
   */
  public CL_CreateButtonsFromBarDialog(final CL_BeanBar _bb, ArrayList<CL_BeanFile> _arlButtons, boolean _isUndecorated, boolean _isAlwaysOnTop) {
    setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
    setTitle(_bb.getName());
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/" + "splashimage.gif"));
    setUndecorated(_isUndecorated);
    addWindowFocusListener(new WindowFocusListener() {
      @Override
      public void windowGainedFocus(WindowEvent e) {
      }

      @Override
      public void windowLostFocus(WindowEvent e) {
        // Losing focus saves the bar's position and visibility; a bar that the program hides or
        // destroys while it has the focus keeps its stored visibility.
        if (isVisible())
          saveParameters();
      }
    });

    m_this = this;
    m_bb = _bb;

    // Sorts the caller's list in place, using CL_BeanFile's natural ordering; without sorting, a
    // first letter that is not contiguous would get a second label.
    if (m_bb.isGroup()) {
      Collections.sort(_arlButtons);
    }

    // Calcul de la taille idéale
    int iCount = 0;
    String sLetter = "";
    String sLetterMem = "";
    for (int i = 0; i < _arlButtons.size(); i++) {
      File file = new File(_arlButtons.get(i).getPath());
      if (file.isFile() && !file.isHidden()) {
        iCount++;
        // Case-sensitive, so "a" and "A" start separate groups.
        sLetter = file.getName().substring(0, 1);
        if (!sLetter.equals(sLetterMem)) {
          iCount++;
        }
        sLetterMem = sLetter;
      }
    }

    JPanel pnlCenter = new JPanel();
    // The rows are the cells divided by the width, rounded up; in the example above, width 4 gives
    // ceil(5/4) = 2 rows of 4.
    pnlCenter.setLayout(new GridLayout((int) Math.ceil((float) iCount / _bb.getWidth()), _bb.getWidth(), 1, 1));
    // Cleared again so the first shown file always gets a label, just as in the counting pass.
    sLetter = "";
    sLetterMem = "";
    JLabel lblLetter = null;

    for (int i = 0; i < _arlButtons.size(); i++) {
      final File file = new File(_arlButtons.get(i).getPath());
      // Must use the same filter as the counting pass, otherwise the cells would not match the
      // computed grid size.
      if (file.isFile() && !file.isHidden()) {
        sLetter = file.getName().substring(0, 1);
        if (!sLetter.equals(sLetterMem)) {
          pnlCenter.add(lblLetter = new JLabel(sLetter));
          lblLetter.setForeground(Color.BLUE);
          lblLetter.setFont(CL_Constants.FONT_ARIAL_BOLD_10);
        }
        sLetterMem = sLetter;
        JButton button = new JButton();
        button.setPreferredSize(new Dimension(15, 15));
        button.setToolTipText(file.getPath());
        button.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent _e) {
            // When the desktop API is unsupported, clicking does nothing.
            if (Desktop.isDesktopSupported()) {
              try {
                Desktop.getDesktop().open(file);
              } catch (IOException ex) {
                CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(16, CL_Application.m_sLang)), "QuickAccess", JOptionPane.ERROR_MESSAGE);
              }
            }
          }
        });
        pnlCenter.add(button);
      }
    }
    getContentPane().add(pnlCenter, BorderLayout.CENTER);

    // pack sizes the dialog to the grid's preferred size, which is based on the 15x15 buttons and
    // the labels.
    pack();
    setResizable(false);
    setLocation(_bb.getX(), _bb.getY());
    // The dialog is created hidden; the caller decides when to show it.
    setVisible(false);
    setAlwaysOnTop(_isAlwaysOnTop);
  }

  /**
   * Save parameters
   */
  public void saveParameters() {
    // Reads the dialog's current state, so it records visible as true when it is called from the
    // focus listener, and then persists the whole bar record.
    m_bb.setVisible(m_this.isVisible());
    m_bb.setX((int) m_this.getLocation().getX());
    m_bb.setY((int) m_this.getLocation().getY());
    CL_Bars.updateRecordByID(m_bb);
  }
}
