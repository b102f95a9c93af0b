/*
 * Holds a call's state code, a time value and a mute flag.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveCallStateBean extends BaseResponse {
    public int state,time;
    public boolean isMute;
}
