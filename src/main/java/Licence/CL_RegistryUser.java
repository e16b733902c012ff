package Licence;

import Application.Model.CL_Pirates;

import Bean.CL_BeanPirate;

import Constants.CL_Constants;

import java.util.ArrayList;
import java.util.prefs.Preferences;

/**
 * Utilisateur enregistre, dans les preferences de l'utilisateur comme CL_Registry.
 *
 */
public class CL_RegistryUser
   implements CL_Constants {

  /*=============================================================
   * Methodes getName, getLicence ("" sans utilisateur)
   *=============================================================*/
  public static String getName() {
    return Preferences.userRoot().get(NAMEKEY, "");
  }

  public static String getLicence() {
    return Preferences.userRoot().get(LICENCEKEY, "");
  }

  /*=============================================================
   * Methode insertKEYS
   *=============================================================*/
  public static void insertKEYS(String _user, String _licence) {
    Preferences p = Preferences.userRoot();
    p.put(NAMEKEY, _user);
    p.put(LICENCEKEY, _licence);
  }

  /*=============================================================
   * Methode resetKEYS: the trial keys stay
   *=============================================================*/
  public static void resetKEYS() {
    Preferences p = Preferences.userRoot();
    p.remove(NAMEKEY);
    p.remove(LICENCEKEY);
  }

  /*=============================================================
   * Methode verifyKEYS
   *=============================================================*/
  public static boolean verifyKEYS() {

    // Both keys must be stored and pass the licence control.
    if (getName().equals("") || getLicence().equals("")
        || !CL_Licence.controlLicence(null, getName(), getLicence())) {
      return false;
    }
    // A user listed in CONFIGURATIONS.XML is blocked as a pirate.
    ArrayList<CL_BeanPirate> al = CL_Pirates.selectAll();
    for (int i = 0; i < al.size(); i++) {
      if (getName().equals(al.get(i).getUser())) {
        CL_Registry.blockPirate();
        return false;
      }
    }
    return true;

   } // verifyKEYS
  /*=============================================================*/

} // class
