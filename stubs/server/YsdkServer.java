// Stand-in for the YSDK backend that WeChat logins go through: a plain HTTP server on this machine
// (127.0.0.1:18083, the YSDK_URL the shipped ysdkconf.ini names). It also plays WeChat's side of the login:
// grantCode(openId) is the one-time code WeChat gives when that user agrees to log in. The backend exchanges a
// code once for tokens (/auth/wx_check_code), checks an access token or refreshes it with the refresh token
// (/auth/wx_check_token, mode 1 or 0), and answers the user's profile for a valid access token
// (/relation/wx_user_info) from the users it is told about. Requests and answers are JSON; an answer has
// "ret" 0, or a non-zero "ret" and a "msg".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkServer {
	public static final int PORT = 18083;

	public static final int RET_CODE_REFUSED = 1001;
	public static final int RET_TOKEN_INVALID = 1002;
	public static final int RET_BAD_REQUEST = 1003;

	private static final class Grant {
		final String openId;
		final long expiresAt;

		Grant(String openId, long expiresAt) {
			this.openId = openId;
			this.expiresAt = expiresAt;
		}
	}

	private final HttpServer http;
	private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
	private final Map<String, String> regChannels = new ConcurrentHashMap<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private volatile long tokenLifetime = 7200;

	private YsdkServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static YsdkServer start() throws IOException {
		return new YsdkServer(PORT);
	}

	public void stop() {
		http.stop(0);
	}

	/** A WeChat user and the profile that user info answers. */
	public void addUser(String openId, String nickName, String gender, String country, String province, String city) {
		JSONObject person = new JSONObject();
		try {
			person.put("open_id", openId).put("nick_name", nickName).put("gender", gender)
					.put("country", country).put("province", province).put("city", city)
					.put("picture_small", "http://127.0.0.1:" + PORT + "/head/" + openId + "/46")
					.put("picture_middle", "http://127.0.0.1:" + PORT + "/head/" + openId + "/96")
					.put("picture_large", "http://127.0.0.1:" + PORT + "/head/" + openId + "/132");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		users.put(openId, person);
	}

	/** WeChat's side: the user agrees to log in; returns the one-time code WeChat hands the app. */
	public String grantCode(String openId) {
		String code = "code-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		codes.put(code, openId);
		return code;
	}

	/** How long the access tokens issued from now on last, in seconds (7200 unless told). */
	public void setTokenLifetime(long seconds) {
		tokenLifetime = seconds;
	}

	/** The requests received so far, in order, as "path body". */
	public List<String> requests() {
		return requests;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String text = new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		requests.add(path + " " + text);
		JSONObject reply = new JSONObject();
		String answer;
		try {
			JSONObject req = new JSONObject(text);
			if (path.equals("/auth/wx_check_code")) {
				checkCode(req, reply);
			} else if (path.equals("/auth/wx_check_token")) {
				checkToken(req, reply);
			} else if (path.equals("/relation/wx_user_info")) {
				userInfo(req, reply);
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			answer = reply.toString();
		} catch (JSONException e) {
			answer = "{\"ret\":" + RET_BAD_REQUEST + ",\"msg\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void checkCode(JSONObject req, JSONObject reply) throws JSONException {
		String openId = codes.remove(req.optString("code"));
		if (openId == null) {
			fail(reply, RET_CODE_REFUSED, "code refused: unknown or already used");
			return;
		}
		String refresh = "rt-" + UUID.randomUUID().toString().replace("-", "");
		refreshTokens.put(refresh, openId);
		login(openId, issueAccessToken(openId), refresh, req.optString("channel"), reply);
	}

	private void checkToken(JSONObject req, JSONObject reply) throws JSONException {
		String openId = req.optString("openid");
		String access = req.optString("access_token");
		String refresh = req.optString("refresh_token");
		if (req.optInt("mode", 1) == 0) {
			if (!openId.equals(refreshTokens.get(refresh))) {
				fail(reply, RET_TOKEN_INVALID, "refresh token invalid");
				return;
			}
			accessTokens.remove(access);
			access = issueAccessToken(openId);
		} else {
			Grant grant = accessTokens.get(access);
			if (grant == null || !grant.openId.equals(openId) || grant.expiresAt <= System.currentTimeMillis()
					|| !openId.equals(refreshTokens.get(refresh))) {
				fail(reply, RET_TOKEN_INVALID, "access token invalid or expired");
				return;
			}
		}
		login(openId, access, refresh, req.optString("channel"), reply);
	}

	private void userInfo(JSONObject req, JSONObject reply) throws JSONException {
		String openId = req.optString("openid");
		Grant grant = accessTokens.get(req.optString("access_token"));
		if (grant == null || !grant.openId.equals(openId) || grant.expiresAt <= System.currentTimeMillis()) {
			fail(reply, RET_TOKEN_INVALID, "access token invalid or expired");
			return;
		}
		reply.put("ret", 0).put("msg", "ok");
		JSONObject person = users.get(openId);
		if (person != null) {
			reply.put("person", new JSONObject(person.toString()));
		}
	}

	private String issueAccessToken(String openId) {
		String access = "at-" + UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, new Grant(openId, System.currentTimeMillis() + tokenLifetime * 1000));
		return access;
	}

	/** A login answer; the user's registration channel is the channel of the first login. */
	private void login(String openId, String access, String refresh, String channel, JSONObject reply) throws JSONException {
		String regChannel = regChannels.computeIfAbsent(openId, k -> channel);
		long expiresIn = Math.max(1, (accessTokens.get(access).expiresAt - System.currentTimeMillis()) / 1000);
		reply.put("ret", 0).put("msg", "ok")
				.put("openid", openId)
				.put("access_token", access)
				.put("expires_in", expiresIn)
				.put("refresh_token", refresh)
				.put("pf", "wechat_wx-" + regChannel + "-android-" + channel)
				.put("pf_key", UUID.randomUUID().toString().replace("-", ""));
	}

	private static void fail(JSONObject reply, int ret, String msg) throws JSONException {
		reply.put("ret", ret).put("msg", msg);
	}
}
