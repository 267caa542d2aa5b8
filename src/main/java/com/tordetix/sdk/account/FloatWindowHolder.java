/*
 * Keeps the context, pay info, float-window activity and its title and icon views given at
 * construction in private fields.
 */
package com.tordetix.sdk.account;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordetix.sdk.account2.PayInfo;
import com.tordetix.sdk.activity.FloatWindowActivity;

public class FloatWindowHolder {
	/**
	 * Static, so one value is shared by all holders; it starts as null.
	 */
	private static AccountStore accountStorage = null;

	private FloatWindowActivity activity;
	private Context context;
	private ImageView iconView;
	private PayInfo config;
	private TextView titleView;

	public FloatWindowHolder(Context context,PayInfo config, FloatWindowActivity activity,
			TextView titleView, ImageView iconView) {
		this.context = context;
		this.config = config;
		this.activity = activity;
		this.iconView = iconView;
		this.titleView = titleView;
	}

}
