/*
 * Runs one polling step: query the progress, then post the shared runnable again after 500 ms.
 * This repeats until the handler's queue is cleared.
 */
package com.tordetix.nsdk.apk;

class QueryRunnable implements Runnable {
    final Downloader downloader;

    QueryRunnable(Downloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        downloader.queryProgress();
        downloader.progressHandler.postDelayed(downloader.queryRunnable, 500);
        downloader.logger.logInfo("downLoadHandler");
    }
}
