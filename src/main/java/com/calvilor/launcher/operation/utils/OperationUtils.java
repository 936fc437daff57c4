/*
 * Writes a string to a file under the app's private files directory, replacing any existing
 * content and creating missing parent directories first. It returns false if reading or writing
 * throws an IOException. Errors while closing are only printed and do not change the result.
 * Because the method is static synchronized, concurrent callers write one at a time.
 */
package com.calvilor.launcher.operation.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

public class OperationUtils {

    synchronized public static boolean writeFile(Context context,
            String content, String filename) {
        boolean success = true;

        File file = new File(context.getFilesDir(), filename);

        // The filename may include subdirectories; for example, "cache/list.json" creates
        // files/cache before writing.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        char[] cs = new char[64];
        int num = -1;

        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {
            reader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(new FileWriter(file));

            // The content is copied in 64-char chunks, and num is the count actually read, so a
            // final partial chunk writes only its valid chars.
            while ((num = reader.read(cs)) != -1) {
                writer.write(cs, 0, num);
            }

            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }
}
