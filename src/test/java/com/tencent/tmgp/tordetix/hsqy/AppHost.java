package com.tencent.tmgp.tordetix.hsqy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Api;
import com.tordetix.nsdk.NSdkSplashActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

/** Does the host's part on Robolectric: starts the activities the app asks for and lets the app come to rest. */
public final class AppHost {
	private AppHost() {
	}

	/** Launches the manifest's launcher activity and follows the activities it starts; returns the last one. */
	public static Activity launch() {
		freshProcess();
		prepareDevice();
		Activity current = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
		settle(3000);
		Activity next;
		while ((next = startNext()) != null) {
			current = next;
		}
		return current;
	}

	/** Static state as a new process has it: the singletons and flags that outlive a test in one JVM. */
	public static void freshProcess() {
		try {
			for (String name : new String[] {"com.tordetix.nsdk.ChannelConfig", "com.tordetix.nsdk.LifecycleDispatcher",
					"com.tordetix.nsdk.NSdk", "com.tordetix.nsdk.NSdkExt", "com.tordetix.nsdk.PluginManager",
					"com.tordetix.sdk.YhSDK", "com.tordetix.sdk.account.AccountManager", "com.tordetix.sdk.util.DebugHelper"}) {
				setStatic(Class.forName(name), "instance", null);
			}
			setStatic(Class.forName("com.tordetix.sdk.account.AccountManager"), "accountStore", null);
			setStatic(MainActivity.class, "isloadCLib", false);
			setStatic(MainActivity.class, "loanding_finish_flag", false);
			setStatic(OthersLogin.class, "INIT_FLAG", false);
			setStatic(Class.forName("cn.dalrabex.h5.manager.WebViewManager"), "mInstance", null);
			setStatic(Class.forName("cn.dalrabex.h5.utils.CommonTool"), "lastClickTime", 0L);
			setStatic(Class.forName("cn.dalrabex.h5.common.Config"), "hasPay", false);
			setStatic(MainActivity.class, "lastLogState", "");
			setStatic(MainActivity.class, "openNoticeState", 0);
			setStatic(MainActivity.class, "getNoticeInf", "");
			setStatic(MainActivity.class, "normal_exit", false);
			setStatic(OthersLogin.class, "isLogined", false);
			setStatic(OthersLogin.class, "sid", "");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setStatic(Class<?> type, String field, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Removes what the app left in its folder on the SD card (fixed for the JVM) for the next test. */
	public static void wipeStorage() {
		delete(new File(Api.SDCARD_PATH + RuntimeEnvironment.getApplication().getApplicationInfo().dataDir));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** A device with mounted storage and room on it, as a phone has. */
	public static void prepareDevice() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
	}

	/** Launches the app and waits for the loading screen's "touch to login". */
	public static MainActivity launchToLogin() {
		MainActivity main = (MainActivity) launch();
		String touch = main.getString(R.string.touchToLogin);
		if (!settleUntil(() -> find(main.getWindow().getDecorView(), touch) != null, 30000)) {
			throw new AssertionError(screen(main));
		}
		return main;
	}

	/** Fills the SDK's login page with the account and password and taps its button. */
	public static void logIn(Activity page, String account, String password) {
		find(page.getWindow().getDecorView(), "请输入账号").setText(account);
		find(page.getWindow().getDecorView(), "请输入密码").setText(password);
		find(page.getWindow().getDecorView(), "登 录").performClick();
	}

	/** Builds the next activity the app asked for, or returns null when there is none. */
	public static Activity startNext() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		String name = intent.getComponent().getClassName();
		try {
			// an activity-alias of the manifest leads to its target activity
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			if (info.targetActivity != null) {
				name = info.targetActivity;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// not declared in the manifest: the class itself
		}
		try {
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle(1000);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user leaves the activity for another app and comes back to it: it pauses and resumes. */
	public static void leaveAndReturn(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle(1000);
	}

	/** Hands the result of a finished activity to the activity that started it for a result, as the system does. */
	public static void deliverResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle(500);
	}

	/** Builds and starts the next service of the given type the app asked for, or returns null when there is none. */
	public static <T extends Service> T startService(Class<T> type) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
			}
		}
		return null;
	}

	/** Runs the main looper, with the clock moving on, while the app's own threads work, for about the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Settles until the condition holds, for at most the given time; returns whether it holds. */
	public static boolean settleUntil(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			settle(100);
		}
		return true;
	}

	/**
	 * Does the web engine's part for a WebView (Robolectric's loads nothing): fetches the page, POSTing the body when one
	 * is given and following redirects, and tells the view's client about the page it ends on, or about the error when
	 * the page cannot be fetched. Returns the page's address, or null on error.
	 */
	public static String loadPage(WebView view, String url, byte[] post) {
		WebViewClient client = shadowOf(view).getWebViewClient();
		String page;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (post != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(post);
				}
			}
			connection.getResponseCode();
			page = connection.getURL().toString();
			connection.disconnect();
		} catch (IOException e) {
			client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
			return null;
		}
		client.onPageStarted(view, page, null);
		client.onLoadResource(view, page);
		client.onPageFinished(view, page);
		return page;
	}

	/** The open dialog, if one shows. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The first visible view of the tree whose text or hint is the given one, or null. */
	public static TextView find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView) {
			TextView view = (TextView) root;
			if (text.equals(String.valueOf(view.getText())) || text.equals(String.valueOf(view.getHint()))) {
				return view;
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of a view tree. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	/** What the screen shows: the activity's visible texts, then the open dialog's. */
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(activity.getClass().getName()).append('\n');
		sb.append("texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
		Dialog dialog = dialog();
		if (dialog != null) {
			sb.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
		}
		return sb.toString();
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
