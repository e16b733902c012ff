/*
 * Factory methods build labels, menus, menu items, combos, buttons and text fields in the
 * program's fonts. They go through two generic helpers: font sets a font, and width overrides the
 * preferred width while keeping the height the component computes for itself. The item and button
 * builders also attach the given listener. Every helper returns the same component it was given,
 * so one builder can wrap another, as createLabel300 wraps createLabel.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * Builds the program's components with its fonts; the number in a name is the preferred width.
 */
public class CL_AWT implements CL_Constants {

	public static JLabel createLabel(String _sText) {
		return font(new JLabel(_sText), FONT_ARIAL_PLAIN_13);
	}

	public static JLabel createLabelB(String _sText) {
		return font(new JLabel(_sText), FONT_ARIAL_BOLD_13);
	}

	public static JLabel createLabel300(String _sText) {
		return width(createLabel(_sText), 300);
	}

	public static JMenu createMenu(String _sText) {
		return font(new JMenu(_sText), FONT_ARIAL_PLAIN_12);
	}

	public static JMenuItem createMenuItem(ActionListener _listener, String _sText) {
		JMenuItem item = font(new JMenuItem(_sText), FONT_ARIAL_PLAIN_12);
		item.addActionListener(_listener);
		return item;
	}

	public static JMenuItem createMenuItem12B(ActionListener _listener, String _sText) {
		// createMenuItem first sets the plain 12 font, and bold 12 then replaces it. The listener
		// is attached only once, inside createMenuItem.
		return font(createMenuItem(_listener, _sText), FONT_ARIAL_BOLD_12);
	}

	/**
	 * The state is set before the listener is added, so building the menu stores nothing.
	 */
	public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _sText, boolean _isSelected) {
		JRadioButtonMenuItem item = font(new JRadioButtonMenuItem(_sText, _isSelected), FONT_ARIAL_PLAIN_12);
		item.addItemListener(_listener);
		return item;
	}

	public static JCheckBoxMenuItem createCheckBoxMenuItem(ItemListener _listener, String _sText, boolean _isSelected) {
		JCheckBoxMenuItem item = font(new JCheckBoxMenuItem(_sText, _isSelected), FONT_ARIAL_PLAIN_12);
		item.addItemListener(_listener);
		return item;
	}

	public static JComboBox createCombo50() {
		return width(font(new JComboBox(), FONT_ARIAL_PLAIN_13), 50);
	}

	public static JComboBox createCombo400() {
		return width(font(new JComboBox(), FONT_ARIAL_PLAIN_13), 400);
	}

	public static JButton createButton50(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 50);
	}

	public static JButton createButton120(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 120);
	}

	public static JButton createButton200(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 200);
	}

	public static JButton createButton300(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 300);
	}

	public static JCheckBox createCheckBoxB(String _sText) {
		return font(new JCheckBox(_sText), FONT_ARIAL_BOLD_13);
	}

	public static JTextField createTextField300L() {
		return width(font(new JTextField(), FONT_ARIAL_PLAIN_13), 300);
	}

	private static JButton createButton(ActionListener _listener, String _sText, int _iWidth) {
		JButton button = font(new JButton(_sText), FONT_ARIAL_PLAIN_13);
		button.setMargin(new Insets(2, 2, 2, 2));
		// The width is applied after the font and the margin, because the preferred height it
		// keeps is read from the component as they make it.
		width(button, _iWidth);
		button.addActionListener(_listener);
		return button;
	}

	/**
	 * The type parameter returns the caller's exact subtype, so each builder needs no cast.
	 */
	private static <T extends JComponent> T font(T _component, Font _font) {
		_component.setFont(_font);
		return _component;
	}

	private static <T extends JComponent> T width(T _component, int _iWidth) {
		// The height is taken at this moment and then fixed by setPreferredSize. A font changed
		// later no longer adjusts it.
		_component.setPreferredSize(new Dimension(_iWidth, _component.getPreferredSize().height));
		return _component;
	}
}
