/*
 * Builds the payment page for the current order and routes payment results back to the user.
 * createView copies the order from SdkConfig.orderInfo, inflates a portrait or landscape layout,
 * fills in account, product and price, and wires the back and pay buttons. onActivityResult uses
 * the static pendingAction flag to pick one of two result parsers. Each parser records a result
 * code (500 success, 501 failure, 502 cancel, 503 unknown) and shows a dialog that cannot be
 * cancelled. The RequestCallback method separately stores a prepay id and trade number, which
 * onResume uses to query order state.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalrabex.h5.manager.CheckOderManager;
import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PayView extends PageBuilder implements RequestCallback {
   private RelativeLayout unionpayLayout;
   private RelativeLayout tencentLayout;
   private RelativeLayout alipayLayout;
   ImageView alipayRadio;
   ImageView tencentRadio;
   ImageView unionpayRadio;
   private ImageView backButton;
   private TextView accountText;
   private TextView productNameText;
   private TextView payNumText;
   private Button payButton;
   private ImageView alipayIcon;
   private ImageView tencentIcon;
   private ImageView unionpayIcon;
   ImageView alipaySelectedImage;
   ImageView tencentSelectedImage;
   ImageView unionpaySelectedImage;
   /**
    * Reset to 0 whenever either layout builder runs.
    */
   int selectedIndex;
   /**
    * Set by callback and never cleared in this class, so once set, every later onResume runs the
    * order-state query.
    */
   boolean callbackReceived = false;
   String cpOrderId;
   String uid;
   private String gameName;
   String goodsName;
   int price;
   Activity activity;
   // selects the handler for the next activity result: 1 reads "pay_result", 2 reads "respCode"
   static Integer pendingAction = 0;
   /**
    * Result of the "pay_result" path: 500 success, 501 failure, 502 cancel.
    */
   int payResultCode;
   /**
    * Result of the "respCode" path: the same codes plus 503 for an unknown outcome.
    */
   int unionpayResultCode;
   /**
    * Stored by callback and passed with outTradeNo to the order-state query in onResume.
    */
   private String prepayId;
   private String outTradeNo;
   String statusMessage = "";

   @Override
   public LinearLayout createView(Activity activity) {
      this.activity = activity;
      this.cpOrderId = SdkConfig.orderInfo.cpOrderId;
      this.uid = SdkConfig.orderInfo.uid;
      this.gameName = SdkConfig.orderInfo.gameName;
      this.goodsName = SdkConfig.orderInfo.goodsName;
      this.price = SdkConfig.orderInfo.price;
      LinearLayout contentView = new LinearLayout(activity);
      // The flag picks the portrait layout when true and the landscape layout otherwise; the
      // shared views looked up below must exist in both layouts.
      if (SdkConfig.defaultFlag) {
         contentView = this.createPortraitLayout(activity);
      } else {
         contentView = this.createLandscapeLayout(activity);
      }

      this.backButton = (ImageView)contentView.findViewById(ResourceHelper.getInstance().getId(activity, "img_back"));
      this.accountText = (TextView)contentView.findViewById(ResourceHelper.getInstance().getId(activity, "tv_account"));
      this.productNameText = (TextView)contentView.findViewById(ResourceHelper.getInstance().getId(activity, "tv_productName"));
      this.payNumText = (TextView)contentView.findViewById(ResourceHelper.getInstance().getId(activity, "tv_payNum"));
      this.payButton = (Button)contentView.findViewById(ResourceHelper.getInstance().getId(activity, "btn_pay"));
      this.accountText.setText(this.uid);
      this.productNameText.setText(this.goodsName);
      // The price is divided by 100.0 before display, so 1999 shows as ￥19.99 and 600 as ￥6.0
      // because a double is concatenated.
      this.payNumText.setText("￥" + this.price / 100.0D);
      this.backButton.setOnClickListener(new CancelPayClickListener(this, activity));
      this.payButton.setOnClickListener(new PayButtonClickListener(this, activity));
      return contentView;
   }

   @Override
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      // A null intent is ignored and leaves pendingAction unchanged, so the next non-null result
      // still goes to the same parser.
      if (data != null) {
         if (pendingAction == 1) {
            this.handlePayResult(activity, requestCode, resultCode, data);
            // Resetting the flag after handling stops a later, unrelated result from being parsed
            // as a payment result.
            pendingAction = 0;
         } else if (pendingAction == 2) {
            this.handleUnionPayResult(activity, requestCode, resultCode, data);
            pendingAction = 0;
         }
      }

   }

   @Override
   public void onResume(Activity activity) {
      NSdkLogger.getInstance().debug("onResume callled and call is:" + this.callbackReceived);
      // The query uses the activity saved in createView, not the one passed to onResume.
      if (this.callbackReceived) {
         (new CheckOderManager()).checkState(this.activity, this.outTradeNo, this.prepayId, new PayQueryListener(this));
      }

      NSdkLogger.getInstance().debug("on end of onResume callled and call is:" + this.callbackReceived);
   }

   @Override
   public void onShow(Activity activity) {
      DialogFrame.show(activity);
   }

   protected void handlePayResult(Activity activity, int requestCode, int resultCode, Intent data) {
      if (data != null) {
         String msg = "";
         String str = data.getExtras().getString("pay_result");
         // Defaults to failure; a status other than success, fail or cancel keeps 501 and leaves
         // the dialog message empty.
         this.payResultCode = 501;
         if (str.equalsIgnoreCase("success")) {
            // When result_data is present, success counts only if it parses as JSON with both
            // keys; otherwise the JSONException path keeps 501 and reports failure.
            if (data.hasExtra("result_data")) {
               String result = data.getExtras().getString("result_data");

               try {
                  JSONObject resultJson = new JSONObject(result);
                  // success only counts when both fields are present
                  resultJson.getString("sign");
                  resultJson.getString("data");
                  this.payResultCode = 500;
                  msg = "支付成功！";
               } catch (JSONException e) {
                  msg = "支付失败！";
               }
            } else {
               // Without result_data, a "success" status is accepted as it is.
               this.payResultCode = 500;
               msg = "支付成功！";
            }
         } else if (str.equalsIgnoreCase("fail")) {
            this.payResultCode = 501;
            msg = "支付失败！";
         } else if (str.equalsIgnoreCase("cancel")) {
            this.payResultCode = 502;
            msg = "用户取消了支付";
         }

         Builder builder = new Builder(activity);
         builder.setTitle("支付结果通知");
         builder.setMessage(msg);
         builder.setInverseBackgroundForced(true);
         builder.setCancelable(false);
         // The dialog cannot be cancelled, so this button is the only way to dismiss it; its
         // listener receives the message shown.
         builder.setNegativeButton("确定", new DismissAndFinishListener(this, msg));
         AlertDialog alertDialog = builder.create();
         alertDialog.show();
      }

   }

   public LinearLayout createLandscapeLayout(Activity activity) {
      LayoutParams mParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      LinearLayout mLayout = new LinearLayout(activity);
      // The layout is inflated with no parent, so the match-parent params are set on it
      // explicitly.
      mLayout = (LinearLayout)LayoutInflater.from(activity).inflate(ResourceHelper.getInstance().getLayoutId(activity, "yhsdk_layout_landscape_pay"), null);
      mLayout.setLayoutParams(mParam);
      this.alipayIcon = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_alipay"));
      this.tencentIcon = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_tencent"));
      this.unionpayIcon = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_unionpay"));
      this.alipaySelectedImage = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_alipay_selected"));
      this.tencentSelectedImage = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_tencent_selected"));
      this.unionpaySelectedImage = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "img_unionpay_selected"));
      this.selectedIndex = 0;
      // Each channel icon gets its own listener: tencent to the first, alipay to the second,
      // unionpay to the third.
      this.tencentIcon.setOnClickListener(new ShowFirstChannelListener(this));
      this.alipayIcon.setOnClickListener(new ShowSecondChannelListener(this));
      this.unionpayIcon.setOnClickListener(new ShowThirdChannelListener(this));
      return mLayout;
   }

   @Override
   public void onDestroy() {
      NSdkLogger.getInstance().debug("----->onDestroy");
   }

   protected void handleUnionPayResult(Activity activity, int requestCode, int resultCode, Intent data) {
      // This is reached only through onActivityResult after its null check, so data is non-null
      // here.
      String code = data.getExtras().getString("respCode");
      String msg = data.getExtras().getString("respMsg");
      Builder builder = new Builder(activity);
      builder.setTitle("支付结果");
      // Defaults to failure. For example, "00" sets 500, "02" sets 502, "01" sets 501 and "03"
      // sets 503; the last two add the respMsg reason. Any other code keeps 501 and shows an empty
      // message.
      this.unionpayResultCode = 501;
      StringBuilder stringBuilder = new StringBuilder();
      if (code.equals("00")) {
         stringBuilder.append("支付成功");
         this.unionpayResultCode = 500;
      } else if (code.equals("02")) {
         stringBuilder.append("支付取消");
         this.unionpayResultCode = 502;
      } else if (code.equals("01")) {
         stringBuilder.append("支付失败").append("\n").append("原因:" + msg);
         this.unionpayResultCode = 501;
      } else if (code.equals("03")) {
         this.unionpayResultCode = 503;
         stringBuilder.append("未知").append("\n").append("原因:" + msg);
      }

      String message = stringBuilder.toString();
      builder.setMessage(stringBuilder.toString());
      builder.setInverseBackgroundForced(true);
      builder.setCancelable(false);
      builder.setNegativeButton("确定", new ConfirmDialogClickListener(this, message, activity));
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
   }

   @Override
   public void callback(String status, String prepayId, String outTradeNo) {
      NSdkLogger.getInstance().debug("----->callback--->");
      this.callbackReceived = true;
      this.prepayId = prepayId;
      this.outTradeNo = outTradeNo;
   }

   public LinearLayout createPortraitLayout(Activity activity) {
      LayoutParams mParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      LinearLayout mLayout = new LinearLayout(activity);
      // Inflated with no parent, like the landscape layout, so the params are set on it
      // explicitly.
      mLayout = (LinearLayout)LayoutInflater.from(activity).inflate(ResourceHelper.getInstance().getLayoutId(activity, "yhsdk_layout_portait_pay"), null);
      mLayout.setLayoutParams(mParam);
      this.alipayLayout = (RelativeLayout)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rly_alipay"));
      this.tencentLayout = (RelativeLayout)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rly_tencent"));
      this.unionpayLayout = (RelativeLayout)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rly_unionpay"));
      this.alipayRadio = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rbtn_alipay"));
      this.tencentRadio = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rbtn_tencent"));
      this.unionpayRadio = (ImageView)mLayout.findViewById(ResourceHelper.getInstance().getId(activity, "rbtn_unionpay"));
      this.selectedIndex = 0;
      // Whole rows act as the click targets here, unlike the icon targets in the landscape layout;
      // the radio images are stored for the listeners to update.
      this.tencentLayout.setOnClickListener(new SelectTencentTypeListener(this, activity));
      this.alipayLayout.setOnClickListener(new SelectOptionOneListener(this, activity));
      this.unionpayLayout.setOnClickListener(new SelectOptionTwoListener(this, activity));
      return mLayout;
   }
}
