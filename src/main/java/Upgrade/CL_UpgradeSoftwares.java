package Upgrade;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Compares the version named in the fetched version file with the running one.
 */
public class CL_UpgradeSoftwares {

	/**
	 * Version read by the last versionIsHigher.
	 */
	public static String VERSIONUPGRADE = "";

	/**
	 * True when the first line of the file holds a dotted version higher than _sVersion, number by
	 * number: "2024.10.0" is higher than "2024.9.1". An unreadable file gives false.
	 */
	public static boolean versionIsHigher(String _sPath, String _sVersion) {
		try {
			VERSIONUPGRADE = Files.readAllLines(Paths.get(_sPath)).get(0).trim();
			String[] asNew = VERSIONUPGRADE.split("\\.");
			String[] asOld = _sVersion.split("\\.");
			for (int i = 0; i < Math.max(asNew.length, asOld.length); i++) {
				int iNew = i < asNew.length ? Integer.parseInt(asNew[i]) : 0;
				int iOld = i < asOld.length ? Integer.parseInt(asOld[i]) : 0;
				if (iNew != iOld)
					return iNew > iOld;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
