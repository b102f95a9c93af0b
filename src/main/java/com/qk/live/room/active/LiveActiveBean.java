/*
 * Data bean for a live room activity, filled by Gson in LiveAllActiveBean from the "activity" JSON
 * object, so each field name must match its JSON key exactly. It holds the mouse and pool display
 * flags, their URLs and counts, and a nested pool bean. It extends WebBean, so the web and banner
 * fields come from there.
 */
package com.qk.live.room.active;

import com.qk.lib.common.bean.WebBean;

public class LiveActiveBean extends WebBean {
    public int id;
    public long tms;
    public boolean show_mouse;
    public String mouse_url;
    public int mouse_num;
    public boolean show_pool;
    public String pool_url;
    public int pool_gold;//奖金池现在金币
    public LivePoolBean pool;

    /**
     * Also prints the web_url, web_title, banner and TAG fields inherited from WebBean, so one log
     * line shows the full bean.
     */
    @Override
    public String toString() {
        return "LiveActiveBean{" +
                "id=" + id +
                ", tms=" + tms +
                ", show_mouse=" + show_mouse +
                ", mouse_url='" + mouse_url + '\'' +
                ", mouse_num=" + mouse_num +
                ", show_pool=" + show_pool +
                ", pool_url='" + pool_url + '\'' +
                ", pool_gold=" + pool_gold +
                ", pool=" + pool +
                ", webUrl='" + web_url + '\'' +
                ", webTitle='" + web_title + '\'' +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", bannerDes='" + bannerDes + '\'' +
                ", bannerImageRes=" + bannerImageRes +
                ", TAG='" + TAG + '\'' +
                '}';
    }
}
