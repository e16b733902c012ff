package Application.View;

import Application.Controller.CL_Controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Mouse of the tray icon: the popup trigger shows the menu at the pointer, one left click fixes or
 * unfixes the bars.
 */
public class CL_MouseAdapter extends MouseAdapter {

	private CL_Controller m_controller = null;
	private JPopupMenu m_popup = null;

	public CL_MouseAdapter(CL_Controller _controller, JPopupMenu _popup) {
		m_controller = _controller;
		m_popup = _popup;
	}

	@Override
	public void mousePressed(MouseEvent _e) {
		showPopup(_e);
	}

	@Override
	public void mouseReleased(MouseEvent _e) {
		showPopup(_e);
	}

	@Override
	public void mouseClicked(MouseEvent _e) {
		if (_e.getButton() == MouseEvent.BUTTON1 && _e.getClickCount() == 1)
			m_controller.inverseFix();
	}

	/**
	 * The tray gives screen coordinates; the popup is its own invoker, as the icon is no component.
	 */
	private void showPopup(MouseEvent _e) {
		if (_e.isPopupTrigger()) {
			m_popup.setLocation(_e.getX(), _e.getY());
			m_popup.setInvoker(m_popup);
			m_popup.setVisible(true);
		}
	}
}
