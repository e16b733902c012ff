package Util;

import java.util.Random;

public class CL_Servers {

	private static final String[] SERVERS = { "www.softwarevendor.example", "www1.vendor.example" };

	/**
	 * One of the file hosts, at random.
	 */
	public static String getRandomServer() {
		return SERVERS[new Random().nextInt(SERVERS.length)];
	}
}
