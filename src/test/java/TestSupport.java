import Application.CL_Application;
import Application.Controller.CL_Controller;

import Licence.CL_LicenceDialog;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;

/**
 * Shared by the tests: one install folder copied from the shipped install/ (the model classes fix
 * their file paths when they load), System.exit turned into an ExitException, message dialogs
 * answered from a queue, and the maker's https hosts served by a local server whose answers the
 * tests set, the addresses asked kept in FETCHED.
 */
public class TestSupport {

	public static final File INSTALL;
	public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());
	public static final Deque<Object> ANSWERS = new LinkedBlockingDeque<Object>();
	public static final Map<String, String> SERVED = new ConcurrentHashMap<String, String>();
	public static final List<String> FETCHED = Collections.synchronizedList(new ArrayList<String>());
	private static final File SHIPPED = new File(System.getProperty("shipped.dir"));

	public static class ExitException extends SecurityException {
		private static final long serialVersionUID = 1L;
		ExitException() {
			super("System.exit");
		}
	}

	public static volatile int exits = 0;

	static {
		try {
			INSTALL = Files.createTempDirectory("quickaccess").toFile();
			CL_Application.DEFAULT_JAR = INSTALL.getPath() + File.separator;
			// Loaded before any window: a test thread that first loads it while the X toolkit
			// thread handles a mouse crossing deadlocks in the JDK.
			Class.forName("java.awt.event.MouseEvent");
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission _p) {
				}
				public void checkExit(int _iStatus) {
					for (StackTraceElement e : new Throwable().getStackTrace())
						if (e.getClassName().endsWith("ForkedBooter") && e.getMethodName().contains("xit"))
							return;
					exits++;
					throw new ExitException();
				}
			});
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String sBody = SERVED.get(exchange.getRequestURI().getPath());
				byte[] ab = sBody == null ? new byte[0] : sBody.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(sBody == null ? 404 : 200, ab.length == 0 ? -1 : ab.length);
				exchange.getResponseBody().write(ab);
				exchange.close();
			});
			server.start();
			// http(s)://<any host>/path is fetched from http://127.0.0.1:<port>/path; the base URL keeps
			// the JDK's own http handler, taken before the factory is set.
			final URL base = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			URL.setURLStreamHandlerFactory(_sProtocol -> !_sProtocol.startsWith("http") ? null : new URLStreamHandler() {
				protected URLConnection openConnection(URL _url) throws java.io.IOException {
					FETCHED.add(_url.toString());
					return new URL(base, _url.getFile()).openConnection();
				}
			});
			Thread answering = new Thread(TestSupport::answerDialogs);
			answering.setDaemon(true);
			answering.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Before each test: a fresh copy of the shipped files, empty preferences, no window, message or
	 * answer, nothing served.
	 */
	@Before
	public void reset() throws Exception {
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		delete(INSTALL);
		copy(SHIPPED, INSTALL);
		Preferences.userRoot().clear();
		MESSAGES.clear();
		ANSWERS.clear();
		SERVED.clear();
		FETCHED.clear();
		exits = 0;
		write("XML/PARAMETERS.XML", read("XML/PARAMETERS.XML").replace("<PAR_VALUE>FRA<", "<PAR_VALUE>GBR<"));
		if (SystemTray.isSupported())
			for (TrayIcon t : SystemTray.getSystemTray().getTrayIcons())
				SystemTray.getSystemTray().remove(t);
		CL_Application.m_sLang = "GBR";
		CL_Application.m_sStyle = "Java";
	}

	public static File file(String _sPath) {
		return new File(INSTALL, _sPath);
	}

	public static String read(String _sPath) throws Exception {
		return new String(Files.readAllBytes(file(_sPath).toPath()), StandardCharsets.UTF_8);
	}

	public static void write(String _sPath, String _sText) throws Exception {
		file(_sPath).getParentFile().mkdirs();
		Files.write(file(_sPath).toPath(), _sText.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Starts the program as a new user does after the first-start dialog: licence dialog, then its
	 * trial button.
	 */
	public static CL_Controller startTrial() throws Exception {
		new CL_Application().start();
		find(showing(CL_LicenceDialog.class), JButton.class, "30 days of trial").doClick();
		return CL_Application.m_controller;
	}

	/**
	 * Moves the window as a user does, once the display has settled its earlier moves.
	 */
	public static void move(Window _w, int _iX, int _iY) throws Exception {
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> _w.setLocation(_iX, _iY));
		Thread.sleep(500);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object _o, String _sName) throws Exception {
		Field f = _o.getClass().getDeclaredField(_sName);
		f.setAccessible(true);
		return (T) f.get(_o);
	}

	/**
	 * Runs the code and tells whether it called System.exit.
	 */
	public static boolean exits(Runnable _code) {
		try {
			_code.run();
			return false;
		} catch (ExitException e) {
			return true;
		}
	}

	/**
	 * The first showing window of that class, waiting up to 10 s for it.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T showing(Class<T> _class) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (_class.isInstance(w) && w.isShowing())
					return (T) w;
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Waits until the messages hold a text containing _sPart.
	 */
	public static boolean shown(String _sPart) throws Exception {
		for (int i = 0; i < 200; i++) {
			synchronized (MESSAGES) {
				for (String s : MESSAGES)
					if (s.contains(_sPart))
						return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	public static <T extends Component> T find(Container _container, Class<T> _class, String _sText) {
		for (Component c : _container.getComponents()) {
			if (_class.isInstance(c) && (_sText == null || (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(_sText))))
				return _class.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, _class, _sText);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/**
	 * Answers each showing option pane with the next answer (a String is typed into its text
	 * field, an Integer is the option chosen, none is OK) and each file chooser with the next File.
	 */
	private static void answerDialogs() {
		// A modal dialog closed before its show() starts waiting would never return: each one is
		// answered once it has been showing for 200 ms.
		Map<Window, Long> seen = new WeakHashMap<Window, Long>();
		while (true) {
			try {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) {
						seen.remove(w);
						continue;
					}
					seen.putIfAbsent(w, System.currentTimeMillis());
					if (System.currentTimeMillis() - seen.get(w) < 200)
						continue;
					final JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
					final JFileChooser chooser = find((JDialog) w, JFileChooser.class, null);
					final Object answer = ANSWERS.poll();
					if (pane != null) {
						Object message = pane.getMessage();
						MESSAGES.add(message instanceof JLabel ? ((JLabel) message).getText() : message instanceof String ? (String) message : "" + ((JDialog) w).getTitle());
						SwingUtilities.invokeAndWait(() -> {
							if (answer instanceof String)
								find(pane, JTextField.class, null).setText((String) answer);
							pane.setValue(answer instanceof Integer ? answer : Integer.valueOf(JOptionPane.OK_OPTION));
						});
					} else if (chooser != null) {
						SwingUtilities.invokeAndWait(() -> {
							if (answer == null) {
								chooser.cancelSelection();
							} else {
								chooser.setSelectedFile((File) answer);
								chooser.approveSelection();
							}
						});
					} else if (answer != null) {
						ANSWERS.push(answer);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void delete(File _f) {
		File[] af = _f.listFiles();
		for (int i = 0; af != null && i < af.length; i++)
			delete(af[i]);
		if (!_f.equals(INSTALL))
			_f.delete();
	}

	private static void copy(File _fFrom, File _fTo) throws Exception {
		for (File f : _fFrom.listFiles()) {
			File t = new File(_fTo, f.getName());
			if (f.isDirectory()) {
				t.mkdirs();
				copy(f, t);
			} else
				Files.copy(f.toPath(), t.toPath());
		}
	}
}
