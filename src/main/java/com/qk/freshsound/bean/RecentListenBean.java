/*
 * Pairs a listen timestamp with a list of AudioBookBean items.
 */
package com.qk.freshsound.bean;

import java.util.List;

import unnamed.BaseResponse;

public class RecentListenBean extends BaseResponse {

    public long listen_tms;
    public List<AudioBookBean> audio_book_list;
}
