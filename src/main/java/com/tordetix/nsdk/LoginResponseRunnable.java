/*
 * Turns the account server's login response into a LOGIN_SUCCESS callback carrying the user id and
 * session id, or a LOGIN_FAILURE callback with null ids.
 */
package com.tordetix.nsdk;

import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.tool.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseRunnable implements Runnable
{
	final LoginRequestThread requestThread;
	final HttpResponse response;

	LoginResponseRunnable(LoginRequestThread requestThread,
			HttpResponse response)
	{
		this.requestThread = requestThread;
		this.response = response;
	}

	@Override
	public void run()
	{
		// Any status other than 200 is a failure; the body is only logged at debug level and never
		// parsed.
		if (response.code == 200)
		{
			try
			{
				JSONObject data = new JSONObject(response.message);
				// Only code YYLG_000 counts as success; a missing code, userId or sid makes
				// getString throw, and the catch reports that as failure.
				if ("YYLG_000".equals(data.getString("code")))
				{
					this.requestThread.sdk.loginListener.callback(
									NSdkStatusCode.LOGIN_SUCCESS,
									new NSLoginResult(data
											.getString("userId"), data
											.getString("sid"), "登陆成功", true));
				} else
				{
					this.requestThread.sdk.loginListener
							.callback(NSdkStatusCode.LOGIN_FAILURE,
									new NSLoginResult(null, null, "登陆失败", false));
				}
			} catch (JSONException e)
			{
				// Unparseable JSON also reports LOGIN_FAILURE, after the raw body is logged.
				this.requestThread.sdk.logger
						.error("doNsdkLogin-->JSONException 解析失败：ret.message"
								+ response.message);
				this.requestThread.sdk.loginListener.callback(
						NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult(null,
								null, "登陆失败", false));
				e.printStackTrace();
			}
		} else
		{
			this.requestThread.sdk.logger
					.debug("doNsdkLogin-->网络响应状态码： " + this.response.code
							+ "响应信息：" + this.response.message);
			this.requestThread.sdk.loginListener.callback(
					NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult(null, null,
							"登陆失败", false));
		}
	}

}
