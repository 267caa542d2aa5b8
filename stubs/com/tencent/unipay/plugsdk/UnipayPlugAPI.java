// Stand-in for Tencent Unipay's UnipayPlugAPI: the game starts it on its activity, then hands it pay requests;
// each request goes to the billing service (UnipayBilling) and its result comes back later on the main thread
// through the game's callback. A request without the user's open id and key is sent back as "need login".
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayUserInfo;

public class UnipayPlugAPI
{
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String env = "release";
    private boolean logEnable;

    public UnipayPlugAPI(Activity activity)
    {
        this.activity = activity;
    }

    public void init(UnipayUserInfo userInfo, String env)
    {
        this.env = env;
    }

    public void setLogEnable(boolean enable)
    {
        logEnable = enable;
    }

    public void LaunchPay(final UnipayGameRequest request, final IUnipayServiceCallBackPro.Stub callback)
    {
        if (logEnable)
            Log.d("UnipayPlugAPI", "LaunchPay offerId=" + request.offerId + " openId=" + request.openId + " saveValue=" + request.saveValue);
        final String packageName = activity != null ? activity.getPackageName() : "";
        mainHandler.post(new Runnable()
        {
            public void run()
            {
                if (TextUtils.isEmpty(request.openId) || TextUtils.isEmpty(request.openKey))
                {
                    callback.UnipayNeedLogin();
                    return;
                }
                callback.UnipayCallBack(UnipayBilling.bill(env, packageName, request));
            }
        });
    }
}
