/*
 * Keeps trial and blocking state in the current user's root java.util.prefs node under fixed QA
 * keys. insertKEYS records the first-run day of year and the year, once only. verifyKEYS turns
 * them into remaining trial days and latches QAOKKEY to BLOCK once they run out. Separate flags
 * for pirate and HTTP state are set, cleared and tested by string comparison, where only the exact
 * value BLOCK counts as set.
 */
package Licence;

import Constants.CL_Constants;

import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

/**
 * Classe de gestion de la licence.
 *
 */
public class CL_Registry
   implements CL_Constants {

  /*=============================================================
   * Constructeur
   *=============================================================*/
  public CL_Registry() {

    super();

   } // Constructeur
  /*=============================================================*/

  /*=============================================================
   * Methode insertKEYS
   *=============================================================*/
  public static void insertKEYS() {

    GregorianCalendar calendar = new GregorianCalendar();
    Preferences p = Preferences.userRoot();
    // Writes only when the key is absent, so later runs keep the first-run day and the trial does
    // not restart.
    if (p.get("QAKEY", "").equals("")) {
      p.put("QAKEY", calendar.get(calendar.DAY_OF_YEAR)+"");
    }
    if (p.get("QAYEARKEY", "").equals("")) {
      p.put("QAYEARKEY", calendar.get(calendar.YEAR)+"");
    }

   } // insertKEYS
  /*=============================================================*/

  /*=============================================================
   * Methode verifyKEYS
   *=============================================================*/
  public static int verifyKEYS() {

    GregorianCalendar calendar = new GregorianCalendar();
    // Requires insertKEYS to have run first: both stored values go through Integer.parseInt, which
    // throws on the empty default.
    int NowDay = calendar.get(calendar.DAY_OF_YEAR);
    Preferences p = Preferences.userRoot();

    // Verifie si la periode d'essai a deja ete bloquee
    if (p.get("QAOKKEY", "").equals("BLOCK")) {
      // Once latched, the result stays 0 whatever the date or stored keys say.
      return 0;
    }

    // Calcule les jours d'essai restants
    if ((calendar.get(calendar.YEAR) == Integer.parseInt(p.get("QAYEARKEY", ""))) && ((30-NowDay) + Integer.parseInt(p.get("QAKEY", "")) > 0)) {
      // Same year: first run on day 100 and today day 110 gives 30 - 110 + 100 = 20 days left.
      return (30-NowDay) + Integer.parseInt(p.get("QAKEY", ""));
    } else {
        // In a later year, 365 is added to today's day: first run on day 350 and today day 5 gives
        // 30 - 370 + 350 = 10.
        if ((calendar.get(calendar.YEAR) > Integer.parseInt(p.get("QAYEARKEY", ""))) && ((30-(NowDay+365)) + Integer.parseInt(p.get("QAKEY", "")) > 0)) {
          return (30-(NowDay+365)) + Integer.parseInt(p.get("QAKEY", ""));
        } else {
            // Zero or fewer days left, or a year earlier than the stored one, latches the block so
            // that later calls return 0 at once.
            p.put("QAOKKEY", "BLOCK");
        }
    }

    return 0;

   } // verifyKEYS
  /*=============================================================*/

  /*=============================================================
   * Methode isPirate
   *=============================================================*/
  public static boolean isPirate() {

    Preferences p = Preferences.userRoot();
    // Any value other than BLOCK, including a missing key, counts as not flagged.
    if (p.get("QAPIRATEKEY", "").equals("BLOCK")) {
        return true;
    } else {
        return false;
    }

   } // isPirate
  /*=============================================================*/

  /*=============================================================
   * Methode unblockPirate
   *=============================================================*/
  public static void unblockPirate() {

    Preferences p = Preferences.userRoot();
    // Writes OK rather than removing the key; isPirate treats both the same.
    p.put("QAPIRATEKEY", "OK");

   } // unblockPirate
  /*=============================================================*/

  /*=============================================================
   * Methode blockPirate
   *=============================================================*/
  public static void blockPirate() {

    Preferences p = Preferences.userRoot();
    p.put("QAPIRATEKEY", "BLOCK");

   } // blockPirate
  /*=============================================================*/

  /*=============================================================
   * Methode blockHTTP
   *=============================================================*/
  public static void blockHTTP() {

    Preferences p = Preferences.userRoot();
    p.put("QAHTTPKEY", "BLOCK");

   } // blockHTTP
  /*=============================================================*/

  /*=============================================================
   * Methode unblockHTTP
   *=============================================================*/
  public static void unblockHTTP() {

    Preferences p = Preferences.userRoot();
    p.put("QAHTTPKEY", "OK");

   } // unblockHTTP
  /*=============================================================*/

  /*=============================================================
   * Methode isBlockHTTP
   *=============================================================*/
  public static boolean isBlockHTTP() {
    Preferences p = Preferences.userRoot();
    // Same rule as isPirate: only the exact string BLOCK counts as blocked.
    if (p.get("QAHTTPKEY", "").equals("BLOCK")) {
        return true;
    } else {
        return false;
    }

   } // isBlockHTTP
  /*=============================================================*/

} // class
