/*
 * Prize pool entry with a value, a description and a state code.
 */
package com.qk.live.room.active;

import unnamed.BaseResponse;

public class LivePoolBean extends BaseResponse {
    public int value;
    public String des;
    public int state;
}
