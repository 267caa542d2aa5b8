/*
 * Shows toasts through one reused Toast and hides it after a delay that grows with message length,
 * using a cancel task posted on a Handler.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {
    private static ToastManager instance = null;
    private Runnable cancelTask = new CancelToastTask(this);
    /**
     * new Handler() needs a Looper on the thread that first calls getInstance, and the cancel task
     * later runs on that thread.
     */
    private Handler handler = new Handler();
    Toast toast = null;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(Context context, String message) {
        long showTime = 2000;
        // Removing the pending cancel first makes a new message restart the timer, so the old
        // timer cannot hide it early.
        this.handler.removeCallbacks(this.cancelTask);
        if (this.toast == null) {
            this.toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            this.toast.setText(message);
        }
        // one extra second per ten characters
        if (!TextUtils.isEmpty(message)) {
            // Uses integer division: a 25-character message gives 25/10 = 2, so 4000 ms. A message
            // under ten characters, or an empty or null one, stays at 2000 ms.
            showTime = 2000 + ((long) ((message.length() / 10) * 1000));
        }
        this.handler.postDelayed(this.cancelTask, showTime);
        this.toast.show();
    }
}
