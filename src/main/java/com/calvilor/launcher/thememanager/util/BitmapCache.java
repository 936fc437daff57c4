/*
 * Caches bitmaps in two levels: an in-memory LRU and, when a cache directory is usable, a disk LRU
 * whose entries are keyed by the MD5 of the key. It is a process-wide singleton, and getInstance
 * returns null until init has run. Every get and put holds one lock, and the memory level stores
 * and hands out copies, so a caller recycling its bitmap does not corrupt the cached one. A disk
 * hit is promoted into memory, and a put writes to disk first, then to memory. The one-argument
 * get and put add the suffix "small" to the key.
 */
package com.calvilor.launcher.thememanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.calvilor.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class BitmapCache {
	public static final int DEFAULT_ICON = 0;
	public static final int DEFAULT_PREVIEW = 1;
	/**
	 * Indexed by DEFAULT_ICON (0) and DEFAULT_PREVIEW (1).
	 */
	public static final int[] DEFAULT_BITMAP_TYPE = { R.drawable.empty_apppic,
			R.drawable.empty_preview };
	private final Object lock = new Object();// thread safe

	private BitmapLruCache memoryCache = new BitmapLruCache(this,Constants.BITMAP_CACHE_SIZE);
	private DiskLruCache diskCache;
	private static BitmapCache instance;
	/**
	 * Keyed by those same indexes and filled on demand by getDefaultBitmap(Context, int).
	 */
	static HashMap defaultBitmaps;

	public static BitmapCache getInstance() {
		return instance;
	}

	public static void init(String cacheDir) {
		instance = new BitmapCache(cacheDir);
	}

	/**
	 * A null or empty directory, or an IOException from open, leaves diskCache null, and the cache
	 * then works from memory only.
	 */
	private BitmapCache(String cacheDir) {
		try {
			Logger.i("Bitmap Cache", "cache: " + cacheDir);

			if (!Utils.IsNull(cacheDir)) {
				File file = new File(cacheDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// One value per entry, so every read and write uses stream index 0.
				diskCache = DiskLruCache.open(file, 1, 1,
						Constants.DISK_CACHE_SIZE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only the memory level is emptied; entries on disk remain.
	 */
	public void clearAllCache() {

		if (memoryCache != null)
			memoryCache.evictAll();
	}

	public Bitmap get(String key) {
		// For example get("a") looks up "asmall", which matches what put("a", bm) stored.
		return get(key + "small", true, true);
	}

	public Bitmap get(String key, boolean fromMemory, boolean fromDisk) {
		if (key == null || (!fromMemory && !fromDisk)) {
			return null;
		}

		Bitmap result = null;
		synchronized (lock) {
			if (fromMemory) {
				result = (Bitmap) memoryCache.get(key);
				// A recycled memory entry is treated as a miss. If copying runs out of memory,
				// null is returned without trying the disk.
				if (result != null && !result.isRecycled()) {
					try {
						return result.copy(result.getConfig(), false);
					} catch (OutOfMemoryError e) {
						Logger.e("Bitmap Cache",
								"Unable to get disk image. OutOfMemoryError.");
						return null;
					}
				}
			}
			// On a memory miss the disk cache is read whenever it exists.
			if (diskCache != null) {
				InputStream in = null;
				try {
					DiskLruCache.Snapshot snapshot = diskCache.get(Utils.md5(key));
					if (snapshot == null)
						return null;
					in = snapshot.getInputStream(0);
					// The stream is decoded through BitmapDrawable with no Resources, so no
					// density scaling is applied.
					result = new BitmapDrawable(null, in).getBitmap();
					if (result == null || result.isRecycled())
						return null;
					// The disk result goes back to the caller, and a separate copy goes into
					// memory.
					if (fromMemory) {
						memoryCache.put(key, result.copy(result.getConfig(),
								false));
					}
					return result;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does not decode; it returns null for an index that has not been loaded yet.
	 */
	public Bitmap getDefaultBitmap(int which) {
		Bitmap result = null;
		try {
			result = (Bitmap) defaultBitmaps.get(which);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}

	public Bitmap getDefaultBitmap(Context context, int which) {
		Bitmap result = null;
		try {
			result = (Bitmap) defaultBitmaps.get(which);
			// A missing or recycled entry is decoded again from DEFAULT_BITMAP_TYPE and stored.
			if (result == null || result.isRecycled()) {
				result = BitmapFactory.decodeResource(context.getResources(),
						DEFAULT_BITMAP_TYPE[which]);
				defaultBitmaps.put(which, result);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}

	public void put(String url, Bitmap bm) {
		put(url + "small", bm, true, true);
	}

	public void put(String key, Bitmap bitmap, boolean fromMemory,
			boolean fromDisk) {
		// With no disk cache the bitmap is stored in memory only.
		if (key == null || bitmap == null || (!fromMemory && !fromDisk)) {
			return;
		}
		synchronized (lock) {
			if (diskCache != null) {
				OutputStream out = null;
				String diskKey = Utils.md5(key);
				try {
					DiskLruCache.Snapshot snapshot = diskCache.get(diskKey);
					// The key is already on disk: the snapshot stream is closed to release it, and
					// the method returns without touching memory.
					if (snapshot != null) {
						snapshot.getInputStream(0).close();

						return;
					}
					DiskLruCache.Editor editor = diskCache.edit(diskKey);
					// edit returns null while another edit of the same entry is open, and the put
					// is then dropped.
					if (editor == null) {
						return;
					}
					out = editor.newOutputStream(0);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					out.write(baos.toByteArray());
					editor.commit();

					// Memory is written only after the disk commit succeeds.
					if (fromMemory) {
						memoryCache.put(key,
								bitmap.copy(bitmap.getConfig(), false));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			} else if (fromMemory) {
				try {
					memoryCache.put(key, bitmap.copy(bitmap.getConfig(), false));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void removeLruCache(String key) {
	}
}
