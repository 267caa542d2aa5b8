// Stand-in for YhSDK's account server: a plain HTTP server on this machine (127.0.0.1:18082, the address
// sdkconf.xml's "sdkserver" names). It keeps the accounts it is given, checks each request's sign with the
// app keys it is given, checks the password and hands out sids. It also stands for the user centre's web
// pages: secure/authenticate lets a sid it handed out on to index?from=authenticate; other pages are the ones given.
// For the account pages it creates and registers accounts, issues SMS codes (kept here, not sent: codeSentTo
// reads them), resets passwords and keeps real names.
// For pay it signs orders for Alipay, UnionPay, WeChat (union and H5) and prepaid cards; a WeChat order is
// answered NOTPAY until markPaid is called for its game order, and a card is taken only if addCard gave it.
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
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class YhServer {
	public static final int PORT = 18082;

	private final HttpServer http;
	private final Map<String, String> appKeys = new ConcurrentHashMap<>();
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> sids = new ConcurrentHashMap<>();
	private final Map<String, String> phones = new ConcurrentHashMap<>();
	private final Map<String, String> emails = new ConcurrentHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, String> newAccounts = new ConcurrentHashMap<>();
	private final Map<String, String> realNames = new ConcurrentHashMap<>();
	private final Set<String> needRealName = ConcurrentHashMap.newKeySet();
	private final AtomicInteger nextUid = new AtomicInteger(100001);
	private final Random random = new Random();
	private final Map<String, String> pages = new ConcurrentHashMap<>();
	private final Map<String, String> payOrders = new ConcurrentHashMap<>();
	private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
	private final Map<String, String> cards = new ConcurrentHashMap<>();
	private final AtomicInteger nextTrade = new AtomicInteger(700001);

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

	public void bindPhone(String account, String phone) {
		phones.put(account, phone);
	}

	public void bindEmail(String account, String email) {
		emails.put(account, email);
	}

	/** The account's logins are answered "needs real name" until a real name is saved for it. */
	public void requireRealName(String account) {
		needRealName.add(account);
	}

	/** The last code issued to a phone number and not yet used, or null. */
	public String codeSentTo(String phone) {
		return codes.get(phone);
	}

	/** "name|card number" saved for the account, or null. */
	public String realNameOf(String account) {
		return realNames.get(account);
	}

	/** The account a sid was handed out for, or null. */
	public String accountOf(String sid) {
		return sid == null ? null : sids.get(sid);
	}

	/** Serves the user centre's page under the path, e.g. "/UserCenter/bindMobile". */
	public void putPage(String path, String html) {
		pages.put(path, html);
	}

	/** The user pays the game order (cpOrderId) in WeChat: the order query answers SUCCESS for it. */
	public void markPaid(String cpOrderId) {
		paidOrders.add(cpOrderId);
	}

	/** A prepaid card the user holds: number, password and face value in yuan. */
	public void addCard(String number, String password, int faceValue) {
		cards.put(number, password + "|" + faceValue);
	}

	private void handle(HttpExchange ex) throws IOException {
		if (userCentre(ex)) {
			return;
		}
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			String route = ex.getRequestURI().getPath();
			if (route.startsWith("/pay/")) {
				pay(route, req, reply);
			} else if (!signOk(req)) {
				reply.put("status", "YHQM_001").put("msg", "签名错误");
			} else if (route.equals("/login/v3/nlogin")) {
				login(req, reply);
			} else if (route.equals("/register/v2/caccount")) {
				createAccount(reply);
			} else if (route.equals("/register/v2/r")) {
				register(req, reply);
			} else if (route.equals("/register/v2/rvcode")) {
				sendRegisterCode(req, reply);
			} else if (route.equals("/register/v2/mr")) {
				phoneRegister(req, reply);
			} else if (route.equals("/retrievePwd/v2/a")) {
				findAccount(req, reply);
			} else if (route.equals("/retrievePwd/v2/b")) {
				sendResetCode(req, reply);
			} else if (route.equals("/retrievePwd/v2/c")) {
				sendPhoneResetCode(req, reply);
			} else if (route.equals("/retrievePwd/v2/d")) {
				resetPassword(req, reply);
			} else if (route.equals("/retrievePwd/b")) {
				resetPhonePassword(req, reply);
			} else if (route.equals("/realname/save")) {
				saveRealName(req, reply);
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
		reply.put("status", needRealName.contains(account) ? "YHDL_111" : "YHDL_000").put("msg", "登录成功").put("sid", sid)
				.put("isBindPhone", phones.containsKey(account) ? "1" : "0");
	}

	/** The web pages: the form "appId=…&sid=…" posted to secure/authenticate, then the pages given; false for other routes. */
	private boolean userCentre(HttpExchange ex) throws IOException {
		String route = ex.getRequestURI().getPath();
		if (route.equals("/secure/authenticate")) {
			String sid = null;
			for (String pair : new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
				if (pair.startsWith("sid=")) {
					sid = pair.substring(4);
				}
			}
			if (accountOf(sid) == null) {
				ex.sendResponseHeaders(403, -1);
			} else {
				ex.getResponseHeaders().set("Location", "/index?from=authenticate");
				ex.sendResponseHeaders(302, -1);
			}
			ex.close();
			return true;
		}
		String html = pages.get(route);
		if (html == null) {
			return false;
		}
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		return true;
	}

	/** One-click register, step one: a fresh uid and a free account name for it. */
	private void createAccount(JSONObject reply) throws JSONException {
		String uid = String.valueOf(nextUid.getAndIncrement());
		String account = "yh" + uid;
		newAccounts.put(uid, account);
		reply.put("status", "YHZCXX_000").put("msg", "获取成功").put("uid", uid).put("account", account);
	}

	/** One-click register, step two: the uid handed out takes the (possibly changed) name and a password. */
	private void register(JSONObject req, JSONObject reply) throws JSONException {
		String account = req.optString("newAccount");
		if (newAccounts.remove(req.optString("uid")) == null) {
			reply.put("status", "YHZC_001").put("msg", "注册信息已失效，请重新注册");
		} else if (passwords.putIfAbsent(account, req.optString("password")) != null) {
			reply.put("status", "YHZC_002").put("msg", "账号已存在");
		} else {
			reply.put("status", "YHZC_000").put("msg", "注册成功").put("sid", newSid(account));
		}
	}

	private void sendRegisterCode(JSONObject req, JSONObject reply) throws JSONException {
		String mobile = req.optString("mobile");
		if (!mobile.matches("1\\d{10}")) {
			reply.put("status", "YHZCXX_021").put("msg", "手机号格式不正确");
			return;
		}
		issueCode(mobile);
		if (accountOfPhone(mobile) != null) {
			reply.put("status", "YHYZCF_000").put("msg", "该手机号已注册，验证码已发送");
		} else {
			reply.put("status", "YHZCYZ_000").put("msg", "验证码已发送");
		}
	}

	/** Phone register: a new number becomes an account of its own; a registered one logs in with its password. */
	private void phoneRegister(JSONObject req, JSONObject reply) throws JSONException {
		String mobile = req.optString("mobile");
		String password = req.optString("password");
		if (!useCode(mobile, req.optString("vcode"))) {
			reply.put("status", "YHYZXX_016").put("msg", "验证码错误");
			return;
		}
		String account = accountOfPhone(mobile);
		if (account == null) {
			account = mobile;
			passwords.put(account, password);
			phones.put(account, mobile);
		} else if (!password.equals(passwords.get(account))) {
			reply.put("status", "YHDL_001").put("msg", "账号或密码错误");
			return;
		}
		reply.put("status", "YHZC_000").put("msg", "注册成功").put("sid", newSid(account));
	}

	private void findAccount(JSONObject req, JSONObject reply) throws JSONException {
		String account = req.optString("account");
		if (!passwords.containsKey(account)) {
			reply.put("status", "YHZHMM_001").put("msg", "账号不存在");
			return;
		}
		reply.put("status", "YHZHMM_000").put("msg", "查询成功")
				.put("phone", phones.getOrDefault(account, "")).put("email", emails.getOrDefault(account, ""));
	}

	/** resetType 1: a code to the account's phone; 2: a reset mail to its e-mail. */
	private void sendResetCode(JSONObject req, JSONObject reply) throws JSONException {
		String account = req.optString("account");
		String phone = phones.get(account);
		if ("2".equals(req.optString("resetType"))) {
			if (emails.containsKey(account)) {
				reply.put("status", "YHZHMM_006").put("msg", "重置邮件已发送");
			} else {
				reply.put("status", "YHZHMM_008").put("msg", "账号未绑定邮箱");
			}
		} else if (phone != null) {
			issueCode(phone);
			reply.put("status", "YHZHMM_005").put("msg", "验证码已发送");
		} else {
			reply.put("status", "YHZHMM_007").put("msg", "账号未绑定手机");
		}
	}

	private void sendPhoneResetCode(JSONObject req, JSONObject reply) throws JSONException {
		String mobile = req.optString("mobile");
		if (accountOfPhone(mobile) == null) {
			reply.put("status", "YHZHMM_007").put("msg", "该手机号未绑定账号");
			return;
		}
		issueCode(mobile);
		reply.put("status", "YHZHMM_005").put("msg", "验证码已发送");
	}

	private void resetPassword(JSONObject req, JSONObject reply) throws JSONException {
		String account = req.optString("account");
		setPassword(account, phones.get(account), req, reply);
	}

	private void resetPhonePassword(JSONObject req, JSONObject reply) throws JSONException {
		String mobile = req.optString("mobile");
		setPassword(accountOfPhone(mobile), mobile, req, reply);
	}

	private void setPassword(String account, String phone, JSONObject req, JSONObject reply) throws JSONException {
		if (account == null || phone == null || !useCode(phone, req.optString("vcode"))) {
			reply.put("status", "YHYZXX_016").put("msg", "验证码错误");
			return;
		}
		passwords.put(account, req.optString("password"));
		reply.put("status", "YHZHMM_012").put("msg", "密码已重置，请使用新密码登录");
	}

	private void saveRealName(JSONObject req, JSONObject reply) throws JSONException {
		String account = req.optString("account");
		if (!passwords.containsKey(account)) {
			reply.put("status", "1").put("msg", "账号不存在");
			return;
		}
		realNames.put(account, req.optString("realName") + "|" + req.optString("cardNum"));
		needRealName.remove(account);
		reply.put("status", "0").put("msg", "实名认证成功");
	}

	private String newSid(String account) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sids.put(sid, account);
		return sid;
	}

	private void issueCode(String phone) {
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
	}

	/** Whether the code is the one issued to the phone; a matching code is used up. */
	private boolean useCode(String phone, String code) {
		return code.length() > 0 && codes.remove(phone, code);
	}

	private String accountOfPhone(String phone) {
		for (Map.Entry<String, String> entry : phones.entrySet()) {
			if (entry.getValue().equals(phone)) {
				return entry.getKey();
			}
		}
		return null;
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

	/** The pay routes sign "k=v&…||appKey" over their own fields, in this order. */
	private void pay(String route, JSONObject req, JSONObject reply) throws JSONException {
		String[] fields = route.equals("/pay/query/wechat") ? new String[] { "appId", "outTradeNo" }
				: route.equals("/pay/sign/szf") ? new String[] { "appId", "cpOrderId", "uid", "cardType", "cardInfo" }
				: route.equals("/pay/sign/weixinpayunion") ? new String[] { "appId", "cpOrderId", "uid", "price", "goodsName", "deviceIp" }
				: new String[] { "appId", "cpOrderId", "uid", "price", "goodsName" };
		String appKey = appKeys.get(req.optString("appId"));
		StringBuilder sb = new StringBuilder();
		for (String field : fields) {
			sb.append(sb.length() == 0 ? "" : "&").append(field).append('=').append(req.opt(field));
		}
		if (appKey == null || !md5(sb.append("||").append(appKey).toString()).equals(req.optString("sign"))) {
			reply.put("status", "YHQM_001").put("msg", "签名错误");
		} else if (route.equals("/pay/query/wechat")) {
			String cpOrderId = payOrders.get(req.optString("outTradeNo"));
			if (cpOrderId == null) {
				reply.put("status", "YHZFCX_001").put("msg", "订单不存在");
			} else {
				reply.put("status", "YHZFCX_000").put("transStatus", paidOrders.contains(cpOrderId) ? "SUCCESS" : "NOTPAY");
			}
		} else if (route.equals("/pay/sign/szf")) {
			payByCard(appKey, req, reply);
		} else {
			String outTradeNo = "YH" + nextTrade.getAndIncrement();
			payOrders.put(outTradeNo, req.optString("cpOrderId"));
			// the WeChat pay page hands the order to the WeChat app
			pages.put("/pay/wechat/" + outTradeNo, "<html><body><script>location.href=\"weixin://wap/pay?prepayid=" + outTradeNo
					+ "\";</script></body></html>");
			String payUrl = "http://127.0.0.1:" + PORT + "/pay/wechat/" + outTradeNo + "?trade_type=MWEB";
			reply.put("status", "YHZFQM_000");
			if (route.equals("/pay/sign/alipay")) {
				reply.put("msg", "app_id=" + req.optString("appId") + "&out_trade_no=" + outTradeNo + "&total_amount="
						+ req.optInt("price") / 100.0 + "&subject=" + req.optString("goodsName"));
			} else if (route.equals("/pay/sign/unionpay")) {
				reply.put("msg", outTradeNo.substring(2));
			} else if (route.equals("/pay/sign/weixinpayunion")) {
				reply.put("msg", new JSONObject().put("sign", md5(outTradeNo + "||" + appKey)).put("prepay_id", "wx" + outTradeNo)
						.put("result_code", "SUCCESS").put("mch_id", "1001").put("prepay_url", payUrl).put("return_code", "SUCCESS")
						.put("trade_type", "MWEB").put("return_msg", "OK").put("err_code", "").put("err_code_des", "")
						.put("out_trade_no", outTradeNo).toString());
			} else if (route.equals("/pay/sign/wechat")) {
				reply.put("outTradeNo", outTradeNo).put("msg", payUrl);
			} else {
				reply.put("status", "YH_404").put("msg", "不支持的请求");
			}
		}
	}

	/** cardInfo is "amount|face|number|password", DES-encrypted with the app key's first 8 characters, Base64. */
	private void payByCard(String appKey, JSONObject req, JSONObject reply) throws JSONException {
		String[] info;
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			String key = appKey.length() > 8 ? appKey.substring(0, 8) : appKey;
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
			info = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(req.optString("cardInfo"))), StandardCharsets.UTF_8).split("\\|");
		} catch (Exception e) {
			reply.put("status", "YHZFQM_001").put("msg", "充值卡信息错误");
			return;
		}
		if (info.length == 4 && (info[3] + "|" + info[1]).equals(cards.get(info[2]))) {
			cards.remove(info[2]);
			reply.put("status", "YHZFQM_000").put("msg", "充值成功");
		} else {
			reply.put("status", "YHZFQM_001").put("msg", "充值卡无效");
		}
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
