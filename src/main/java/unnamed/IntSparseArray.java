/*
 * Keeps up to ten ints in fixed slots 0 to 9, with bit i of mMask marking slot i as set; size
 * counts those bits, and clear resets the mask and values together.
 */
package unnamed;

import java.util.Arrays;

/**
 * 稀疏整形数组
 *
 */
public final class IntSparseArray {

    public final int[] mValues = new int[10];
    public int mMask = 0;

    public IntSparseArray put(int key, int value) {
        // Keys outside 0 to 9 are dropped; e.g. put(3, 7) sets bit 3 (mask value 8) and stores 7.
        if (key >= 0 && key < mValues.length) {
            mMask |= (1 << key);
            mValues[key] = value;
        }
        return this;
    }

    public void putAll(IntSparseArray intSparseArray) {
        for (int i = 0; i < 10; i++) {
            if (intSparseArray.has(i)) {
                put(i, intSparseArray.get(i));
            }
        }
    }

    public int size() {
        return Integer.bitCount(mMask);
    }


    public boolean has(int key) {
        // Java masks the shift count to five bits, so has(35) tests the same bit as has(3).
        return (mMask & (1 << key)) != 0;
    }

    public int get(int key) {
        return mValues[key];
    }

    public void clear() {
        mMask = 0;
        Arrays.fill(mValues, 0);
    }

    /**
     * An unset slot 1 reads as -1. Slots 4 and 5 fall back to the caller's default, and slot 7
     * falls back to 65535.
     */
    public int getSlot1() {
        return (mMask & (1 << 1)) != 0 ? mValues[1] : -1;
    }

    public int getSlot4OrDefault(int defaultValue) {
        return (mMask & (1 << 4)) != 0 ? mValues[4] : defaultValue;
    }

    public int getSlot7OrDefault() {
        return (mMask & (1 << 7)) != 0 ? mValues[7] : 65535;
    }

    public int getSlot5OrDefault(int defaultValue) {
        return (mMask & (1 << 5)) != 0 ? mValues[5] : defaultValue;
    }
}
