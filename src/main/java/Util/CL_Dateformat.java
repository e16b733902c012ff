/*
 * Each call returns a new yyyyMMdd formatter, so callers never share one instance.
 */
package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CL_Dateformat {

	public static DateFormat getyyyyMMdd() {
		return new SimpleDateFormat("yyyyMMdd");
	}
}
