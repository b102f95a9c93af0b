/*
 * Box panel payload: a list of LiveBoxBean entries that starts empty rather than null, a title
 * background URL, gold and diamond counts, and a charge page link.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LivePageBoxBean extends BaseResponse {
    public List<LiveBoxBean> list = new ArrayList<>();
    public String title_bg_url;
    public int gold;
    public int diamond;
    public WebBean charge_h5;
}
