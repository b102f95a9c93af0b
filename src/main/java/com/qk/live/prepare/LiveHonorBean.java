package com.qk.live.prepare;

import unnamed.BaseResponse;

/**
 * The picker matches items by type, and treats type 0 as no title.
 */
public class LiveHonorBean extends BaseResponse {

    public int type;
    public String name;
    public String des;
}
