/*
 * Wraps a stream so skip moves past the full count asked for, stopping early only at end of
 * stream, and returns the number actually skipped.
 */
package com.calvilor.launcher.thememanager.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyStream extends FilterInputStream {

  public SkipFullyStream(InputStream inputStream) {
    super(inputStream);
  }

  @Override
  public final long skip(long byteCount) throws IOException {
    long totalBytesSkipped = 0;
    while (totalBytesSkipped < byteCount) {
      long bytesSkipped = in.skip(byteCount - totalBytesSkipped);
      // If the wrapped skip advances nothing, a one-byte read forces progress; a negative result
      // ends the loop.
      if (bytesSkipped == 0) {
        int byteValue = read();
        if (byteValue < 0) {
          break; // we reached EOF
        } else {
          bytesSkipped = 1; // we read one byte
        }
      }
      totalBytesSkipped += bytesSkipped;
    }
    return totalBytesSkipped;
  }
}
