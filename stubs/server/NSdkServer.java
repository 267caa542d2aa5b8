// Stand-in for NSdk's account and update servers: a plain HTTP server on this machine (127.0.0.1:18081, the
// address sdkconf.xml's "nsdkserver" names). Login checks the sign with the app keys it is given and asks the
// YhSDK account server stand-in whose sid it is; the update check checks the sign and answers the update a test
// gives it when that update's versionCode is above the app's, else "no update".
// It is also NSdk's pay server (sdkconf.xml's "payserver"): /sign checks the sign and opens an order, answered
// for the channel's own pay (status 0) or, when told to use the gateway, for the H5 gateway (115, yyPay "1");
// /pay/sign/gateway hands out the gateway page of a known order, a small page that reports the order's state
// through the page's JavaScript interface "webview" (type, callback): not paid unless markPaid was called.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class NSdkServer {
	public static final int PORT = 18081;

	private final HttpServer http;
	private final YhServer accounts;
	private final Map<String, String> appKeys = new ConcurrentHashMap<>();
	private volatile JSONObject update;
	private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
	private final AtomicInteger nextOrder = new AtomicInteger(100001);
	private volatile boolean gateway;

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

	/** Orders are paid through the H5 gateway (the sign answers 115 with yyPay "1") or through the channel. */
	public void useGateway(boolean on) {
		gateway = on;
	}

	/** The order number the sign opened for the game's private field, or null. */
	public String orderOf(String privateField) {
		for (Map.Entry<String, JSONObject> order : orders.entrySet()) {
			if (order.getValue().optString("privateField").equals(privateField)) {
				return order.getKey();
			}
		}
		return null;
	}

	/** The user pays the order on the gateway page. */
	public void markPaid(String orderNo) {
		paidOrders.add(orderNo);
	}

	private void handle(HttpExchange ex) throws IOException {
		if (ex.getRequestURI().getPath().equals("/pay/gateway/page")) {
			gatewayPage(ex);
			return;
		}
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			String route = ex.getRequestURI().getPath();
			if (route.equals("/login")) {
				login(req, reply);
			} else if (route.equals("/checkUpdate/check")) {
				checkUpdate(req, reply);
			} else if (route.equals("/sign")) {
				sign(req, reply);
			} else if (route.equals("/pay/sign/gateway")) {
				gatewaySign(req, reply);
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

	/** Whether the request's "sign" is the MD5 of the given text followed by the app key of the given app. */
	private boolean signedBy(JSONObject req, String appId, String text) {
		String appKey = appKeys.get(appId);
		return appKey != null && YhServer.md5(text + appKey).equals(req.optString("sign"));
	}

	private void login(JSONObject req, JSONObject reply) throws JSONException {
		String sid = req.optString("sid");
		boolean signed = signedBy(req, req.optString("gameId"), req.optString("userId") + "|" + sid + "|" + req.optString("gameId") + "|"
				+ req.optString("channel") + "|");
		String account = accounts.accountOf(sid);
		if (!signed || account == null) {
			reply.put("code", "YYLG_001");
			return;
		}
		reply.put("code", "YYLG_000").put("userId", account).put("sid", sid);
	}

	/** Checks the sign; answers the update (YHQG_000) only when its versionCode is above the request's, else YHQG_001. */
	private void checkUpdate(JSONObject req, JSONObject reply) throws JSONException {
		if (!signedBy(req, req.optString("gameId"), req.optString("gameId") + "|" + req.optString("channelId") + "|"
				+ req.optString("subChannel") + "|" + req.optString("packageName") + "|" + req.optString("versionCode") + "|"
				+ req.optString("versionName") + "|" + req.optString("imei") + "|")) {
			reply.put("code", "YHQG_002").put("msg", "签名错误");
			return;
		}
		JSONObject data = update;
		if (data != null && data.optInt("versionCode") > req.optInt("versionCode")) {
			reply.put("code", "YHQG_000").put("data", data);
		} else {
			reply.put("code", "YHQG_001");
		}
	}

	private void sign(JSONObject req, JSONObject reply) throws JSONException {
		if (!signedBy(req, req.optString("gameId"), req.optString("gameId") + "|" + req.optString("userId") + "|"
				+ req.optString("roleId") + "|" + req.optString("serverId") + "|" + req.optString("channel") + "|"
				+ req.optString("srcType") + "|" + req.optString("money") + "|")) {
			reply.put("status", 1).put("msg", "签名错误");
			return;
		}
		String orderNo = "NS" + nextOrder.getAndIncrement();
		orders.put(orderNo, req);
		reply.put("msg", orderNo + "@" + req.optString("userId"));
		if (gateway) {
			reply.put("status", 115).put("yyPay", "1");
		} else {
			reply.put("status", 0).put("extend", "");
		}
	}

	private void gatewaySign(JSONObject req, JSONObject reply) throws JSONException {
		String orderNo = req.optString("cpOrderId");
		if (!signedBy(req, req.optString("appId"), "appId=" + req.optString("appId") + "&cpOrderId=" + orderNo + "&uid="
				+ req.optString("uid") + "&price=" + req.optString("price") + "&goodsName=" + req.optString("goodsName") + "||")) {
			reply.put("status", "YHZFQM_001").put("msg", "签名错误");
		} else if (!orders.containsKey(orderNo)) {
			reply.put("status", "YHZFQM_002").put("msg", "订单不存在");
		} else {
			reply.put("status", "YHZFQM_000").put("msg", "http://127.0.0.1:" + PORT + "/pay/gateway/page?order=" + orderNo);
		}
	}

	/** The gateway page: WeChat pay (type 13); on load and on return from WeChat it reports the order's state. */
	private void gatewayPage(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String orderNo = query == null ? "" : query.substring(query.indexOf('=') + 1);
		String result = paidOrders.contains(orderNo) ? "callback(\"200\", \"支付成功\")" : "callback(\"203\", \"未支付\")";
		String html = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>\n<script>\n"
				+ "window.webview.type(\"13\");\n"
				+ "function wxFinished() { window.webview." + result + "; }\n"
				+ "wxFinished();\n"
				+ "</script>\n</body></html>\n";
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
