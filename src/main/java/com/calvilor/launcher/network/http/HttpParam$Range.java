package com.calvilor.launcher.network.http;

/**
 * Byte range for an HTTP Range header. A value of -1 means unset.
 */
public class HttpParam$Range {

    public long begin;

    public long end;

    public long total;

    HttpParam$Range() {
        begin = -1;
        end = -1;
        total = -1;
    }

    /**
     * True for an open start such as begin=5, end=-1, which gives "bytes=5-".
     */
    final boolean hasRange() {
        return (begin >= 0 || end > begin);
    }

    /**
     * Example: begin=0, end=99 gives "bytes=0-99". An unset begin with an end of zero or more
     * gives a suffix such as "bytes=-99".
     */
    final String toHeaderValue() {
        if (!hasRange()) {
            return "";
        }
        String range = new String("bytes=");
        if (begin >= 0) {
            range = range + begin;
        }
        range = range + "-";
        if (end >= 0) {
            range = range + end;
        }
        return range;
    }

    /**
     * With total=-1 this is always true.
     */
    public boolean isFinished() {
        return (end + 1 >= total);
    }

    /**
     * Moves to the next block. Example: end=99 and block 100 give 100-199. From a reset range
     * (end=-1) this gives 0 to block-1.
     */
    public void next(int block_size) {
        begin = end + 1;
        end = begin + block_size - 1;

    }

    public void reset() {
        begin = -1;
        end = -1;
        total = -1;
    }

    /**
     * len is a byte count. Example: set(10, 5) gives 10-14.
     */
    public void set(long b, long len) {
        begin = b;
        end = begin + len - 1;
    }

    public void setStart(long begin) {
        this.begin = begin;
        this.end = -1;
    }
}
