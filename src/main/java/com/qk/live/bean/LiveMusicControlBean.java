package com.qk.live.bean;

import unnamed.ApiResponse2;

/**
 * Holds id, name and res, with no readJson override of its own.
 */
public class LiveMusicControlBean extends ApiResponse2 {
    public int id;
    public String name;
    public int res;
}
