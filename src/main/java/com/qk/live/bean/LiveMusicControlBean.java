/*
 * Plain holder of a music control entry's int id, name and int res, with no parsing of its own.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveMusicControlBean extends BaseResponse {
    public int id;
    public String name;
    public int res;
}
