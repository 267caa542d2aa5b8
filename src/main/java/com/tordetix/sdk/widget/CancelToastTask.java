/*
 * Delayed task that hides the manager's current toast and sets it to null, so the next show
 * creates a fresh Toast.
 */
package com.tordetix.sdk.widget;

class CancelToastTask implements Runnable {
    final ToastManager self;

    CancelToastTask(ToastManager toastManager) {
        this.self = toastManager;
    }

    @Override
    public void run() {
        if (this.self.toast == null) {
            return;
        }
        this.self.toast.cancel();
        this.self.toast = null;
    }
}
