/*
 * One key's record inside DiskLruCache: the key, one stored length per value, a readable flag, the
 * open editor and a sequence number. Journal lines are parsed into it through setLengths and
 * written back through getLengths, and its file names come from the cache directory plus the key
 * and value index.
 */
package com.calvilor.launcher.thememanager.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class DiskLruCacheEntry
{
  final DiskLruCache cache;
  boolean readable;
  DiskLruCache.Editor currentEditor;
  final String key;
  final long[] lengths;
  long sequenceNumber;

  private DiskLruCacheEntry(DiskLruCache paramDiskLruCache, String paramString)
  {
    cache = paramDiskLruCache;
    key = paramString;
    // One slot per value of the cache, so index i lines up with the files ending in ".i".
    lengths = new long[paramDiskLruCache.valueCount];
  }

  /**
   * The byte argument is not used; this only chains to the private constructor.
   */
  DiskLruCacheEntry(DiskLruCache paramDiskLruCache, String paramString, byte paramByte)
  {
    this(paramDiskLruCache, paramString);
  }

  private static IOException invalidJournalLine(String[] paramArrayOfString)
    throws IOException
  {
    // Always throws; the IOException return type lets callers write throw invalidJournalLine(...)
    // so the compiler treats that branch as ending.
    throw new IOException("unexpected journal line: " + Arrays.toString(paramArrayOfString));
  }

  // Parses the value lengths of a journal line into the entry.
  static void setLengths(DiskLruCacheEntry paramEntry, String[] paramArrayOfString)
    throws IOException
  {
    // With valueCount 2, ["12","30"] gives lengths {12,30}; ["12"] or ["12","x"] both end in an
    // IOException that lists the line.
    if (paramArrayOfString.length != paramEntry.cache.valueCount)
      throw invalidJournalLine(paramArrayOfString);
    try
    {
      for (int i = 0; i < paramArrayOfString.length; i++)
        paramEntry.lengths[i] = Long.parseLong(paramArrayOfString[i]);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      throw invalidJournalLine(paramArrayOfString);
    }
  }

  // Always marks the entry readable, regardless of the flag passed in.
  static boolean markReadable(DiskLruCacheEntry paramEntry, boolean paramBoolean)
  {
    paramEntry.readable = true;
    return true;
  }

  public final File getCleanFile(int paramInt)
  {
    // For key "k" and index 1 the clean file is "k.1"; getDirtyFile gives "k.1.tmp" in the same
    // directory.
    return new File(cache.directory, key + "." + paramInt);
  }

  public final String getLengths()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int i = lengths.length;
    int j = 0;
    while (j < i)
    {
      long l = lengths[j];
      // Each length is preceded by a space, so {12,30} gives " 12 30", and zero values give an
      // empty string.
      localStringBuilder.append(' ').append(l);
      j++;
    }
    return localStringBuilder.toString();
  }

  public final File getDirtyFile(int paramInt)
  {
    return new File(cache.directory, key +"." + paramInt + ".tmp");
  }
}
