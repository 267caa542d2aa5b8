package com.tencent.tmgp.tordetix.hsqy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordetix.nsdk.NSdkSplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Does the host's part on Robolectric: starts the activities the app asks for and lets the app come to rest. */
public final class AppHost {
	private AppHost() {
	}

	/** Launches the manifest's launcher activity and follows the activities it starts; returns the last one. */
	public static Activity launch() {
		prepareDevice();
		Activity current = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
		settle(3000);
		Activity next;
		while ((next = startNext()) != null) {
			current = next;
		}
		return current;
	}

	/** A device with mounted storage and room on it, as a phone has. */
	public static void prepareDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
	}

	/** Builds the next activity the app asked for, or returns null when there is none. */
	public static Activity startNext() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle(1000);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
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

	/** The open dialog, if one shows. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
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
