package com.qk.freshsound.bean;

import java.util.List;

import unnamed.ApiResponse2;

public class RecentListenBean extends ApiResponse2 {

    public long listen_tms;
    public List<AudioBookBean> audio_book_list;
}
