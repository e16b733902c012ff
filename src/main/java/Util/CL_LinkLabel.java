/*
 * A blue label with a hand cursor whose mouse click opens the given address in the desktop
 * browser. A malformed address, or a desktop without browse support, only prints a stack trace, so
 * the click shows nothing to the user.
 */
package Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Label that opens its address in the browser when clicked.
 */
public class CL_LinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public CL_LinkLabel(String _sText, final String _sUrl) {
		super(_sText);
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent _e) {
				try {
					Desktop.getDesktop().browse(new URI(_sUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
