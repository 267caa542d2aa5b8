/*
 * Builds the H5 payment screen and carries one payment from method choice to a reported result.
 * createView copies the order from SdkConfig.orderInfo, inflates a portrait or landscape layout,
 * picks a default method and wires the listeners, which write payType and the selection views back
 * into this object. Results return by two routes. onActivityResult reads the returned intent
 * according to the static payMode. onResume queries the order through CheckOderManager once
 * callback has stored the ids. The dialogs and runnable these lead to report 500 success, 501
 * failure, 502 cancel or not paid, or 503 unknown or closed to AccountManager's resultCallback.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalrabex.h5.manager.CheckOderManager;
import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account2.PageBuilder;
import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5支付页面生成
 */
public final class PayPage extends PageBuilder implements  RequestCallback {
	/**
	 * Set by callback and cleared by PayStateListener. While it is true, every onResume starts an
	 * order state query.
	 */
	boolean  awaitingCallback=false;
	private String  outTradeNo;
	private String  prepayId;
	/**
	 * Filled by PayStateListener or handleUnionpayResult. Read later by PayStateRunnable on the UI
	 * thread, or by ResultDialogListener when the dialog button is pressed.
	 */
	String  statusMessage="";
	int  resultCode;
    private String logTag = "h5pay";
	Activity activity;
    private  RelativeLayout wechatLayout;
    private  RelativeLayout  alipayLayout;
    private  RelativeLayout unionpayLayout;
    private  ImageView   wechatBtn;
    private  ImageView   alipayBtn;
    private  ImageView unionpayBtn;
    /**
     * Portrait-only radios. They stay null in a landscape page, so each listener must belong to
     * the orientation that created it.
     */
    ImageView wechatRadio,alipayRadio,unionpayRadio;
	/**
	 * Copied from SdkConfig.orderInfo in createView.
	 */
	String cpOrderId,userId,  goodsName;
	/**
	 * payType is the chosen method: 0 for "W", 1 for "A", 2 for "U", 3 for "Y". price is in
	 * hundredths.
	 */
	int price,  payType;
	int  h5ResultCode;
    /**
     * On its own this is true only when SdkConfig.payTypes exists and contains the code s, such as
     * "A". A null list makes every method unavailable unless callers also accept payDisabled.
     */
    boolean isPayTypeAvailable(String s) {
        Log.i(logTag, "type =" + s);
        return SdkConfig.payTypes != null && SdkConfig.payTypes.contains(s);
    }

	/**
	 * Static, so every PayPage shares it. PayButtonListener sets it to 2 for payType 0 and 3, and
	 * to 1 for payType 2. It is reset to 0 after a result is handled, so a later result with no
	 * new payment is ignored.
	 */
	static  Integer  payMode = 0;// 支付结果的处理方式：1 或 2，处理后重置为 0
	       
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
	{
		// A null intent is dropped without touching payMode, so the mode stays set for the next
		// result.
		if (intent != null) {
			 // Mode 1 reads the intent through handleH5Result using "pay_result". Mode 2 reads it
			 // through handleUnionpayResult using "respCode".
			 if (payMode == 1) {
					handleH5Result(activity, requestCode, resultCode, intent);
					payMode = 0;
				} else if (payMode == 2) {
					handleUnionpayResult(activity, requestCode, resultCode, intent);
					payMode = 0;
				}
		}
	}

	/**
	 * Turns the "pay_result" extra into h5ResultCode and a message. It then shows a non-cancelable
	 * dialog whose listener receives that message.
	 */
	protected void handleH5Result(Activity activity, int requestCode, int resultCode, Intent data)
	{
		if(data!=null)
		{
			String body = "";
			 String  paydesc = data.getExtras().getString("pay_result");

		 // Starts as failure with an empty message. Any pay_result other than success, fail or
		 // cancel keeps these values.
		 h5ResultCode=501;
		 if(paydesc.equalsIgnoreCase("success") )
		 {
			    // When "result_data" is present, success counts only if it parses as JSON holding
			    // both "sign" and "data". A parse error or a missing key throws JSONException,
			    // which is caught and leaves 501 with an empty body.
			    if(data.hasExtra("result_data"))
		       {
			    	   String msg = data.getExtras().getString("result_data");
                       JSONObject dataData;
						try {
							dataData = new JSONObject(msg);
							   dataData.getString("sign");
								dataData.getString("data");
								h5ResultCode=500;
								body="支付成功！";
						} catch (JSONException e) {

						}
						
		       }else {
				   h5ResultCode=500;
				   body="支付成功！";
			      }
		 }
			 else if(paydesc.equalsIgnoreCase("fail") )
		 {
			 h5ResultCode=501;
			 body="支付失败！";
		 }else
			 if(paydesc.equalsIgnoreCase("cancel") )
			 {
				 h5ResultCode=502;
				 body="用户取消了支付";
			 }

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("支付结果通知");
	     alertDialog.setMessage(body);
        alertDialog.setInverseBackgroundForced(true);   
        // Not cancelable, so the dialog can only be closed through its button and that listener.
        alertDialog.setCancelable(false);
		alertDialog.setNegativeButton("确定", new H5ResultDialogListener(this,body));
         alertDialog.create().show();
		} 
	}

	@Override
	public void onPause() {
        NSdkLogger.getInstance().debug("----->onPause");
	}

	@Override
	public void onBackPressed(Activity activity) {
		BackHandler.handleBack(activity);
	}

	@Override
	public void onDestroy() {
        NSdkLogger.getInstance().debug("----->onDestroy");
	}

	/**
	 * Maps the "respCode" extra: "00" gives success 500, "02" cancel 502, "01" failure 501 with
	 * respMsg, and "03" unknown 503 with respMsg. Any other code keeps 501 and an empty message.
	 */
	protected void handleUnionpayResult(Activity activity, int requestCode, int activityResultCode, Intent data) {

		String respCode = data.getExtras().getString("respCode");
		String respMsg = data.getExtras().getString("respMsg");
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("支付结果");

		StringBuilder msgBuilder = new StringBuilder();

        // The code is stored on the page because ResultDialogListener reads payPage.resultCode
        // when the button is pressed. Only the message is handed to the listener directly.
        resultCode =501;

		if (respCode.equals("00")) {
			msgBuilder.append("支付成功");
            resultCode =500;
		} else  if (respCode.equals("02")){
			msgBuilder.append("支付取消");
			resultCode =502;
		}else  if (respCode.equals("01")){
            msgBuilder.append("支付失败").append("\n").append("原因:" + respMsg);
			resultCode =501;
		}else  if (respCode.equals("03")){
			resultCode =503;
            msgBuilder.append("未知").append("\n").append("原因:" + respMsg);
		}

		final String  state = msgBuilder.toString();
        alertDialog.setMessage(msgBuilder.toString());
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("确定", new ResultDialogListener(this,state,activity));
        alertDialog.create().show();
	}

	@Override
	public void onResume(Activity activity) {
        NSdkLogger.getInstance().debug("----->onReume");
		NSdkLogger.getInstance().debug("onResume callled and call is:" + awaitingCallback + "||" );
		// Queries with the activity saved in createView, not the parameter. PayStateListener
		// receives the trade state and clears the flag.
		if (awaitingCallback) {
			(new CheckOderManager()).checkState(this.activity, outTradeNo, prepayId, new PayStateListener(this));
		}
		NSdkLogger.getInstance().debug("on end of onResume callled and call is:" + awaitingCallback );
	}

	@Override
	public void callback(String flag, String prepayId,String outTradeNo) {
        NSdkLogger.getInstance().debug("----->callback--->" + prepayId);
		// Only stores the ids and arms the query; the check itself runs on the next onResume.
		awaitingCallback = true;
		this.prepayId = prepayId;
		this.outTradeNo = outTradeNo;

	}

    private ImageView backButton;
    private TextView accountText;
    private TextView productNameText;
    private TextView payNumText;
    private Button payButton;


	@Override
	public LinearLayout createView(Activity aContext) {
		// Kept for the onResume query and for PayStateRunnable, which shows its toast on this
		// activity and finishes it.
		activity = aContext;
		cpOrderId = SdkConfig.orderInfo.cpOrderId;
		userId = SdkConfig.orderInfo.uid;
		gameName = SdkConfig.orderInfo.gameName;
		goodsName = SdkConfig.orderInfo.goodsName;
		price = SdkConfig.orderInfo.price;
		LinearLayout mainLayout = new LinearLayout(aContext);
		// Either layout must contain img_back, tv_account, tv_productName, tv_payNum, btn_pay and
		// tv_card. If one is missing, findViewById returns null and the calls below throw.
		if (SdkConfig.appInfo.isPortait) {
            mainLayout = createPortraitView(aContext);
		}else {
            mainLayout = createLandscapeView(aContext);
		}
        backButton = (ImageView)mainLayout.findViewById(  ResourceHelper.getInstance().getId(aContext, "img_back"));
        accountText = (TextView)mainLayout.findViewById( ResourceHelper.getInstance().getId(aContext, "tv_account"));
        productNameText = (TextView)mainLayout.findViewById(  ResourceHelper.getInstance().getId(aContext, "tv_productName"));
        payNumText = (TextView)mainLayout.findViewById(  ResourceHelper.getInstance().getId(aContext, "tv_payNum"));
        payButton = (Button)mainLayout.findViewById( ResourceHelper.getInstance().getId(aContext, "btn_pay"));
        accountText.setText(userId);
        productNameText.setText(goodsName);
        // price is divided as a double: 1999 shows "￥19.99", and 600 shows "￥6.0".
        payNumText.setText("￥" + price/100.0);
        backButton.setOnClickListener(new  CancelClickListener(this,aContext));
        payButton.setOnClickListener(new  PayButtonListener(this,aContext));
        mainLayout.findViewById(ResourceHelper.getInstance().getId(aContext, "tv_card")).setOnClickListener(new CardPayEntryListener(this, aContext));
		return mainLayout;
	}

	/**
	 * Inflates the landscape layout, binds the three method buttons and their selected icons,
	 * picks a default method and attaches the landscape listeners.
	 */
	public LinearLayout createLandscapeView(Activity activity) {
		LinearLayout.LayoutParams params_FP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        new LinearLayout(activity);
		// 装载支付main布局文件
		LayoutInflater sLayoutInflater = LayoutInflater.from(activity);
		LinearLayout payMainLayout = (LinearLayout) sLayoutInflater.inflate(ResourceHelper.getInstance().getLayoutId(
                activity, "yysdk_layout_landscape_pay"), null);
        payMainLayout.setLayoutParams(params_FP);
		this.alipayBtn = (ImageView) payMainLayout.findViewById(ResourceHelper
                .getInstance().getId(activity, "img_alipay"));
		this.wechatBtn = (ImageView) payMainLayout.findViewById(ResourceHelper
                .getInstance().getId(activity, "img_tencent"));
        this.unionpayBtn = (ImageView) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(activity,
                "img_unionpay"));
		this.alipaySelectedIcon = (ImageView) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(activity,
                "img_alipay_selected"));
		this.wechatSelectedIcon = (ImageView) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(activity,
                "img_tencent_selected"));
		this.unionpaySelectedIcon = (ImageView) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(activity,
                "img_unionpay_selected"));
		//按支付列表选择默认的支付方式，都不可用时提示维护中
		if(isPayTypeAvailable("W") || SdkConfig.payDisabled)//微信支付可用
		{
		   // The default order is "W" (or this branch whenever payDisabled is set), then "Y", "A",
		   // "U". For the first two, payType is set but the icons stay as inflated.
		   payType = 0;
		}else
		if(isPayTypeAvailable("Y")){
		 payType = 3;
		}else if(isPayTypeAvailable("A")){
		payType = 1;
		wechatSelectedIcon.setVisibility(View.INVISIBLE);
		alipaySelectedIcon.setVisibility(View.VISIBLE);
		unionpaySelectedIcon.setVisibility(View.INVISIBLE);
		}else if(isPayTypeAvailable("U")){
		  payType = 2;
		  wechatSelectedIcon.setVisibility(View.INVISIBLE);
		  alipaySelectedIcon.setVisibility(View.INVISIBLE);
		  unionpaySelectedIcon.setVisibility(View.VISIBLE);		 
	     }
		else{
			// With no method available, payType keeps its current value (0 on a fresh page) and
			// only a toast is shown.
			ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
		}
        
        wechatBtn.setOnClickListener(new WechatLandscapeListener(this,activity));
        alipayBtn.setOnClickListener(new  AlipayLandscapeListener(this,activity));
        unionpayBtn.setOnClickListener(new UnionpayLandscapeListener(this,activity));
		return payMainLayout;
	}

	/**
	 * Builds the portrait screen the same way as the landscape one. Here the rows are tappable and
	 * checkbox radios mark the choice through on/off drawables.
	 */
	public LinearLayout createPortraitView(Activity aContext) {
        LinearLayout.LayoutParams params_FP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		new LinearLayout(aContext);
		// 装载支付main布局文件
		LayoutInflater sLayoutInflater = LayoutInflater.from(aContext);
		LinearLayout payMainLayout = (LinearLayout) sLayoutInflater.inflate(ResourceHelper.getInstance().getLayoutId(
                aContext, "yysdk_layout_portait_pay"), null);
        payMainLayout.setLayoutParams(params_FP);
		// 查找支付宝+微信+银联的对应布局
		this.alipayLayout = (RelativeLayout) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(aContext,
                "rly_alipay"));
		this.wechatLayout = (RelativeLayout) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(aContext,
                "rly_tencent"));
		this.unionpayLayout = (RelativeLayout) payMainLayout
                .findViewById(ResourceHelper.getInstance().getId(aContext,
                "rly_unionpay"));
		// 查找支付宝+微信+银联对应的单选按钮
		this.alipayRadio = (ImageView) payMainLayout.findViewById( ResourceHelper.getInstance().getId(aContext,
                "rbtn_alipay"));
		this.wechatRadio = (ImageView) payMainLayout.findViewById( ResourceHelper.getInstance().getId(aContext,
                "rbtn_tencent"));
		this.unionpayRadio = (ImageView) payMainLayout.findViewById( ResourceHelper.getInstance().getId(aContext,
                "rbtn_unionpay"));
		//按支付列表选择默认的支付方式，都不可用时提示维护中
		if(isPayTypeAvailable("W") || SdkConfig.payDisabled)//微信支付可用
		{
		   // Same default order as the landscape view, but the radios are repainted only for "A"
		   // and "U".
		   payType = 0;
		}else
		if(isPayTypeAvailable("Y")){
		 payType = 3;
		}else if(isPayTypeAvailable("A")){
		payType = 1;
		wechatRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_off"));
		alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_on"));
		unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_off"));
		}else if(isPayTypeAvailable("U")){
		  payType = 2;
		  wechatRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_off"));
		  alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_off"));
		  unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(aContext,"yysdk_btn_checkbox_on"));		 
	     }
		else{
			ToastManager.getInstance().show(aContext, "正在维护，请选择其他支付方式！");
		}

        wechatLayout.  setOnClickListener(new WechatPortraitListener(this,aContext));
        alipayLayout. setOnClickListener(new  AlipayPortraitListener(this,aContext));
        unionpayLayout.  setOnClickListener(new UnionpayPortraitListener(this,aContext));
		return payMainLayout;
	}
	
     private String gameName;
	 /**
	  * Landscape-only selection marks; they stay null in a portrait page.
	  */
	 ImageView wechatSelectedIcon;
	 ImageView alipaySelectedIcon;
	 ImageView unionpaySelectedIcon;


}
