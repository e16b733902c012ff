/*
 * Gathers application-wide constants in an interface, so a class that implements it, such as the
 * About dialog, can use fonts, date formats, base URLs, a local upgrade path and licence key names
 * without qualifying them. Most values are compile-time constants, while the Font, DateFormat and
 * PATH_UPGRADE fields are built once, when the interface is first initialized. The URL bases end
 * with a query parameter name, so callers append a language code, and the licence key names are
 * all derived from PREFIX1.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * CL_Constants
 *
 * <P><B>Description :</B><BR>Interface including the constants of the Quick Access Bar software.
 *                           Information software and system, internet path, resource path, licence key names, formatted date.
 * 
 */
public interface CL_Constants {

	// SYSTEM SOFTWARE INFORMATION
	/**
	 * Version of QuickAccess Bar
	 */
	public static final String VERSION = "2024.0.0";
	/**
	 * Name of QuickAccess Bar
	 */
	public static final String SOFTWARE = "QuickAccess";
	/**
	 * Short name of QuickAccess Bar
	 */
	public static final String PREFIX1 = "QA";
	
	// FONTE USED
	public static final Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);
	/**
	 * Every Arial font here asks for the family "Arial Unicode MS"; where the system lacks that
	 * family, AWT substitutes its default font, so sizes and styles still apply but the glyphs may
	 * differ.
	 */
	public static final Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);
	public static final Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13);
	public static final Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);
	public static final Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62);

	public static final Font FONT_ARIAL_BOLD_8 = new Font("Arial Unicode MS", Font.BOLD, 8);
	public static final Font FONT_ARIAL_BOLD_10 = new Font("Arial Unicode MS", Font.BOLD, 10);
	public static final Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11);
	public static final Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12);
	public static final Font FONT_ARIAL_BOLD_13 = new Font("Arial Unicode MS", Font.BOLD, 13);
	public static final Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16);
	public static final Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18);
	public static final Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20);
	public static final Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24);
	public static final Font FONT_ARIAL_BOLD_32 = new Font("Arial Unicode MS", Font.BOLD, 32);
	
	/**
	 * Courier is a fixed-width family, unlike the other fonts in this interface.
	 */
	public static final Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12);
	
	// FORMAT TIME
	public static final DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	/**
	 * The patterns follow SimpleDateFormat letters, where MM is the month, mm the minutes and HH
	 * the hour on a 24-hour clock.
	 */
	public static final DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	public static final DateFormat DATEFORMATyyyy = new SimpleDateFormat("yyyy");
	public static final DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	public static final DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	/**
	 * The ddMM variants put the day before the month, so yyyyddMM and yyyyMMdd give different
	 * strings for the same date unless the day equals the month; use the one that matches the
	 * stored data.
	 */
	public static final DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	public static final DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	public static final DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	
	public static final DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	public static final DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public static final DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	public static final DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	public static final DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
	
	// INTERNET ADDRESSES
	public static final String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
	/**
	 * These bases end in "LANGUAGE=" and are completed by appending a language code, as the About
	 * dialog does with CL_Application.m_sLang.
	 */
	public static final String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
	public static final String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-quickaccess/quickaccess.aspx?LANGUAGE=";
	public static final String URL_INSTALL = "https://activation.vendor.example/install.aspx?";
	public static final String URL_SUPPORT ="https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";

	/**
	 * This base already carries SOFTWARE=QA, the same letters as PREFIX1, but as a separate
	 * literal, so changing PREFIX1 does not update it.
	 */
	public static final String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE=QA&LANGUAGE=";
	
	public static final String URL_UPGRADE = "https://www.vendor.example/UPGRADE/quickaccess.txt";
	public static final String URL_PIRATES = "https://www1.vendor.example/PIRATES/QAPIRATES.XML";
	
	// RESSOURCE LOCAL
	public static final String PATH_UPGRADE = CL_Path.getDefault()+"Upgrade/quickaccess.txt";

	// LICENCE
	public static final String KEY = PREFIX1 + "KEY";
	/**
	 * Each key name is PREFIX1 followed by a suffix, so "QA" + "YEARKEY" gives "QAYEARKEY"; being
	 * constant expressions, these strings are inlined into the classes that use them, which must
	 * be recompiled if PREFIX1 changes.
	 */
	public static final String YEARKEY = PREFIX1 + "YEARKEY";
	public static final String OKKEY = PREFIX1 + "OKKEY";
	public static final String NAMEKEY = PREFIX1 + "NAMEKEY";
	public static final String LICENCEKEY = PREFIX1 + "LICENCEKEY";
	public static final String HTTPKEY = PREFIX1 + "HTTPKEY";
	public static final String DECLAREDKEY = PREFIX1 + "DECLAREDKEY";
	public static final String PIRATEKEY = PREFIX1 + "PIRATEKEY";
}
