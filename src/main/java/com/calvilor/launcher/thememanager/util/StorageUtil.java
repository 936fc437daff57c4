/*
 * Static helpers for the theme manager's file handling: copying files and directory trees,
 * recursive deletion, and building paths under external storage, the app's internal files
 * directory and the default theme folder. Two methods seed the default folder on external storage,
 * one with theme packages from the APK assets and one with a preview image from a raw resource;
 * each writes only when storage is mounted and syncs the descriptor before closing. getDiskRoot is
 * the shared entry for storage paths: it yields an empty string when storage is not mounted, and
 * the path builders and space checks depend on that. Wallpaper downloads are named by a hash of
 * their URL with a temporary extension that getPathFromTempFile maps to the final .jpg name.
 */
package com.calvilor.launcher.thememanager.util;

import com.calvilor.launcher.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipException;

/**
 * 只给主题使用
 */
public class StorageUtil {

    public static final int DEFAULTSIZE = 400;

    /**
     * File name of the default preview image inside ThemeConstants.DEFAULT_FOLDER(), written by
     * copyDefalutWallpaper2Sdcard and removed by deleteDefalutWallpaperFromSdcard.
     */
    public static final String DEFAULTWALLPAPER = "wallpaper_preview.jpg";
    /**
     * Asset names copied one by one into the default folder; each entry is both the asset name and
     * the target file name.
     */
    public static final String[] DEFAULTTHEME = {"defaultTheme.btp"};
    private static String cachedPath = null;

    /**
     * Copy the file srcPath to the file destPath.
     * 
     * @param srcPath
     * @param destPath
     * @return int result. 0: copies succeed,-1: copies fail.
     * 
     */
    public static int FileCopy(String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        int result = 0;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destPath);

            byte[] buf = new byte[1024 * 8];
            int len;
            // Reads until read returns a non-positive count; the data is copied as-is, in 8 KB
            // chunks.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();

        } catch (ZipException e) {
            e.printStackTrace();
            result = -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = -1;
        } catch (NullPointerException e) {
            e.printStackTrace();
            result = -1;
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 重命名文件
     * 
     * @param srcPath
     * @param destPath
     */
    public static void FileRename(String srcPath, String destPath) {
        File file = new File(srcPath);
        // The boolean from renameTo is dropped, so callers cannot tell from this method whether
        // the rename happened.
        file.renameTo(new File(destPath));
    }

    /**
     * 
     * Copy all the files in the directory srcPath to directory destPath.
     * Copying stops at the first child that fails.
     * 
     * @param srcPath
     * @param destPath
     * @return int result. 0: source exists and destination is ready,-1: otherwise.
     */
    public static int FolderCopy(String srcPath, String destPath) {
        int result = 0;
        File[] children = null;
        File src = new File(srcPath);
        if (!src.exists()) {
            result = -1;
        }

        if (result == 0) {
            // listFiles gives null when srcPath is a plain file rather than a directory; the loop
            // below is then skipped and the method still returns 0.
            children = src.listFiles();
            File dest = new File(destPath);
            if (!dest.exists()) {
                if (!dest.mkdirs()) {
                    result = -1;
                }
            }
        }

        if (result == 0) {
            if (children != null) {
                int i = 0;
                while (i < children.length) {
                    if (children[i].isDirectory()) {
                        // Child paths are built by appending names directly to destPath, so
                        // destPath must end with a separator; the recursive call passes a
                        // destination that already does.
                        if (0 != FolderCopy(children[i].getPath() + File.separator, destPath
                                + children[i].getName() + File.separator)) {
                            break;
                        }
                    } else {
                        if (0 != FileCopy(children[i].getPath(), destPath + children[i].getName())) {
                            break;
                        }
                    }
                    i++;
                }
            }
        }

        return result;
    }

    /**
     * Copies until end of stream and returns the byte count; neither stream is closed here, so the
     * caller keeps ownership. The count is an int, so it is exact only up to Integer.MAX_VALUE
     * bytes.
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024 * 8];
        int total = 0;
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
            total += len;
        }
        return total;

    }

    /**
     * 复制默认主题到SD卡上,用于离线主题.
     */
    public static void copyDefalutResource2Sdcard(Context context) {
        FileOutputStream out = null;
        InputStream in = null;
        // Storage must be mounted before the folder is created; the same state is checked again
        // with the context after mkdirs.
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
            return;
        File dir = new File(ThemeConstants.DEFAULT_FOLDER());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (context == null
                || !(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            return;
        }

        // 原生主题,直接从APK中读取并复制到sdcard,已经存在的主题不再复制.
        AssetManager assetManager = context.getAssets();
        byte[] buffer = new byte[1024 * 16];
        try {
            for (int i = 0; i < DEFAULTTHEME.length; i++) {
                // A theme package is copied only when ThemeUtils.defaultThemeExsits reports it
                // absent, so repeated calls leave existing packages untouched.
                if (!ThemeUtils.defaultThemeExsits(DEFAULTTHEME[i], context)) {
                    in = assetManager.open(DEFAULTTHEME[i]);
                    if (in != null) {
                        File dir1 = new File(ThemeConstants.DEFAULT_FOLDER());
                        if (!dir1.exists()) {
                            dir1.mkdirs();
                        }
                        out = new FileOutputStream(ThemeConstants.DEFAULT_FOLDER() + File.separator + DEFAULTTHEME[i]);
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                        // sync forces the written bytes to the storage device before the stream is
                        // closed, after flush has pushed them out of the Java buffer.
                        out.getFD().sync();
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制默认主题预览图到SD卡上.
     */
    public static void copyDefalutWallpaper2Sdcard(Context context) {
        FileOutputStream out = null;
        InputStream in = null;
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
            return;
        File dir = new File(ThemeConstants.DEFAULT_FOLDER());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (context == null
                || !(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            return;
        }
        Resources resource = context.getResources();
        File defaultPreview = new File(ThemeConstants.DEFAULT_FOLDER(),
                StorageUtil.DEFAULTWALLPAPER);
        byte[] buffer = new byte[1024 * 16];
        int len;
        try {
            // Any earlier preview is removed first so the file is rewritten from the raw resource
            // on every call.
            if (defaultPreview.exists()) {
                defaultPreview.delete();
            }
            in = resource.openRawResource(R.drawable.relax_bobo_wallpaper);

            if (in != null) {
                out = new FileOutputStream(ThemeConstants.DEFAULT_FOLDER() + File.separator
                        + StorageUtil.DEFAULTWALLPAPER);

                while ((len = in.read(buffer)) > 0)
                	{
                		out.write(buffer, 0, len);
                	}
                out.flush();
                out.getFD().sync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除原有默认主题预览图.
     */
    public static void deleteDefalutWallpaperFromSdcard(Context context) {
        File src = new File(ThemeConstants.DEFAULT_FOLDER(), StorageUtil.DEFAULTWALLPAPER);
        deleteFile(src);
    }

    /**
     * 递归删除文件夹.
     */
    public static void deleteFile(File file) {
        // Works depth first: children are deleted before their directory, because File.delete
        // removes only empty directories. If listFiles returns null the directory delete is still
        // tried and fails when it has contents.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = null;
                files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
                file.delete();
            } else
            	{
            		file.delete();
            	}
        }
    }

    /**
     * 获取指定Component的顶层路径
     * 
     * @param context
     * @param componentName
     * @return String for componentcontext
     */
    public static String getComponentPath(Context context, String componentName) {
        // Result ends with a separator, e.g. files dir plus "icons" gives ".../files/icons/",
        // ready for a file name to be appended.
        StringBuilder sb = new StringBuilder(context.getFilesDir().getAbsolutePath());
        sb.append(File.separator).append(componentName).append(File.separator);
        return sb.toString();
    }

    /**
     * @return String for the current disk space
     */
    public static String getDiskRoot() {
        boolean isExist = false;
        // Returns the external storage root only when the state is mounted; otherwise the empty
        // string, which isExternalSpaceAvailable and isSdcardAvailable test for.
        isExist = !Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_REMOVED);
        if (isExist && Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else
        	{
        		return "";
        	}
    }

    /**
     * @return download directory for downloading
     */
    public static String getDownloadPath() {
        // When getDiskRoot returns "", the result starts at the separator and has no storage root
        // in front.
        return getDiskRoot() + File.separator + "baidu/theme/download/";
    }

    /**
     * 获取文件大小, 单位为K(千字节)
     * 
     * @param F
     * @return the file size, 0 if the file does not exist
     */
    public static int getFileSize(File F) {
        // F must not be null, since exists is called outside the try. A missing file or an
        // IOException gives 0.
        long size = 0;
        if (F.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(F);
                // The value is the stream's available byte count divided by 1000 with integer
                // division, e.g. 2500 bytes gives 2.
                size = (int) (fis.available() / 1000);
            } catch (IOException e) {
            }
        }
        return (int) size;
    }

    public static String getPathFromTempFile(String path) {
        String relative = null;
        // indexOf must be greater than 0, so a path that starts with the suffix, or lacks it,
        // gives null; replace swaps every occurrence, e.g. "abc.wallpapertemp" becomes "abc.jpg".
        if (path.indexOf(".wallpapertemp") > 0) {
            relative = path.replace(".wallpapertemp", ".jpg");
        }
        return relative;
    }

    /**
     * 获取解压后的主题文件路径 类别是preview或thumbnail或wallpaper或icon或survey
     * 
     * @param PkgName
     * @param type
     * @return
     */
    public static String getSrcThemePath(String PkgName, String type) {
        StringBuilder sb = new StringBuilder(getDiskRoot());
        // THEME_CACHE_DIR is appended straight after the disk root, so the package name and
        // optional type each become a directory level ending with a separator.
        sb.append(Constants.THEME_CACHE_DIR).append(PkgName).append(File.separator);
        if (type != null) {
            sb.append(type).append(File.separator);
        }
        return sb.toString();
    }

    /**
     * get the file Path for a wallpaper,the wallpaper should be download startWith ThemeConstants.
     * 
     * @param url
     * @return
     */
    public static String getWallpaperPath(String url) {
        String filePath;
        String cval = ImageCache.getHashKey(url);
        // Same folder and hash as getWallpaperTempPath, differing only in extension, which is how
        // getPathFromTempFile maps a temp download to its final file.
        filePath = ThemeConstants.DEFAULT_FOLDER() + cval + ".jpg";
        return filePath;
    }

    /**
     * get the file Path for a wallpaper,the wallpaper should be download startWith ThemeConstants.
     * 
     * @param url
     * @return
     */
    public static String getWallpaperTempPath(String url) {
        String filePath;
        String cval = ImageCache.getHashKey(url);
        filePath = ThemeConstants.DEFAULT_FOLDER() + cval + ".wallpapertemp";
        return filePath;
    }

    /**
     * @return whether Sdcard freedom is bigger than 10M
     */

    public static boolean isExternalSpaceAvailable() {
        try {
            String root = getDiskRoot();
            if (root.equals("")) {
                return false;
            }
            StatFs memoryFs = new StatFs(root);
            long blockSize = memoryFs.getBlockSize();

            long availableBlocks = memoryFs.getAvailableBlocks();
            // Free bytes in MiB, truncated: with 4096-byte blocks and 5000 free blocks, 20,480,000
            // / 1,048,576 gives 19, which passes the more-than-10 test.
            long availableSize = blockSize * availableBlocks / (1024 * 1024);
            if (availableSize > 10)// 剩余空间大于10M
            	{
            		return true;
            	}
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * check whether it is a image or not
     * 
     * @param filePath
     * @return true : image false not image
     */
    public static boolean isImageFile(String filePath) {
        boolean isImageFile = true;
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
            byte[] b = new byte[2];
            String fileCode = "";
            // An empty file makes read return -1 and is reported as not an image; a null path
            // throws inside the try and is caught as false.
            if ((is.read(b)) != -1) {
                // 获取文件类型代码
                for (int i = 0; i < b.length; i++) {
                    // The two bytes' unsigned decimal values are joined as text, e.g. 0xFF and
                    // 0xD8 give "255" and "216", so 255216. With a one-byte file the second byte
                    // stays 0 and the joined number matches no case.
                    fileCode += Integer.toString((b[i] & 0xFF));
                }
                switch (Integer.parseInt(fileCode)) {
	                case 255216:// jpg/jpeg
	                case 13780:// png
	                    isImageFile = true;
	                    break;
	                default:
	                    isImageFile = false;
                }
            } else {
                isImageFile = false;
            }
        } catch (FileNotFoundException e) {
            isImageFile = false;
            e.printStackTrace();
        } catch (IOException e) {
            isImageFile = false;
            e.printStackTrace();
        } catch (NumberFormatException e) {
            isImageFile = false;
            e.printStackTrace();
        } catch (Exception e) {
            isImageFile = false;
            e.printStackTrace();
        }
        return isImageFile;
    }

    /**
     * @return whether the file path is valid or not
     */
    public static boolean isPathExists(String path) {
        if (path != null && !"".equals(path) && new File(path).exists()) {
            return true;
        }
        return false;
    }

    /**
     * @return whether Sdcard could be use or not
     */
    public static boolean isSdcardAvailable() {
        boolean isSdcardmounted = false;
        isSdcardmounted = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        if (isSdcardmounted) {
            // Checks the root as well as the state, so both conditions of getDiskRoot must hold
            // for true.
            if (getDiskRoot().equals("") || getDiskRoot() == "") {
                isSdcardmounted = false;
            }
        }
        return isSdcardmounted;
    }
}
