// Stand-in for the game's push server: a plain HTTP server on this machine (127.0.0.1:18084, the push URL
// in configs.xml). It decodes the shell's binary packets (0xAE, int length, the encoded packet, 0xAF; the
// packet is short 4369, byte command, UTF JSON), keeps each request, and answers a push request
// (command 1) with the next push it has been given, as the reply packet (0xAE, int length, byte 0,
// short 8465, UTF JSON, 0xAF). Other commands, and a push request with no push waiting, get an empty 200.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {
	public static final int PORT = 18084;
	public static final int COMMAND_REQUEST_PUSH = 1;
	public static final int COMMAND_ENTER_FLAG = 3;

	private static final int HEAD = 0xAE;
	private static final int TAIL = 0xAF;
	private static final short REQUEST_TYPE = 4369;
	private static final short RESPONSE_TYPE = 8465;

	private final HttpServer http;
	private final Queue<String> pushes = new ConcurrentLinkedQueue<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();

	private PushServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/push", this::handle);
		http.start();
	}

	public static PushServer start() throws IOException {
		return new PushServer(PORT);
	}

	public void stop() {
		http.stop(0);
	}

	/** Gives the server a push (the reply JSON: requestTime, pushStartTime, pushEndTime, nextPushId, pushTitle, pushMsg, openUrl) for the next push request. */
	public void push(String json) {
		pushes.add(json);
	}

	/** The decoded requests so far, in order, as "command json". */
	public List<String> requests() {
		return requests;
	}

	/** The JSON of the requests with the given command, in order. */
	public List<String> requests(int command) {
		List<String> out = new ArrayList<>();
		for (String request : requests) {
			if (request.startsWith(command + " ")) {
				out.add(request.substring(request.indexOf(' ') + 1));
			}
		}
		return out;
	}

	private void handle(HttpExchange ex) throws IOException {
		DataInputStream in = new DataInputStream(ex.getRequestBody());
		byte[] packet;
		try {
			if ((in.readByte() & 0xFF) != HEAD) {
				throw new IOException("no packet head");
			}
			packet = new byte[in.readInt()];
			in.readFully(packet);
			if ((in.readByte() & 0xFF) != TAIL) {
				throw new IOException("no packet tail");
			}
		} catch (IOException e) {
			send(ex, 400, new byte[0]);
			return;
		}
		for (int i = 1; i <= packet.length; i++) {
			packet[i - 1] -= (i * i + 4 * i) % 10;
		}
		DataInputStream body = new DataInputStream(new ByteArrayInputStream(packet));
		if (body.readShort() != REQUEST_TYPE) {
			send(ex, 400, new byte[0]);
			return;
		}
		int command = body.readByte();
		requests.add(command + " " + body.readUTF());
		String push = command == COMMAND_REQUEST_PUSH ? pushes.poll() : null;
		send(ex, 200, push == null ? new byte[0] : reply(push));
	}

	private static byte[] reply(String json) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(content);
		data.writeByte(0);
		data.writeShort(RESPONSE_TYPE);
		data.writeUTF(json);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream packet = new DataOutputStream(out);
		packet.writeByte(HEAD);
		packet.writeInt(content.size());
		packet.write(content.toByteArray());
		packet.writeByte(TAIL);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
