package com.qk.live.room.more;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * Response holding the activity entries as WebBean rows.
 */
public class LiveActivePlayBean extends ApiResponse2 {

    public List<WebBean> list;
}
