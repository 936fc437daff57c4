package com.calvilor.launcher.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the kernel's memory figures from /proc/meminfo. Sizes are in bytes; a figure the file
 * lacks, or a file that cannot be read, gives 0.
 */
public class MemInfoReader {
    private long totalSize;

    public void readMemInfo() {
        totalSize = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines look like "MemTotal:        3917544 kB".
                if (line.startsWith("MemTotal:")) {
                    totalSize = Long.parseLong(line.substring(9).replace("kB", "").trim()) * 1024;
                    break;
                }
            }
        } catch (IOException e) {
            LogEx.e("MemInfoReader", "cannot read /proc/meminfo: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public long getTotalSize() {
        return totalSize;
    }
}
