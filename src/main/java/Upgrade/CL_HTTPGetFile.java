/*
 * Downloads the address into the local file, replacing any file already there, and reports the
 * outcome as a boolean. Any error, such as a malformed URL or an unreachable host, gives false
 * instead of an exception.
 */
package Upgrade;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The download of CL_HTTPGetFileWithProgress, without its dialog or browser.
 */
public class CL_HTTPGetFile {

	public static boolean getFile(String address, String localFileName) {
		try (InputStream in = new URL(address).openStream()) {
			Files.copy(in, Paths.get(localFileName), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
