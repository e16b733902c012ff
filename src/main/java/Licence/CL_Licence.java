package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Pirates.CL_PiratesDlg;

import Util.CL_ABC;

/**
 * Classe de controle de la licence.
 *
 */
public class CL_Licence
   implements CL_Constants {

  /*=============================================================
   * Methode controlLicence (static)
   *=============================================================*/

  /**
   * Controle de la licence du logiciel.
   * @param _licenceDlg Boite de dialogue de saisi des clefs (peut etre <code>null</code>)
   * @param _user Utilisateur (si user commence par QA alors le blocage pirate n'est pas applique)
   * @param _code Code controlNumeric
   */
   public static boolean controlLicence(CL_LicenceDialog _licenceDlg,
                                        String           _user,
                                        String           _code) {

    //  Variables
    String  strCodeEntered  = "";
    int     i  = 0;
    int     j  = 0;
    int     intCodeEntered1 = 0;
    int     intCodeEntered2 = 0;
    int     intCodeEntered3 = 0;
    int     intCodeEntered4 = 0;

    char    c;
    String  strCode = "";

    // User names of 10 characters or fewer are rejected before any code is computed. This also
    // ensures that the dialog's later substring(2, 4) calls always have enough characters.
    if (_user.length() > 10) {               // Au moins 11 caracteres pour l'utilisateur
        for (i=0; i<_user.length(); i++) {
            c = _user.charAt(i);
            j = (int) c;
            // Each of the four passes adds, for every character, a fixed offset plus a weighted
            // remainder of its code. For 'A' (65) this pass adds 65%3*7+34 = 48. The four sums are
            // joined with '-', converted by CL_ABC.convert, and must equal the entered code
            // exactly.
            intCodeEntered1 = (intCodeEntered1 + ((j%3) * 7) + 34);
        }
        for (i=0; i<_user.length(); i++) {
            c = _user.charAt(i);
            j = (int) c;
            intCodeEntered2 = (intCodeEntered2 + ((j%6) * 4) + 58);
        }
        for (i=0; i<_user.length(); i++) {
            c = _user.charAt(i);
            j = (int) c;
            intCodeEntered3 = (intCodeEntered3 + ((j%3) * 5) + 98);
        }
        for (i=0; i<_user.length(); i++) {
            c = _user.charAt(i);
            j = (int) c;
            intCodeEntered4 = (intCodeEntered4 + ((j%8) * 2) + 47);
        }
        strCodeEntered = intCodeEntered1+"-"+intCodeEntered2+"-"+intCodeEntered3+"-"+intCodeEntered4;
        strCodeEntered = CL_ABC.convert(strCodeEntered);

        strCode = _code + "";
        if (strCode.equals(strCodeEntered)) {
          // A matching code marks the install as pirated unless the user name starts with QA. Only
          // QA names reach the return true below.
          if (!_user.startsWith("QA")) {
            // Bloque le logiciel et affiche l'avertissement de piratage
            CL_Parameters.set("TRYS", "true");
            CL_Registry.blockPirate();
            if (_licenceDlg != null) {
              _licenceDlg.setVisible(false);
            }
            CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
            piratesDlg.setVisible(true);
            // Forces an immediate paint. The sleep below holds the calling thread for 30 seconds,
            // and when called from an event handler no repaint would happen meanwhile.
            piratesDlg.update(piratesDlg.getGraphics());
            try {
              Thread.sleep(30000);
            } catch (InterruptedException ex) {
            }
            piratesDlg.setVisible(false);
            System.exit(0);
          }
          return true;               // Code valide
        } else {
          return false;              // Verification code entree -> erreur code
        }
    } else {
        return false;              // L'utilisateur necessite au moins 11 caracteres
    }

   } // controlLicence
  /*=============================================================*/

} // class
