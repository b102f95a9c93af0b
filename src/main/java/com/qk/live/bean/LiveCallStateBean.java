package com.qk.live.bean;

import unnamed.ApiResponse2;

/**
 * No readJson override here; fields start at 0 and false.
 */
public class LiveCallStateBean extends ApiResponse2 {
    public int state,time;
    public boolean isMute;
}
