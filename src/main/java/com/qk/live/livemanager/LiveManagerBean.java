/*
 * One row of the manager list: user id, name and head.
 */
package com.qk.live.livemanager;

import unnamed.BaseResponse;

public class LiveManagerBean extends BaseResponse {

    public long uid;
    public String name;
    public String head;
}
