package com.calvilor.launcher.operation.appdownload;

import java.io.Serializable;

/**
 * The download side of an item: where it comes from, where it goes, and where the download
 * stands. itemState and itemOperation are the numeric state and pending operation that the
 * download screens switch on.
 */
public class DownloadItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String requestUrl;
    private String filePath;
    private long fileTotalSize;
    private long fileDownloadSize;
    private int itemState;
    private int itemOperation;
    private double progress;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The last path segment of the request url, without a query: ".../files/game.apk?x=1" gives
     * "game.apk". Null without a url.
     */
    public String getFileName() {
        if (requestUrl == null) {
            return null;
        }
        String name = requestUrl;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public long getFileDownloadSize() {
        return fileDownloadSize;
    }

    public void setFileDownloadSize(long fileDownloadSize) {
        this.fileDownloadSize = fileDownloadSize;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public int getItemOperation() {
        return itemOperation;
    }

    public void setItemOperation(int itemOperation) {
        this.itemOperation = itemOperation;
    }

    /**
     * Percent downloaded, 0 to 100.
     */
    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
