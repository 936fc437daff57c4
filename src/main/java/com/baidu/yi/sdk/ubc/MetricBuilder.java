/*
 * Serializes a metric record into a byte buffer that grows on demand, in the device's native byte
 * order, and keeps the metric id outside the bytes. Each append calls ensureCapacity, writes at
 * the buffer position, then adds to length, so length matches the bytes written. The constructors
 * build their headers the same way, and buffer() hands out an exact-size copy.
 */
package com.baidu.yi.sdk.ubc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetricBuilder {

    public static final int SIZE_INT = 4;
    public static final int SIZE_CHAR = 1;
    public static final int SIZE_UINT = 4;
    public static final int SIZE_SHORT = 2;
    public static final int SIZE_UCHAR = 1;
    public static final int SIZE_USHORT = 2;
    public static final int SIZE_FLOAT = 4;
    public static final int SIZE_DOUBLE = 8;

    /**
     * Also the growth step, so capacity stays a multiple of 16.
     */
    private final int initialCapacity = 16;

    private ByteOrder byteOrder;
    private ByteBuffer buffer;
    private int capacity;
    private int length;
    private long metricId;

    public MetricBuilder(long metricId) {
        this.metricId = metricId;

        byteOrder = ByteOrder.nativeOrder();// default system byte order
        buffer = ByteBuffer.allocate(initialCapacity);
        buffer.order(byteOrder);
        capacity = initialCapacity;
        length = 0;
    }

    /**
     * 8-byte header: int topId, one byte each for tabId and moduleId, then short eventSub.
     */
    public MetricBuilder(long metricId, int topId, byte tabId, byte moduleId, short eventSub) {
        this(metricId);
        appendINT(topId).appendByte(tabId).appendByte(moduleId).appendShort(eventSub);
    }

    public MetricBuilder(long metricId, int topId, byte moduleId, short eventSub) {
        this(metricId);
        appendINT(topId).appendByte(moduleId).appendShort(eventSub);
    }

    /**
     * Strings are length-prefixed, so the header size varies; a null or empty string costs 4
     * bytes.
     */
    public MetricBuilder(long metricId, int topId, String tabId, String moduleId, short eventSub) {
        this(metricId);
        appendINT(topId).appendStringZ(tabId).appendStringZ(moduleId).appendShort(eventSub);
    }

    public MetricBuilder appendByte(byte b) {
        ensureCapacity(SIZE_CHAR);
        buffer.put(b);
        length += SIZE_CHAR;
        return this;
    }

    public MetricBuilder appendShort(short s) {
        ensureCapacity(SIZE_SHORT);
        buffer.putShort(s);
        length += SIZE_SHORT;
        return this;
    }

    /**
     * Adds 16-byte steps until the write fits: capacity 32, length 20 and a 50-byte string need
     * 70, so it loops 48, 64, 80.
     */
    private void ensureCapacity(int size) {
        if (length + size > capacity) {
            int newCapacity = capacity;

            do {
                newCapacity += initialCapacity;
            } while (newCapacity < length + size);

            ByteBuffer newBuffer = ByteBuffer.allocate(newCapacity);
            newBuffer.order(byteOrder);
            // Copying the live bytes leaves the new position at length, so later puts continue in
            // place.
            newBuffer.put(buffer.array(), 0, length);
            buffer = newBuffer;
            capacity = newCapacity;
        }
    }

    public MetricBuilder appendINT(int topIdInt) {
        ensureCapacity(SIZE_INT);
        buffer.putInt(topIdInt);
        length += SIZE_INT;
        return this;
    }

    /**
     * Writes a 4-byte length, then the UTF-8 bytes; null or empty writes only a zero length.
     */
    public MetricBuilder appendStringZ(String str) {
        if (str == null || str.isEmpty()) {
            appendINT(0);
        } else {
            try {
                byte[] data = str.getBytes("UTF-8");
                appendINT(data.length);
                ensureCapacity(data.length);
                buffer.put(data);
                length += data.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Returns only the live bytes and leaves the builder free to keep appending.
     */
    public byte[] buffer() {
        ByteBuffer outputBuffer = ByteBuffer.allocate(length);
        outputBuffer.put(buffer.array(), 0, length);
        return outputBuffer.array();
    }

    public long getMetricId() {
        return metricId;
    }

    public int length() {
        return length;
    }

}
