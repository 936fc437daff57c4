/*
 * Plain mutable holder for one stored record; key starts at -1.
 */
package com.example.ubcsdk;

final class DataRecord
{
    public long key = -1;
    public long timestamp;
    public byte[] data;
    public long offset;
}
