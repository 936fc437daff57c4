package com.calvilor.launcher.network.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips fully, falling back to reading single bytes when the wrapped stream
 * skips nothing.
 */

final class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Keeps skipping until newpos bytes are passed or the stream ends, and returns the count
     * actually skipped. Zero or a negative newpos returns 0.
     */
    public final long skip(long newpos) throws IOException {
        long newPosition = 0;
        while (newPosition < newpos) {
            long skipped = in.skip(newpos - newPosition);
            // A skip of 0 does not mean end of stream. Reading one byte tells progress apart from
            // EOF, so the loop cannot spin forever.
            if (skipped == 0) {
                if (read() < 0) {
                    break;
                }
                skipped = 1;
            }
            newPosition += skipped;
        }
        return newPosition;
    }
}
