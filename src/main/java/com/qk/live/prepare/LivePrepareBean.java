/*
 * Holds the live-preparation data: titles, covers, entrances, tag categories, prices, identity
 * fields and share settings. getLastTagList rebuilds the last-used tags from IDs saved through
 * PrefsUtil, resolving each one with getTag against tagTypeList. tagTypeList must be filled before
 * that call, or nothing is rebuilt.
 */
package com.qk.live.prepare;

import com.qk.lib.common.bean.ShareBean;
import com.qk.live.bean.LivePrepareH5EnterBean;
import com.qk.live.bean.LivePrepareTagTypeBean;
import com.qk.live.bean.LivePrepareTagTypeBean.LivePrepareTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;
import unnamed.PrefsUtil;

public class LivePrepareBean extends BaseResponse implements Serializable {

    public String title;
    public String title2;
    public String normal_des;
    public String cover2;
    public String cover3;

    public List<LivePrepareH5EnterBean> enterList;
    public LivePrepareH5EnterBean live_method;
    public List<LivePrepareTagTypeBean> tagTypeList;
    public List<Long> lastTagIdList;//上次使用的id列表
    public List<LivePrepareTagTypeBean.LivePrepareTag> lastTagList;//上次使用的tag列表

    public List<Integer> priceList;
    public String notice;
    public String phone;
    public String idNumber;
    public String realName;
    public int anchorLevel;

    public long liveUid;
    public String head;

    public boolean isQK;
    public boolean isParty;//派对
    public boolean isNewAnchor;//是否为新人

    public int price;

    public int mode;
    public String needRpReason;

    public String shareHeatText;
    public int partyShareType;
    public String party_des;

    public ShareBean shareBean;
    public int shareType;

    public void getLastTagList() {
        // With no categories, both last-used lists are left as they were.
        if (tagTypeList != null && tagTypeList.size() > 0) {
            lastTagIdList = PrefsUtil.getLastTagIds();
            if (lastTagIdList != null && lastTagIdList.size() > 0) {
                lastTagList = new ArrayList<>();
                // Walking backwards lets remove(i) drop unknown IDs without shifting unvisited
                // ones, and add(0) keeps the saved order; for IDs [7, 9, 4] with 9 unknown, the
                // result is tags [7, 4] and IDs [7, 4].
                for (int i = lastTagIdList.size() - 1; i >= 0; i--) {
                    LivePrepareTag tag = getTag(lastTagIdList.get(i));
                    if (tag != null) {
                        lastTagList.add(0, tag);
                    } else {
                        lastTagIdList.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Returns the first tag with this id across all categories, or null when none matches or there
     * are no categories.
     */
    public LivePrepareTag getTag(long id) {
        if (tagTypeList != null && tagTypeList.size() > 0) {
            for (LivePrepareTagTypeBean tagType : tagTypeList) {
                for (LivePrepareTag tag : tagType.list) {
                    if (tag.id == id) {
                        // Writes the category name into the matched tag object itself before
                        // returning it.
                        tag.type = tagType.name;
                        return tag;
                    }
                }
            }
        }
        return null;
    }
}
