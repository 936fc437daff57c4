package com.calvilor.launcher.thememanager.util;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Background job that trims the cache and compacts the journal.
 */
final class JournalRebuildTask
  implements Callable
{
  final DiskLruCache cache;

  JournalRebuildTask(DiskLruCache paramDiskLruCache)
  {
    cache = paramDiskLruCache;
  }

  // Trims the cache and compacts the journal when it has grown too large; does nothing once closed.
  private Void rebuildJournalIfNeeded()
    throws IOException
  {
    synchronized (cache)
    {
      // A null writer means the cache is closed, so there is nothing to do.
      if (cache.journalWriter != null)
      {
        cache.trimToSize();
        if (cache.journalRebuildRequired())
        {
          cache.rebuildJournal();
          // The journal was just rewritten, so the redundant-operation count starts again from
          // zero.
          cache.redundantOpCount = 0;
        }
      }
    }
    return null;
  }

  @Override
  public final Object call()
    throws IOException
  {
    return rebuildJournalIfNeeded();
  }
}
