// Stand-in for Tencent Beacon's event reporting (UserAction): after initUserAction and the app key and channel are
// set, each onUserAction event is kept here, with the app key, channel and user id of that moment, in place of
// Beacon's upload. getQIMEI gives the device's id, made once per install.
package com.tencent.beacon.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserAction {
	/** One event, as it would be uploaded. */
	public static final class Event {
		public final String name;
		public final boolean success;
		public final long elapse;
		public final long size;
		public final Map<String, String> params;
		public final boolean realTime;
		public final String appKey;
		public final String channel;
		public final String userId;

		Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
			this.name = name;
			this.success = success;
			this.elapse = elapse;
			this.size = size;
			this.params = params;
			this.realTime = realTime;
			this.appKey = UserAction.appKey;
			this.channel = UserAction.channel;
			this.userId = UserAction.userId;
		}
	}

	private static volatile Context context;
	private static volatile String appKey = "";
	private static volatile String channel = "";
	private static volatile String userId = "";
	private static volatile String qimei = "";
	private static volatile boolean logAble;
	private static final List<Event> events = new CopyOnWriteArrayList<Event>();

	public static void setLogAble(boolean logAble, boolean detail) {
		UserAction.logAble = logAble;
	}

	public static boolean initUserAction(Context context) {
		UserAction.context = context.getApplicationContext();
		SharedPreferences prefs = UserAction.context.getSharedPreferences("beacon_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("qimei", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("qimei", id).apply();
		}
		qimei = id;
		return true;
	}

	public static void setAppKey(Context context, String appKey) {
		UserAction.appKey = appKey;
	}

	public static void setChannelID(String channel) {
		UserAction.channel = channel;
	}

	public static void setUserID(String userId) {
		UserAction.userId = userId;
	}

	public static String getQIMEI() {
		return qimei;
	}

	public static boolean onUserAction(String name, boolean success, long elapse, long size, Map params, boolean realTime) {
		if (context == null)
			return false;
		Map<String, String> copy = new HashMap<String, String>();
		if (params != null) {
			for (Object entry : params.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				copy.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		events.add(new Event(name, success, elapse, size, copy, realTime));
		if (logAble)
			Log.d("UserAction", name + " " + copy);
		return true;
	}

	/** The events reported so far, oldest first. */
	public static List<Event> getEvents() {
		return events;
	}
}
