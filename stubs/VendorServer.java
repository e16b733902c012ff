/*
 * STAND-IN for the maker's servers, which cannot be had here: the update files and the licence
 * activation. Not part of the program. Run: java stubs/VendorServer.java <folder>
 * On 127.0.0.1, HTTP on port 80 and HTTPS on 443 (the key comes from javax.net.ssl.keyStore, as
 * stubs/start.sh gives it). As a stand-in for a licence server it always refuses: /install.aspx
 * answers 9999 to ACTION=INSTALL and ACTION=UNINSTALL and NOTOK to ACTION=VERIFY. Any other path
 * is the file of that path under <folder>, or 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

public class VendorServer {

	public static void main(String[] _args) throws Exception {
		final File fFolder = new File(_args.length > 0 ? _args[0] : "stubs/www");
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", _exchange -> serve(_exchange, fFolder));
			server.start();
		}
		System.out.println("VendorServer: stand-in on 127.0.0.1:80 and :443, files of " + fFolder);
	}

	private static void serve(HttpExchange _exchange, File _fFolder) throws IOException {
		String sPath = _exchange.getRequestURI().getPath();
		String sQuery = _exchange.getRequestURI().getQuery() == null ? "" : _exchange.getRequestURI().getQuery();
		byte[] ab = null;
		if (sPath.equals("/install.aspx"))
			ab = (sQuery.contains("ACTION=VERIFY") ? "NOTOK" : "9999").getBytes(StandardCharsets.UTF_8);
		else if (new File(_fFolder, sPath).isFile())
			ab = Files.readAllBytes(new File(_fFolder, sPath).toPath());
		System.out.println("VendorServer: " + sPath + (sQuery.equals("") ? "" : "?" + sQuery) + (ab == null ? " 404" : " 200"));
		_exchange.sendResponseHeaders(ab == null ? 404 : 200, ab == null ? -1 : ab.length);
		try (OutputStream out = _exchange.getResponseBody()) {
			if (ab != null)
				out.write(ab);
		}
	}
}
