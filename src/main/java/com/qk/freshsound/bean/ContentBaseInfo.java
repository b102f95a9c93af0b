/*
 * Holds the author, engagement counters, review state, release time and share data shared by
 * ProgramBean and SpecialBean, which fill these fields in their own readJson. Neither of them
 * reads isSelected from JSON.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.bean.ShareBean;

import java.io.Serializable;

import unnamed.BaseResponse;

public class ContentBaseInfo extends BaseResponse implements Serializable {

    public long id;
    public long uid;
    public String name;
    public String head;
    public int followState;
    public boolean isLive;
    public int praiseNum;
    public boolean isPraise;
    public int collectNum;
    public boolean isCollect;
    public int commentNum;
    public int reviewState;
    public long releaseTms;
    public ShareBean share;
    public long tms;
    public boolean isSelected;

}
