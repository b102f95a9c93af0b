/*
 * Response carrying a search_des string and a list of AudioBookBean entries.
 */
package com.qk.freshsound.module.search;

import com.qk.freshsound.bean.AudioBookBean;

import java.util.List;

import unnamed.BaseResponse;

public class SearchHotBean extends BaseResponse {


    public String search_des;
    public List<AudioBookBean> list;

}
