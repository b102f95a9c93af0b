/*
 * Response type whose list field holds the WebBean activity entries.
 */
package com.qk.live.room.more;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveActivePlayBean extends BaseResponse {

    public List<WebBean> list;
}
