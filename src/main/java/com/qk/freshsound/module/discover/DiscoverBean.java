/*
 * Carries the discover screen's response: a special-user flag plus an anchor list and a live list,
 * either of which may be null.
 */
package com.qk.freshsound.module.discover;

import com.qk.live.bean.LiveListBean;

import java.util.List;

import unnamed.BaseResponse;

public class DiscoverBean extends BaseResponse {
    public boolean isSpecialUser;//是否是特殊用户
    public List<DiscoverAnchorInfo> anchorList;//推荐主播列表
    public List<LiveListBean> liveList;//直播列表

    /**
     * 检查是否没有数据，两个列表都为空时返回 true
     *
     * @return true 没有数据
     */
    public boolean checkNoData() {
        // A null list counts as empty, so this is true only when each list is null or has no
        // elements.
        return (anchorList == null || anchorList.isEmpty()) && (liveList == null || liveList.isEmpty());
    }
}
