package com.qk.live.prepare;

import unnamed.ApiResponse2;

/**
 * The picker matches items by type, and treats type 0 as no title.
 */
public class LiveHonorBean extends ApiResponse2 {

    public int type;
    public String name;
    public String des;
}
