/*
 * Response wrapper that carries one live room activity bean.
 */
package com.qk.live.room.active;

import unnamed.BaseResponse;

public class LiveActiveActionBean extends BaseResponse {
    public LiveActiveBean activity;
}
