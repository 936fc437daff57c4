/*
 * Fetches the TTF files used to draw list titles in their own fonts. loadTitleFont sends message
 * 1010 at once when the URL is already cached in memory or its file is on disk. Otherwise it
 * queues a download on a shared pool of five threads. FontDownloadRunnable sends 1010 after a
 * non-empty download.
 */
package com.calvilor.launcher.operation.font;

import android.os.Handler;

import com.calvilor.launcher.network.http.DownloadFileTask;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TitleFontManager
{
    /**
     * Maps each URL to its downloaded file; it is static, so every instance shares it, and only
     * non-empty downloads are added.
     */
    private static HashMap fileCache = new HashMap();
    private static ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);
    Handler handler;
    
    public TitleFontManager(Handler handler) 
    {
        this.handler = handler;
    }
    
    public TitleFontManager(String str, FontListHandler handler) 
    {
        this.handler = handler;
    }
    
    public File getNetTTF(String paramString)
    {
        // Downloads to the same cache file getTTFFile names, which is where FontItemAdapter looks
        // for it.
        File localFile = DownloadFileTask.downloadFile(paramString, FontUtil.getTTFFile(paramString));
        
        if ((localFile != null) && (localFile.length() > 0L))
            fileCache.put(paramString, localFile);
        
        return localFile;
    }
    
    public void loadTitleFont(String ttfurl)
    {
        if (!fileCache.containsKey(ttfurl))
        {
            File localFile = FontUtil.getTTFFile(ttfurl);
            if ((!localFile.exists()) || (localFile.length() <= 0))
            {
                downloadExecutor.execute(new FontDownloadRunnable(this, ttfurl));
            }
            else
            {
                this.handler.sendEmptyMessage(1010);
            }
        }
        else
        {
            this.handler.sendEmptyMessage(1010);
        }
    }
}
