/*
 * Carries mixing inputs as parallel arrays, one slot per track, all of the length given at
 * construction; index i in every array describes the same track, and output is a single string.
 */
package com.qk.audiotool.v2;

import java.io.Serializable;

public class MixParams implements Serializable {
    private int size;
    public String[] paths;
    public float[] pitches;
    public float[] volumes;
    public float[] positions;
    public float[] delays;
    public float[] milliseconds;
    public String output;

    public MixParams(int size) {
        this.size = size;
        paths = new String[size];
        pitches = new float[size];
        volumes = new float[size];
        positions = new float[size];
        delays = new float[size];
        milliseconds = new float[size];
    }

    public int getSize() {
        return size;
    }
}
