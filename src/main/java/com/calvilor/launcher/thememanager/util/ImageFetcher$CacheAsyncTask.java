package com.calvilor.launcher.thememanager.util;

import android.os.AsyncTask;

/**
 * Runs one cache operation off the UI thread, chosen by an Integer code.
 */
public class ImageFetcher$CacheAsyncTask extends AsyncTask
{
    
    final ImageFetcher fetcher;
    
    
    protected ImageFetcher$CacheAsyncTask(ImageFetcher imagefetcher)
    {
        super();
        fetcher = imagefetcher;
    }
    
    @Override
    protected Void doInBackground(Object aobj[])
    {
        // 0 clear, 1 open disk cache, 2 flush, 3 close; other codes do nothing.
        switch(((Integer)aobj[0]).intValue())
        {
        case 0:
            fetcher.clearCacheInternal();
            break;

        case 1:
            fetcher.initDiskCacheInternal();
            break;

        case 2:
            fetcher.flushCacheInternal();
            break;

        case 3:
            fetcher.closeCacheInternal();
            break;
        }
        return null;
    }
}
