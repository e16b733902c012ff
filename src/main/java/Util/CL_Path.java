package Util;

import Application.CL_Application;

import java.io.File;

/**
 * Install folder of the program, where XML/, Images/ and Upgrade/ stand.
 */
public class CL_Path {

	/**
	 * CL_Application.DEFAULT_JAR, always ending with the file separator: main's argument ends with
	 * one, user.dir does not.
	 */
	public static String getDefault() {
		String sPath = CL_Application.DEFAULT_JAR;
		return sPath.endsWith(File.separator) ? sPath : sPath + File.separator;
	}
}
