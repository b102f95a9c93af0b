package com.qk.freshsound.module.search;

import com.qk.freshsound.bean.AudioBookBean;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * The list items carry their own type code, which SearchHotAdapter reads.
 */
public class SearchHotBean extends ApiResponse2 {


    public String search_des;
    public List<AudioBookBean> list;

}
