package com.qk.freshsound;

/**
 * App constants.
 */
public class Const {

    /**
     * Official accounts outside the fixed uid ranges.
     */
    public static final long[] rankTypes = {20001, 20005, 20013, 20022};
}
