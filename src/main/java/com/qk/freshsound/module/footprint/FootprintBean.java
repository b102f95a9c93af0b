/*
 * Plain data for one footprint: an anchor's uid, name, head and live flag, plus tms.
 */
package com.qk.freshsound.module.footprint;

import unnamed.BaseResponse;

public class FootprintBean extends BaseResponse {
    public long tms;
    public long anchor_uid;
    public String anchor_name;
    public String anchor_head;
    public boolean is_live;
}
