/*
 * Maps positions to values through packed arrays. Keys are deduplicated in order of first
 * appearance, index records each original position's slot, and keys and values keep one entry per
 * slot. get(n) follows index[n] to that slot's value, so positions that share a key share a value.
 */
package com.calvilor.launcher.ui.common;

import java.lang.reflect.Array;
import java.util.HashMap;

final class PackedMap {
    public final Object[] keys;
    public final int[] index;
    public final Object[] values;

    private PackedMap(Object[] keys, Object[] values) {
        this.index = PackedMap.buildIndex(keys);
        this.keys = PackedMap.buildArray(keys, this.index);
        this.values = PackedMap.buildArray(values, this.index);
    }

    // Used by PackedMapBuilder, which cannot reach the private constructor
    PackedMap(Object[] keys, Object[] values, byte unused) {
        this(keys, values);
    }

    // Gives each distinct key an index in the order it first appears
    private static int[] buildIndex(Object[] keys) {
        Integer existing;
        int count = keys.length;
        int[] indices = new int[count];
        HashMap<Object, Integer> hashMap = new HashMap<Object, Integer>();
        int i = 0;
        while (i < count) {
            Object key = keys[i];
            Integer slot = existing = hashMap.get(key);
            if (existing == null) {
                // A new key takes the current map size as its slot: keys A, B, A, C give slots 0,
                // 1, 0, 2.
                slot = hashMap.size();
                hashMap.put(key, slot);
            }
            indices[i] = slot;
            ++i;
        }
        return indices;
    }

    private static Object[] buildArray(Object[] items, int[] indices) {
        Class<?> componentType = items.getClass().getComponentType();
        int count = items.length;
        // The packed array keeps the input's runtime element type. When a key repeats, the later
        // item overwrites the earlier one in the shared slot, so the last value given for a key
        // wins.
        Object[] packed = (Object[])Array.newInstance(componentType, GridLayout.max(indices, -1) + 1);
        int i = 0;
        while (i < count) {
            packed[indices[i]] = items[i];
            ++i;
        }
        return packed;
    }

    public final Object get(int n) {
        return this.values[this.index[n]];
    }
}
