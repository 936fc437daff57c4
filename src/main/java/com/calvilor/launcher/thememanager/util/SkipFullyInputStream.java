package com.calvilor.launcher.thememanager.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that skips the exact number of bytes provided, unless it
 * reaches EOF.
 */
final class SkipFullyInputStream extends FilterInputStream {
  
  public SkipFullyInputStream(InputStream inputStream) {
    super(inputStream);
  }

  @Override
  public final long skip(long byteCount) throws IOException {
    long totalBytesSkipped = 0L;
    while (totalBytesSkipped < byteCount) {
      // The wrapped stream may skip fewer bytes than asked, so the loop keeps going until the
      // count is reached.
      long bytesSkipped = in.skip(byteCount - totalBytesSkipped);
      if (bytesSkipped == 0L) {
        // A zero skip is not proof of EOF, so one byte is read to tell the two apart.
        int byteValue = read();
        if (byteValue < 0) {
          break; // we reached EOF
        } else {
          bytesSkipped = 1; // we read one byte
        }
      }
      totalBytesSkipped += bytesSkipped;
    }
    // Less than byteCount only when EOF was reached first.
    return totalBytesSkipped;
  }
}
