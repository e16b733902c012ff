package Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * JOptionPane of the program, with a question that asks for one line of text.
 */
public class CL_OptionPane extends JOptionPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Modal question with a text field of _iColumns columns, opened on _sInitial. Returns the text,
	 * or null when cancelled.
	 */
	public static String showInputDialog(Component _parent, String _sTitle, JLabel _lbl, String _sInitial, int _iColumns) {
		final JTextField txt = new JTextField(_sInitial, _iColumns);
		// The text field, not the OK button, takes the focus when the question shows.
		txt.addHierarchyListener(_e -> { if (txt.isShowing()) SwingUtilities.invokeLater(txt::requestFocusInWindow); });
		JPanel pnl = new JPanel();
		pnl.add(_lbl);
		pnl.add(txt);
		if (showConfirmDialog(_parent, pnl, _sTitle, OK_CANCEL_OPTION, QUESTION_MESSAGE) != OK_OPTION)
			return null;
		return txt.getText();
	}
}
