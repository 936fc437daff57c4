package com.calvilor.launcher.operation.appdownload;

/***
 * Observer notified of download task changes;
 */
public interface IDownloadObserver {
    
    /**
     * here is a signal be received,then the update method will be invoked;
     * 
     * @param msgId
     */
    public void onNotify(int msgId);
}
