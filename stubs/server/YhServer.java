// Stand-in for YhSDK's account server: a plain HTTP server on this machine (127.0.0.1:18082, the address
// sdkconf.xml's "sdkserver" names). It keeps the accounts it is given, checks each request's sign with the
// app keys it is given, checks the password and hands out sids.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YhServer {
	public static final int PORT = 18082;

	private final HttpServer http;
	private final Map<String, String> appKeys = new ConcurrentHashMap<>();
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> sids = new ConcurrentHashMap<>();

	private YhServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static YhServer start() throws IOException {
		return new YhServer(PORT);
	}

	public void stop() {
		http.stop(0);
	}

	public void addApp(String appId, String appKey) {
		appKeys.put(appId, appKey);
	}

	public void addAccount(String account, String password) {
		passwords.put(account, password);
	}

	/** The account a sid was handed out for, or null. */
	public String accountOf(String sid) {
		return sid == null ? null : sids.get(sid);
	}

	private void handle(HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			String route = ex.getRequestURI().getPath();
			if (!signOk(req)) {
				reply.put("status", "YHQM_001").put("msg", "签名错误");
			} else if (route.equals("/login/v3/nlogin")) {
				login(req, reply);
			} else {
				reply.put("status", "YH_404").put("msg", "不支持的请求");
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
		String account = req.optString("account");
		String password = passwords.get(account);
		if (password == null || !password.equals(req.optString("password"))) {
			reply.put("status", "YHDL_001").put("msg", "账号或密码错误");
			return;
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sids.put(sid, account);
		reply.put("status", "YHDL_000").put("msg", "登录成功").put("sid", sid).put("isBindPhone", "0");
	}

	/** The sign is the MD5 of "k=v&k=v…||appKey" over the body's fields in order, the sign left out. */
	private boolean signOk(JSONObject req) throws JSONException {
		String appKey = appKeys.get(req.optString("appId"));
		if (appKey == null) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> keys = req.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals("sign")) {
				sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(req.get(key));
			}
		}
		return md5(sb.append("||").append(appKey).toString()).equals(req.optString("sign"));
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
