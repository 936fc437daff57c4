/*
 * Downloads a template archive over HTTP into a local file on a background thread, then unzips it
 * into the downloader's save directory. On the main thread it sets the downloader's status and
 * calls its listeners on success. Parameters are the URL string, the target file path and a
 * Boolean silent flag. When silent is false, download progress is reported from 0 to 99, 100 is
 * published only after extraction, and the final outcome is notified.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.AsyncTask;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class TemplateDownloadTask extends AsyncTask {
    /**
     * Taken from the third parameter. When true, it suppresses both the progress notifications and
     * the final success or failure notification.
     */
    private boolean silent;

    final TemplateDownloader downloader;

    /**
     * Last percentage sent to the notification. It is compared against new values so that repeated
     * percentages are skipped.
     */
    private int lastProgress = 0;

    private String progressTitle;

    public TemplateDownloadTask(TemplateDownloader downloader) {
        this.downloader = downloader;
        // The notification title is resolved once here and reused for every progress update.
        this.progressTitle = downloader.context.getResources().getString(R.string.free_home_downloading_css_zip);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Object[] urls = params;
        boolean success = false;
        // Status stays Processing from here until onPostExecute sets it to Available or
        // Unavailable.
        downloader.status = TemplateDownloadStatus.Processing;
        // params[2] must be a Boolean, params[0] the URL string and params[1] the local archive
        // path; a wrong type fails the cast.
        this.silent = ((Boolean) urls[2]).booleanValue();
        success = true;
        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File file = null;
        try {
            URL url = new URL((String) urls[0]);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 1000 ms, so a stalled connect or read raises an exception and is
            // counted as a download failure.
            httpUrlConnection.setConnectTimeout(1000);
            httpUrlConnection.setReadTimeout(1000);
            inputStream = httpUrlConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length header.
            int contentLength = httpUrlConnection.getContentLength();
            file = new File((String) urls[1]);
            // Any previous archive at this path is removed before the new one is written.
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            long totalLength = 0;
            // isCancelled is checked before each read of up to 1024 bytes. The loop ends at end of
            // stream (read returns -1).
            while (!isCancelled()) {
                final int tmp = inputStream.read(buff);
                if (tmp == -1) {
                    break;
                }
                totalLength += tmp;
                outputStream.write(buff, 0, tmp);
                if (!this.silent) {
                    // Scaled to at most 99 so that 100 can mean extraction finished. For example,
                    // 512 of 2048 bytes gives 99*512/2048 = 24 after long division.
                    publishProgress(new Integer[]{(int) (99 * totalLength / contentLength)});
                }
            }
        } catch (final Exception e) {
            LogEx.e("TemplateDownloader", "Error happens in download...", e);
            // Any exception, such as a malformed URL, a timeout or an I/O error, marks failure,
            // and extraction is skipped.
            success = false;
        } finally {
            // Cleanup runs on both success and failure. Exceptions from close are swallowed and do
            // not change success.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException ignored) { }
            }

            if (outputStream != null) {
                try {
                    // Flushing before close makes sure buffered bytes reach the archive file
                    // before it is opened as a zip.
                    outputStream.flush();
                    outputStream.close();
                } catch (final IOException ignored) { }
            }
        }

        if (!success) {
            LogEx.e("TemplateDownloader", "doInBackground: download failure.");
            success = false;
        } else {
            // Extraction runs only when the download completed without an exception.
            LogEx.d("TemplateDownloader", "doInBackground: begin to uncompress...");
            success = true;

            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(file);
                final Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                final String savedDir = downloader.getSavedDir();
                // An empty save directory resolves to the current directory, so the containment
                // check always has a real base to compare against.
                final File baseDir = new File(savedDir.length() == 0 ? "." : savedDir);
                while (enumeration.hasMoreElements()) {
                    final ZipEntry zipEntry = enumeration.nextElement();
                    // Directory entries are created only when they resolve inside the base. Others
                    // are skipped silently, while a file entry outside the base aborts extraction.
                    if (zipEntry.isDirectory()) {
                        final File dir = new File(savedDir + zipEntry.getName());
                        if (isInsideDir(baseDir, dir)) {
                            dir.mkdirs();
                        }
                    } else {
                        final File outFile = new File(savedDir + File.separator + zipEntry.getName());
                        // A file entry whose canonical path leaves the base, for example a name
                        // containing ../ segments, throws and turns the whole unzip into a
                        // failure.
                        if (!isInsideDir(baseDir, outFile)) {
                            throw new IOException("Invalid zip entry: " + zipEntry.getName());
                        }
                        final BufferedInputStream inputStream2 = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        final File parentFile = outFile.getParentFile();
                        // Parent folders are created here because an archive may list files
                        // without separate directory entries for them.
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        final BufferedOutputStream outputStream2 = new BufferedOutputStream(new FileOutputStream(outFile), 1024);
                        final byte[] buffer = new byte[1024];
                        // Copies the entry in chunks of up to 1024 bytes until read returns -1.
                        while (true) {
                            final int tmp = inputStream2.read(buffer, 0, 1024);
                            if (tmp == -1) {
                                break;
                            }
                            outputStream2.write(buffer, 0, tmp);
                        }
                        outputStream2.flush();
                        outputStream2.close();
                        inputStream2.close();
                    }
                }
                // 100 is published only after every entry has been written, so a visible 100 means
                // the template is ready.
                if (!this.silent) {
                    publishProgress(new Integer[]{100});
                }
            } catch (final Exception e) {
                // A partly extracted template can remain on disk, but status will become
                // Unavailable.
                success = false;
                LogEx.e("TemplateDownloader", "Error happens in unzip...", e);
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (final IOException ignored) { }
                }
            }
        }
        return Boolean.valueOf(success);
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        final String base = baseDir.getCanonicalPath();
        final String path = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/tpl2 from passing as inside base
        // /data/tpl.
        final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // The base itself counts as inside, as do all paths beneath it.
        return path.equals(base) || path.startsWith(prefix);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean bResult = (Boolean) result;
        LogEx.d("TemplateDownloader", "onPostExecute result:" + bResult);
        if (bResult.booleanValue()) {
            downloader.status = TemplateDownloadStatus.Available;
            for (TemplateAvailabilityListener one : (ArrayList<TemplateAvailabilityListener>) downloader.listeners) {
                one.onAvailable();
            }
        } else {
            downloader.status = TemplateDownloadStatus.Unavailable;
        }
        // The user-facing outcome is reported only for non-silent runs, while status and listeners
        // are updated in both modes.
        if (!this.silent) {
            if (bResult.booleanValue()) {
                TemplateDownloader.notifyResult(downloader, TemplateDownloader.STATE_SUCCEEDED);
            } else {
                TemplateDownloader.notifyResult(downloader, TemplateDownloader.STATE_FAILED);
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progresses = (Integer[]) values;
        super.onProgressUpdate(progresses);
        int progress = progresses[0].intValue();
        if (this.lastProgress != progress) {
            this.lastProgress = progress;
            TemplateDownloader.updateProgressNotification(this.downloader, this.progressTitle, progress);
        }
    }
}
