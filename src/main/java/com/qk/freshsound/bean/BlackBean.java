package com.qk.freshsound.bean;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * Declares no parsing of its own, and both lists start null.
 */
public class BlackBean extends ApiResponse2 {

    public List<UserBean> list;
    public List<UserBean> list_party;
}
