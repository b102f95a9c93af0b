/*
 * Describes one row of the search result list. Each constructor sets type and fills only the field
 * that type uses, and the adapters read that field alone.
 */
package com.qk.freshsound.module.search;

import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.live.bean.LiveListBean;

import unnamed.BaseResponse;

public class SearchResultInfo extends BaseResponse {

    public int type;//0标题、1用户、2节目、3专辑、4播单、5直播、6派对、7查看更多

    public String title;
    public int searchType;//点击查看更多的类型
    public LiveListBean live;
    public LiveListBean party;
    public AnchorBean user;
    public ProgramBean program;
    public SpecialBean special;
    public ThemePlaybillBean themePlaybill;

    public SearchResultInfo(String title) {
        type = 0;
        this.title = title;
    }

    /**
     * Mode 0 makes a live row (type 5) and mode 3 a party row (type 6); any other mode leaves type
     * at 0 and both fields null.
     */
    public SearchResultInfo(LiveListBean live, int mode) {
        if (mode == 0) {
            type = 5;
            this.live = live;
        } else if (mode == 3) {
            type = 6;
            this.party = live;
        }
    }

    public SearchResultInfo(AnchorBean user) {
        type = 1;
        this.user = user;

    }

    public SearchResultInfo(ProgramBean program) {
        this.type = 2;
        this.program = program;
    }

    public SearchResultInfo(SpecialBean special) {
        this.type = 3;
        this.special = special;
    }


    public SearchResultInfo(ThemePlaybillBean themePlaybill) {
        this.type = 4;
        this.themePlaybill = themePlaybill;
    }

    /**
     * The argument becomes searchType, the kind of result a see-more row expands, and type is
     * always 7.
     */
    public SearchResultInfo(int type) {
        this.type = 7;
        this.searchType = type;
    }
}
