/*
 * Base for pay channels, providing shared behaviour. The exit method shows a confirm dialog. The
 * pay method requests a signed order from the server through SignRequestTask. Depending on the
 * reply, SignRequestTask then calls the subclass's startPay or the H5 path, where getH5Url posts a
 * signed request and H5UrlTask opens the returned page. Results flow back through the NSdk
 * singleton's callbacks.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;
import android.app.AlertDialog;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSignReqBean;
import com.tordetix.nsdk.tool.AsyncCheckTask;
import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;

import org.json.JSONObject;

public abstract class BasePayChannel
        implements SdkChannel {

    /**
     * All pay and exit results are reported through this object, and the listeners and tasks in
     * this package reach it through the channel.
     */
    public NSdk nsdk = null;

    protected NSdkLogger log = null;

    /**
     * This stays null unless a subclass assigns it, and getNSExtComponent returns it as is.
     */
    protected ExtComponent extComponent = null;

    /**
     * SDK初始化状态
     */
    public SDKState state = SDKState.Default;

    /**
     * H5UrlTask writes the payment page URL here before it opens the web view.
     */
    protected String h5Url;

    public BasePayChannel() {
        this.nsdk = NSdk.getInstance();
        this.log = NSdkLogger.getInstance();
    }

    @Override
    public void hideToolBar(Activity activity) {
    }

    @Override
    public void showToolBar(Activity activity) {
    }

    @Override
    public void accountSwitch(Activity activity) {
        // Switching accounts simply repeats the login flow.
        login(activity);
    }

    @Override
    public void exit(Activity activity) {

        // Each button reports its choice through NSdk.onExitCallBack, using confirm for "退出" and
        // cancel for "取消".
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要退出游戏？");
        builder.setTitle("提示");
        builder.setPositiveButton("退出", new ExitConfirmListener(this));
        builder.setNegativeButton("取消", new ExitCancelListener(this));

        builder.create().show();
    }

    @Override
    public void platform(Activity activity) {
    }

    @Override
    public ExtComponent getNSExtComponent() {

        return this.extComponent;
    }

    /**
     * SignRequestTask calls this when the sign request returns status 0, passing the server order
     * number and the reply's extend field.
     */
    protected abstract void startPay(Activity activity, NSPayInfo payInfo, String cporderid, String extend);

    @Override
    public void pay(Activity activity, NSPayInfo payInfo) {
        String url = C.getSignUrl();
        SignRequestTask task = new SignRequestTask(this, activity, url, payInfo, activity);
        NSignReqBean.Builder builder = new NSignReqBean.Builder();
        builder.userId = payInfo.uid;
        builder.serverId = payInfo.serverId;
        builder.roleId = payInfo.roleId;
        // The money field is sent as -1, and payInfo.price is not copied into the sign request.
        builder.money = -1;
        builder.itemSubject = payInfo.productId;
        builder.itemBody = payInfo.productDesc;
        builder.privateField = payInfo.privateField;
        builder.giftId = payInfo.giftId;
        builder.extend = "";
        // Subclasses may change any builder field here, including extend, before the request is
        // built.
        updateReqBean(payInfo, builder);
        NSignReqBean signReqBean = builder.build();
        String data = signReqBean.toJson();
        this.log.debug("签名提交：" + data);
        // SignRequestTask handles the server's reply to this request.
        task.execute(data);
    }

    /**
     * 支付前请求网络 获取 【H5Url】
     *
     * @param activity    上下文对象
     * @param payInfo     支付信息{@link NSPayInfo}
     * @param cpOrderId   游戏CP方的订单号
     * @param payPlantUrl 支付平台URL地址
     */
    protected void getH5Url(Activity activity, NSPayInfo payInfo, String cpOrderId, String payPlantUrl) {
        AsyncCheckTask checkTask = new H5UrlTask(this, activity, payPlantUrl, activity);
        JSONObject params = new JSONObject();
        // The signature is the MD5 hex of the UTF-8 bytes of a fixed-order string. For example,
        // appId A1, order O9, uid U2, price 6 and goods "Gem" give
        // "appId=A1&cpOrderId=O9&uid=U2&price=6&goodsName=Gem||" followed by the app key.
        StringBuilder signBuilder = new StringBuilder();
        String appId = C.appinfo.appId;
        String appKey = C.appinfo.appKey;
        signBuilder.append("appId=").append(appId).append("&");
        signBuilder.append("cpOrderId=").append(cpOrderId).append("&");
        signBuilder.append("uid=").append(payInfo.uid).append("&");
        signBuilder.append("price=").append(payInfo.price).append("&");
        signBuilder.append("goodsName=").append(payInfo.productName).append("||");
        signBuilder.append(appKey);
        try {
            params.put("appId", appId);
            params.put("uid", payInfo.uid);
            params.put("version", C.sdkversion);
            params.put("mac", NSdkTools.getMacAddress(activity));
            // Type is always the fixed value 4 in this request.
            params.put("type", 4);
            params.put("price", payInfo.price);
            params.put("ip", NSdkTools.getDeviceIP(activity));
            params.put("goodsName", payInfo.productName);
            params.put("imei", NSdkTools.getDeviceImei(activity));
            params.put("cpOrderId", cpOrderId);
            params.put("sign", Md5Util.md5Hex(signBuilder.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            // The exception is only logged, and the task still executes with whatever fields were
            // put before the failure.
            this.log.error("H5页面请求-数据组装异常", e);
        }
        checkTask.execute(params.toString());
    }

    /**
     * The default does nothing, so the builder goes out exactly as pay filled it.
     */
    protected void updateReqBean(NSPayInfo payInfo, NSignReqBean.Builder builder) {
    }
}
