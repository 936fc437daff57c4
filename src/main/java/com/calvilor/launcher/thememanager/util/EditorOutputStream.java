/*
 * Stands between a cache editor and the stream it writes to. Each of the four overridden calls
 * forwards to the wrapped stream and, on IOException, sets the editor's hasErrors flag; nothing
 * here clears that flag once it is set.
 */
package com.calvilor.launcher.thememanager.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Swallows write errors and flags the owning editor instead.
final class EditorOutputStream extends FilterOutputStream
{
  final DiskLruCache.Editor editor;

  private EditorOutputStream(DiskLruCache.Editor paramEditor, OutputStream paramOutputStream)
  {
    super(paramOutputStream);
    editor = paramEditor;
  }

  EditorOutputStream(DiskLruCache.Editor paramEditor, OutputStream paramOutputStream, byte paramByte)
  {
    // The byte argument is not used; it only chains to the private constructor.
    this(paramEditor, paramOutputStream);
  }

  @Override
  public final void close()
  {
    try
    {
      // Overriding close skips FilterOutputStream's flush before close, so only the wrapped
      // stream's own close runs.
      out.close();
      return;
    }
    catch (IOException localIOException)
    {
      editor.hasErrors = true;
    }
  }

  @Override
  public final void flush()
  {
    try
    {
      out.flush();
      return;
    }
    catch (IOException localIOException)
    {
      editor.hasErrors = true;
    }
  }

  @Override
  public final void write(int paramInt)
  {
    try
    {
      out.write(paramInt);
      return;
    }
    catch (IOException localIOException)
    {
      editor.hasErrors = true;
    }
  }

  @Override
  public final void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try
    {
      // Passes the whole slice in one call; FilterOutputStream's default would push it one byte at
      // a time through write(int).
      out.write(paramArrayOfByte, paramInt1, paramInt2);
      return;
    }
    catch (IOException localIOException)
    {
      editor.hasErrors = true;
    }
  }
}
