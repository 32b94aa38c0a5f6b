/*
 * Stand-in for the coupon web site that CouponDownloadTask reads, which can't be reached from
 * here: a small HTTP server, on this machine, that serves the files of a folder. GET /<shortName>/
 * answers that folder's <shortName>/index.html, GET /coupons/<path> the file coupons/<path>; a
 * missing file is a 404. HttpURLConnection reaches it as its HTTP proxy (useAsProxy), so the app
 * keeps its own URLs: the request line carries the absolute URL and the server serves by its path.
 * The Date header comes from the server's own clock, which can be set days ahead or behind.
 */
package couponsite;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class CouponSite implements Runnable {
	private final ServerSocket serverSocket;
	private final File root;
	private volatile int clockOffsetDays = 0;

	public CouponSite(File root) throws IOException {
		this.root = root;
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "coupon-site");
		thread.setDaemon(true);
		thread.start();
	}

	/** Sets the server's clock this many days ahead (or behind, when negative) of this machine's. */
	public void setClockOffsetDays(int days) {
		clockOffsetDays = days;
	}

	/** Points HttpURLConnection at this server through the JVM's standard proxy settings. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", serverSocket.getInetAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(serverSocket.getLocalPort()));
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket client = serverSocket.accept()) {
				serve(client);
			} catch (IOException e) {
				// A closed server ends the loop; a broken request is dropped.
			}
		}
	}

	private void serve(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		for (String line = requestLine; line != null && !line.isEmpty(); line = in.readLine()) {
			// the request headers are read and left unused
		}
		if (requestLine == null || requestLine.split(" ").length < 2) {
			return;
		}
		// "GET http://host/path HTTP/1.1" through a proxy, "GET /path HTTP/1.1" when asked directly
		String path = URI.create(requestLine.split(" ")[1]).getPath();
		File file = new File(root, path.endsWith("/") ? path + "index.html" : path);
		boolean found = !path.contains("..") && file.isFile();
		byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
		String head = (found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
				+ "\r\nDate: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(clockOffsetDays))
				+ "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n";
		OutputStream out = client.getOutputStream();
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
