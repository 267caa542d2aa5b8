// Stand-in for the game's update, file, notice and log servers: a plain HTTP server on this machine
// (127.0.0.1:18080, the address the shipped configs.xml names). It serves the bodies it is given under
// their paths (with Content-Length and Range, unless told to answer a path whole), and keeps the bodies posted to it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	public static final int PORT = 18080;

	private final HttpServer http;
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private final List<String> ranges = new CopyOnWriteArrayList<>();
	private final Set<String> whole = ConcurrentHashMap.newKeySet();

	private GameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static GameServer start() throws IOException {
		return new GameServer(PORT);
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves the body under the path, e.g. "/huancheng/android/1/1001/1.0.0/NewVersion.conf". */
	public void put(String path, byte[] body) {
		files.put(path, body);
	}

	/** Serves the body under the path whole, with 200, whatever Range asks, as some servers do. */
	public void putIgnoringRange(String path, byte[] body) {
		whole.add(path);
		put(path, body);
	}

	public void put(String path, String text) {
		put(path, text.getBytes(StandardCharsets.UTF_8));
	}

	/** The paths asked for so far and the bodies posted, in order, as "METHOD path body". */
	public List<String> requests() {
		return requests;
	}

	/** The ranged GETs so far, in order, as "path bytes=from-to". */
	public List<String> ranges() {
		return ranges;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] in = readAll(ex.getRequestBody());
		requests.add(ex.getRequestMethod() + " " + path + " " + new String(in, StandardCharsets.UTF_8));
		if ("POST".equals(ex.getRequestMethod())) {
			send(ex, 200, new byte[0], 0, 0);
			return;
		}
		byte[] body = files.get(path);
		if (body == null) {
			send(ex, 404, new byte[0], 0, 0);
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && !whole.contains(path)) {
			ranges.add(path + " " + range);
			String[] bounds = range.substring(6).split("-", -1);
			int from = Integer.parseInt(bounds[0].trim());
			int to = bounds[1].trim().isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), body.length - 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			send(ex, 206, body, from, to + 1 - from);
			return;
		}
		send(ex, 200, body, 0, body.length);
	}

	private static void send(HttpExchange ex, int status, byte[] body, int offset, int length) throws IOException {
		boolean head = "HEAD".equals(ex.getRequestMethod());
		if (head) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
		}
		ex.sendResponseHeaders(status, head || length == 0 ? -1 : length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) {
				out.write(body, offset, length);
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
