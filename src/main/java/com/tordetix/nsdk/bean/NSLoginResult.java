/*
 * Plain holder for a login outcome: user id, session id, message text and a logged-in flag, all
 * public and mutable.
 */
package com.tordetix.nsdk.bean;

/**
 * 登录后返回的信息，主要包括用户id和sid
 *
 */
public class NSLoginResult {
	public String uid;
	public String sid;
	public String msg;
	public boolean isLogin;

	public NSLoginResult() {
	}

	public NSLoginResult(String uid, String sid, String msg, boolean isLogin) {
		this.uid = uid;
		this.sid = sid;
		this.msg = msg;
		this.isLogin = isLogin;
	}
}
