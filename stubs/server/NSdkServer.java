// Stand-in for NSdk's account and update servers: a plain HTTP server on this machine (127.0.0.1:18081, the
// address sdkconf.xml's "nsdkserver" names). Login checks the sign with the app keys it is given and asks the
// YhSDK account server stand-in whose sid it is; the update check answers the update a test gives it, or none.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NSdkServer {
	public static final int PORT = 18081;

	private final HttpServer http;
	private final YhServer accounts;
	private final Map<String, String> appKeys = new ConcurrentHashMap<>();
	private volatile JSONObject update;

	private NSdkServer(int port, YhServer accounts) throws IOException {
		this.accounts = accounts;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static NSdkServer start(YhServer accounts) throws IOException {
		return new NSdkServer(PORT, accounts);
	}

	public void stop() {
		http.stop(0);
	}

	public void addApp(String appId, String appKey) {
		appKeys.put(appId, appKey);
	}

	/** The update the check answers (the "data" object), or null for none. */
	public void setUpdate(JSONObject data) {
		update = data;
	}

	private void handle(HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			String route = ex.getRequestURI().getPath();
			if (route.equals("/login")) {
				login(req, reply);
			} else if (route.equals("/checkUpdate/check")) {
				JSONObject data = update;
				reply.put("code", data == null ? "YHQG_001" : "YHQG_000");
				if (data != null) {
					reply.put("data", data);
				}
			} else {
				reply.put("code", "NS_404");
			}
		} catch (JSONException e) {
			reply = new JSONObject();
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void login(JSONObject req, JSONObject reply) throws JSONException {
		String appKey = appKeys.get(req.optString("gameId"));
		String sid = req.optString("sid");
		String sign = YhServer.md5(req.optString("userId") + "|" + sid + "|" + req.optString("gameId") + "|"
				+ req.optString("channel") + "|" + appKey);
		String account = accounts.accountOf(sid);
		if (appKey == null || !sign.equals(req.optString("sign")) || account == null) {
			reply.put("code", "YYLG_001");
			return;
		}
		reply.put("code", "YYLG_000").put("userId", account).put("sid", sid);
	}
}
