/*
 * Polls progress once, then reposts itself on the handler 500 ms later, looping until those
 * callbacks are removed.
 */
package com.tordetix.nsdk.update;

class ProgressPoller implements Runnable {
    final ApkDownloader owner;

    ProgressPoller(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pollProgress();
        owner.handler.postDelayed(owner.pollRunnable, 500);
        owner.logger.debug("downLoadHandler");
    }
}
