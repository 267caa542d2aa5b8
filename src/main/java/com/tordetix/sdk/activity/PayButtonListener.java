/*
 * Starts payment for the method held in payPage.payType when the pay button is tapped. Type 0
 * checks that the WeChat client is installed and opens YhTransParentActivity, 1 calls
 * rechargeAlipay, 2 calls rechargeUnion and 3 calls rechargeWeChat. Types 0, 2 and 3 also set the
 * static PayPage.payMode, which onActivityResult later uses to pick a result handler. Exceptions
 * from any branch are printed and swallowed, and the page stays open.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.dalrabex.h5.utils.CommonTool;

import com.tordetix.sdk.account.AccountManager;

class PayButtonListener implements View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
    PayButtonListener(PayPage payPage, Activity aContext) {
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if(payPage.isClickBlocked())
            return;
        if (payPage.payType == 0) {
             PayPage.payMode = 2;
            Log.i("NSdk", "蓝鲸微信支付");
            try {
                if(!CommonTool.isWxAppInstalled(activity))
                {
                    Toast.makeText(activity, "未检测到微信客户端，请先安装微信！", Toast.LENGTH_SHORT).show();
                }else {
                    // The pay screen is finished once the transparent activity starts. If the
                    // client is missing, only the toast shows and the page stays open for another
                    // choice.
                    Intent intent = new Intent(activity, YhTransParentActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (payPage.payType == 1) {
            try {
                AccountManager.getInstance().rechargeAlipay(activity,
                        payPage.cpOrderId, payPage.userId, payPage.price, payPage.goodsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (payPage.payType == 2) {
            // 选择银联支付
             PayPage.payMode = 1;
            try {
                AccountManager.getInstance().rechargeUnion(activity,
                        payPage.cpOrderId, payPage.userId, payPage.price, payPage.goodsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if(payPage.payType == 3){
             PayPage.payMode = 2;
            try {
                // payPage is passed as the RequestCallback. Its callback method stores the prepay
                // id and trade number that onResume then queries with.
                AccountManager.getInstance().rechargeWeChat(activity,
                        payPage.cpOrderId, payPage.userId, payPage.price, payPage.goodsName,payPage);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
