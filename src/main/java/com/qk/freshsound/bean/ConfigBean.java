/*
 * Carries configuration values: ad timing, a close time, a network background music flag and
 * can_show_ad.
 */
package com.qk.freshsound.bean;

import unnamed.BaseResponse;

public class ConfigBean extends BaseResponse {

    public long last_ad_time;
    public long close_time;
    public boolean is_network_bgm;
    public int can_show_ad;
}
