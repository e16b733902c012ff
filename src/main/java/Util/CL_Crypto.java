package Util;

/**
 * Encoding of stored values such as the BASE date. cr shifts each character by the key and decr
 * shifts it back; decr2 reads the older encoding, each character xor the key.
 */
public class CL_Crypto {

	public static String cr(String _sValue, int _iKey) {
		return shift(_sValue, _iKey);
	}

	public static String decr(String _sValue, int _iKey) {
		return shift(_sValue, -_iKey);
	}

	public static String decr2(String _sValue, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; _sValue != null && i < _sValue.length(); i++)
			sb.append((char) (_sValue.charAt(i) ^ _iKey));
		return sb.toString();
	}

	private static String shift(String _sValue, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; _sValue != null && i < _sValue.length(); i++)
			sb.append((char) (_sValue.charAt(i) + _iKey));
		return sb.toString();
	}
}
