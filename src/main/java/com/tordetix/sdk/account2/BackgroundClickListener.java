/*
 * Refreshes a captcha image on click: each click wraps the bitmap currently returned by the shared
 * CaptchaGenerator in a new BitmapDrawable and sets it as the image view's background.
 */
package com.tordetix.sdk.account2;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tordetix.sdk.account.CaptchaGenerator;

class BackgroundClickListener implements View.OnClickListener {
   final PwdErrorView owner;
   final ImageView imageView;

   BackgroundClickListener(PwdErrorView owner, ImageView view) {
      this.owner = owner;
      this.imageView = view;
   }

   @Override
   public void onClick(View v) {
      this.imageView.setBackgroundDrawable(new BitmapDrawable(CaptchaGenerator.getInstance().getBitmap()));
   }
}
