/*
 * Carries two lists of UserBean, list and list_party, with no parsing of its own.
 */
package com.qk.freshsound.bean;

import java.util.List;

import unnamed.BaseResponse;

public class BlackBean extends BaseResponse {

    public List<UserBean> list;
    public List<UserBean> list_party;
}
