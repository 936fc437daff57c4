/*
 * Stores metric payloads as rows of the mt table through the DatabaseOperator singleton and trims
 * them per metric. insert and insertMetricData delete a metric's oldest rows before adding one
 * when the metric is at its capacity, setCapacitys trims or drops metrics when the profile
 * changes, and getPurgetCount frees space oldest-first. Row ids grow with insertion order, so
 * ascending _id means oldest first throughout. The open and close pairs around operations call
 * into DatabaseOperator, whose close leaves the shared database open.
 */
package com.baidu.yi.sdk.ubc.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.yi.sdk.ubc.bean.Metric;
import com.baidu.yi.sdk.ubc.bean.UBCData;
import com.baidu.yi.sdk.ubc.parser.UBCProfile;
import com.baidu.yi.sdk.ubc.util.BytesUtil;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StorageManager extends BaseStorage{
	
	public final static int READ_BLOCK_SIZE = 100 * 1024;
	private static StorageManager instance = null;
	private DatabaseOperator operator;
	private Context context;

	private final static String logTag = StorageManager.class.getSimpleName();

	private StorageManager(Context ctx) {
		operator = DatabaseOperator.getInstance(ctx);
		context = ctx;
		Logger.d(logTag, " created");
	}
	
	/**
	 * Selects _id, m, t and d in that column order, which the getInt(0) and getBlob(3) reads below
	 * depend on; order is upper-cased, so "asc" becomes ASC.
	 */
	private Cursor queryMetric(long metricId, String order) {
		return operator.query("mt", new String[] {"_id", "m", "t", "d"}, 
				"m=" + metricId, null, null, null, "_id " + order.toUpperCase());
	}

	public static StorageManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new StorageManager(ctx);
		}
		return instance;
	}

	/**
	 * Writes the upload meta info of the metric, followed by the content, to the upload stream.
	 *
	 * @return true if the content is not empty.
	 */
	public static boolean writeData2UploadData(long metricId, long descTime, byte[] content,
			ByteArrayOutputStream upload_data) throws IOException {
		/*---- Get meta info ----*/
		byte[] meta_info = BytesUtil.getUploadMetaInfo(metricId, content.length);

		// The meta info, built from the metric id and content length, precedes the content bytes
		// in the stream.
		upload_data.write(meta_info); 
		upload_data.write(content);		

		int dataLen = content.length;
		Logger.d(logTag, "write " + dataLen + " bytes");
		return dataLen!= 0;
	}

	@Override
	public int clear() {
		operator.open();
		// A where clause of "1" matches every row, so all metrics lose their data; the return
		// value is the number of deleted rows.
		int result = operator.delete("mt", "1", null);
		operator.close();
		return result;
	}

	@Override
	public void close() {
		operator.close();
	}

	@Override
	public int count(long metricId) {
		int result = 0;
		Cursor c = null;
		try {
			operator.open();
			// A negative metric id counts every row in mt instead of one metric.
			if (metricId < 0) {
				c = operator.rawQuery("select count(*) from mt");
			} else {
				c = operator.rawQuery("select count(*) from mt where m = " + metricId);
			}

			if (null != c) {
				c.moveToFirst();
				result = c.getInt(0);
			}
		} catch(Exception e) {
			// Failures are logged and the count stays 0, so a query error looks the same as an
			// empty metric.
			Logger.d(logTag, e.getMessage());
		}finally {
			if (null != c && !c.isClosed()) {
				c.close();
			}
			operator.close();
		}
		Logger.d(logTag,String.format("metric 0x%08x has %d items in database",metricId, result));
		return result;
	}

	@Override
	public boolean delete(long metricId) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = query(metricId);

			String whereClause = "m=" + metricId;
			int i = operator.delete("mt", whereClause, null);
			if (i > 0) {
				result = true;
			}
		} catch (Exception e) {
			Logger.d(logTag, e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Delete ONE metric info item from DB, according to given rowId of DB, the
	 * metricId will NOT be taken into consideration.<p>
	 * 
	 * This function do NOT catch exception.
	 * 
	 * @param rowId
	 *            given DB rowID
	 * @param closeDb
	 *            If the function that called this function, will exit outer
	 *            SQLitedatabase method and start another one, set this to
	 *            [false]; In normal cases, please set this to [true].
	 * @return true if one item is delete; false otherwise.
	 */
	public boolean deleteOneMetricItem(long rowId, boolean closeDb) {
		if (closeDb) {
			operator.open();
		}
		boolean result = false;
		int i = operator.delete("mt", "_id=" + rowId, null);
		if (i > 0) {
			result = true;
		}
		if (closeDb) {
			operator.close();
		}
		return result;
	}

	public Cursor getAll() {
		return operator.query("mt", new String[] {"_id", "m", "t", "d"},
				null, null, null, null, null);
	}

	/**
	 * Walks the metric ids, which must be Long keys, deleting each metric's rows oldest-first.
	 * sizeFreed is shared across metrics, so once byteSize is reached each later non-empty metric
	 * still loses only its oldest row, because the check follows the delete. Returns how many
	 * metrics lost at least one row.
	 */
	public int getPurgetCount(HashMap metricList, long byteSize) {
	    if (null == metricList) {
	        return 0;
	    }
		long sizeFreed = 0;
		int purgeCount = 0;
		Iterator i = metricList.keySet().iterator();
		while (i.hasNext()) {
			long metricId = (Long) i.next();
			int n = count(metricId);

			if (0 == n) {
				continue;
			}

			Cursor c = null;
			try {
				c = query(metricId);
				if (c != null && c.moveToFirst()) {
					while (true) {
						byte[] data = c.getBlob(3);
						if (data != null) {
							Logger.d(logTag, "" + data.length + " bytes freed");
							sizeFreed += data.length;
						}
						int rowId = c.getInt(0);
						// count() has already opened the database, so the delete skips its own
						// open and close pair.
						deleteOneMetricItem(rowId, false);
						// With byteSize 150 and rows of 100 bytes, the first metric loses two rows
						// (100, then 200 bytes freed) and then stops.
						if (sizeFreed < byteSize && c.moveToNext()) {
							continue;
						} else {
							break;
						}
					}
					Logger.d(
							logTag,
							"purge for "
									+ String.format("0x%08x", metricId));
					purgeCount++;
				}
			} catch (Exception qe) {
				Logger.d(logTag, qe.getMessage());
			} finally {
				if (c != null) {
					c.close();
				}
			}

		}
		Logger.d(logTag, sizeFreed + " bytes freed on server side");
		return purgeCount;
	}

	public long getSize() {
		// Reports the size of the u.db file on disk, or 0 before it has been created.
		File dbFile = context.getDatabasePath("u.db");
		if (dbFile.exists()) {
			return dbFile.length();
		}
		return 0;
	}

	public long insert(long metric_id, long descTime, byte[] content, int destCapacity) {
		int currentCount = count(metric_id);
		if (0 != currentCount){
			Logger.d(logTag, "metric " + String.format("0x%08x", metric_id) + " num: " + currentCount);
		}

		Logger.d(logTag,"destination capacity is "+destCapacity);
		operator.open();
		// At capacity, rows are cut so that capacity minus one remain and the new row brings the
		// count back to capacity. With capacity 3 and rows 1 to 5, the newest three are 5, 4 and
		// 3; the last of them is 3, deleting _id<=3 leaves 4 and 5, and the insert adds 6. A
		// capacity of 0 matches no rows, so nothing is deleted.
		if (currentCount >= destCapacity) {
			Logger.d(logTag, "start to delete old items...");
			Cursor c = null;
			Cursor cMinRowId = null;
			try {
				c = queryMetric(metric_id, "DESC");
				// This descending cursor only confirms that the metric has at least one row.
				if (null != c && c.moveToLast()) {
                    /*
                     * select _id from tablename order by _id desc 
                     * limit [max count]
                     */
                    String rawQuery = "select _id from mt" + 
                            " where m = " + metric_id + " order by _id desc limit " + destCapacity;

                    cMinRowId = operator.rawQuery(rawQuery);

                    if (null != cMinRowId && cMinRowId.moveToLast()) {
                        int minimumRowID = cMinRowId.getInt(0);

                        // Remove old data
                        operator.delete("mt", "_id<=" + minimumRowID+ " AND m = " + metric_id, null);
                    }
				}
			} catch (Exception e) {
				Logger.d(logTag, e.getMessage());
			} finally {
				if (null != c && !c.isClosed()) {
					c.close();
				}
				if (null != cMinRowId && !cMinRowId.isClosed()) {
					cMinRowId.close();
				}
			}
		}

		/* Insert the value to db */
		ContentValues value = new ContentValues();
		value.put("m", metric_id);
		value.put("t", descTime);
		value.put("d", content);
		// Runs even when trimming failed, since exceptions there are only logged; returns the new
		// row id, or -1 on failure.
		long id = operator.insert("mt", null, value);
		operator.close();
		return id;
	}

	/**
	 * Synchronized on the manager so the count, trim and insert sequence of one call is not
	 * interleaved with another insertMetricData call.
	 */
	synchronized public void insertMetricData(final UBCData ubcData, long descTime, int destCapacity) {
		if (null == ubcData) {
			Logger.e(logTag, "data is empty");
			return;
		}
		
		if (-1 == insert(ubcData.mMetricId, descTime, ubcData.mData, destCapacity)) {
			Logger.e(logTag, "insert data to db failed!!!!");
		} else {
			Logger.d(logTag, "inserted " + new String(ubcData.mData));
		}
	}


	public StorageManager open() {
		operator.open();
		return this;
	}

	public Cursor query(final long metricId) {
		return queryMetric(metricId, "ASC");
	}

	public Cursor queryMetricList(final ArrayList metricList) {
		Cursor cursor = null;
		if ((null == metricList) || (0 == metricList.size())) {
			Logger.d(logTag, "In queryMetricList(), query all items in DB.");
			cursor = getAll();
		} else {
			Logger.d(logTag, "In queryMetricList(), metricId list is not null.");
			// For ids 5 and 7 this builds " IN ( 5, 7 ) ", giving select * from mt where m IN ( 5,
			// 7 ) ordered by _id.
			StringBuilder sb = new StringBuilder(" IN ( ");
			for (int i = 0; i < metricList.size(); i++) {
				sb.append((Long) metricList.get(i));
				if (i < metricList.size() - 1) {
					sb.append(", ");
				}
			}
			sb.append(" ) ");
			cursor = operator.rawQuery("select * from mt" 
					+ " where m" + sb + " order by _id ASC ");
			// When none of the listed metrics has rows, every row in mt is returned instead of an
			// empty cursor.
			if ((null == cursor) || (0 == cursor.getCount())) {
				Logger.d(logTag, "In queryMetricList(), No this particular metric items, so query all items in DB.");
				if (null != cursor) {
				    cursor.close();
				    cursor = null;
				}
				cursor = getAll();
			}
		}
		
		return cursor;
	}

	/**
	 * Trims the stored items of every metric of <i>oldProfiles</i> that <i>newProfiles</i>
	 * also has down to that metric's maxItem, and deletes the stored data of the metrics
	 * that <i>newProfiles</i> does not have.
	 */
	public void setCapacitys(final UBCProfile oldProfiles, final UBCProfile newProfiles) {
		if ((null == oldProfiles) || (null == newProfiles)) {
			Logger.d(logTag, "setCapacitys parameter is null");
			return;
		}
		
		ArrayList commonMetrics = new ArrayList();
		ArrayList deletedMetrics = new ArrayList();

		// Keys are cast to Long, so both profiles must key their maps by Long ids; common metrics
		// take the new profile's Metric, and with it the new maxItem.
		for (Object metricID : oldProfiles.getMetricsMap().keySet()) {
			long id = (Long) metricID;
			if (newProfiles.getMetricsMap().containsKey(id)) {
				commonMetrics.add(newProfiles.getMetricsMap().get(id));
			} else {
				deletedMetrics.add(id);
			}
		}

		operator.open();
		for (final Object item : commonMetrics) {
			Metric m = (Metric) item;
			long metricID = m.id;
			int capacity = m.maxItem;
			if (count(metricID) <= capacity) {
				continue;
			}
			
			Cursor cSchema2 = null;
			Cursor cHighest = null;
			try {
				cHighest = queryMetric(metricID, "DESC");
				if ((null != cHighest) && (cHighest.moveToLast())) {
					Logger.d(logTag, "try to shrink the capacity");
					// The last of the newest [capacity] rows; older rows of this metric are deleted
					String rawQuery2 = "select _id from mt" 
							+ " where m = " + metricID + " order by _id desc limit " + capacity;
					cSchema2 = operator.rawQuery(rawQuery2);
					if ((null != cSchema2) && (cSchema2.moveToLast())) {
						int minimumRowID = cSchema2.getInt(0);
						// Strict < keeps exactly capacity rows, unlike insert, which also removes
						// the boundary row to make room: capacity 2 over rows 1 to 5 keeps 4 and
						// 5.
						operator.delete("mt", "_id<" + minimumRowID + " AND m = " + metricID, null);
					}
					
                    Logger.d(logTag, "change capacity:" + String.format("0x%08x", m.id));
				}
			} catch (Exception e) {
				Logger.d(logTag, e.getMessage());
			} finally {
				if (null != cHighest) {
					cHighest.close();
				}
				if (null != cSchema2) {
					cSchema2.close();
				}
			}
		}

		// Metrics missing from the new profile lose all their stored rows.
		for (int i = 0; i < deletedMetrics.size(); i++) {
			long metricID = (Long) deletedMetrics.get(i);
			Logger.d(logTag, "remove metric data for (" + String.format("0x%08x", metricID) + ")");
			delete(metricID);
		}
		operator.close();
	}
}
