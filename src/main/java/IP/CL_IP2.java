package IP;

import Util.CL_TimeStamp;

/**
 * Online verification of a registered licence: the activation server answers OK or NOTOK to
 * ACTION=VERIFY. An OK licence whose end date is past reads as expired.
 */
public class CL_IP2 {

	private static String m_sState = "NOTCONNECTED";

	public static void verify(String _sUser, String _sLicence) {
		m_sState = CL_IP.request("VERIFY", _sUser, _sLicence).trim();
		if (m_sState.equals("OK") && CL_TimeStamp.isLicenceExpired())
			m_sState = "EXPIRED";
		else if (!m_sState.equals("OK") && !m_sState.equals("NOTOK"))
			m_sState = "NOTCONNECTED";
	}

	public static boolean isOK() {
		return m_sState.equals("OK");
	}

	public static boolean isNotOK() {
		return m_sState.equals("NOTOK");
	}

	public static boolean isExpired() {
		return m_sState.equals("EXPIRED");
	}

	public static boolean isNotConnected() {
		return m_sState.equals("NOTCONNECTED");
	}
}
