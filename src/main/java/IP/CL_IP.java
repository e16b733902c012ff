package IP;

import Constants.CL_Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Activation client: installs and uninstalls a licence on the activation server. The server
 * answers "count max" to INSTALL and "count" to UNINSTALL, or 9999 when it refuses; 999999 stands
 * for a server that cannot be reached or answers nothing readable.
 */
public class CL_IP implements CL_Constants {

	private static int m_iCount = 999999;
	private static int m_iMax = 999999;

	public static void install(String _sUser, String _sLicence) {
		String[] as = request("INSTALL", _sUser, _sLicence).trim().split("\\s+");
		m_iCount = toInt(as[0]);
		m_iMax = as.length > 1 ? toInt(as[1]) : m_iCount;
	}

	public static int getCount() {
		return m_iCount;
	}

	public static int getMax() {
		return m_iMax;
	}

	public static int uninstall(String _sUser, String _sLicence) {
		return toInt(request("UNINSTALL", _sUser, _sLicence).trim().split("\\s+")[0]);
	}

	/**
	 * First line of the server's answer to the action, or "" when it cannot be had.
	 */
	static String request(String _sAction, String _sUser, String _sLicence) {
		try {
			URL url = new URL(URL_INSTALL + "ACTION=" + _sAction + "&SOFTWARE=" + PREFIX1
					+ "&USER=" + URLEncoder.encode(_sUser, "UTF-8") + "&LICENCE=" + URLEncoder.encode(_sLicence, "UTF-8"));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
				String sLine = in.readLine();
				return sLine == null ? "" : sLine;
			}
		} catch (Exception e) {
			return "";
		}
	}

	private static int toInt(String _sValue) {
		try {
			return Integer.parseInt(_sValue);
		} catch (NumberFormatException e) {
			return 999999;
		}
	}
}
