package Util;

public class CL_ABC {

	/**
	 * Each digit becomes a letter, 0 to A up to 9 to J; other characters stay. "12-0" gives "BC-A".
	 */
	public static String convert(String _sValue) {
		StringBuilder sb = new StringBuilder();
		for (char c : _sValue.toCharArray())
			sb.append(c >= '0' && c <= '9' ? (char) ('A' + c - '0') : c);
		return sb.toString();
	}
}
