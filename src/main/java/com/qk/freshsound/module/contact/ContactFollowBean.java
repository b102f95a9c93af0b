/*
 * Holds a contact-list response: the follow counts, the contact list and uid_list. Its readJson
 * fills uid_list through JsonListUtils.getLongList.
 */
package com.qk.freshsound.module.contact;

import com.qk.lib.common.base.BaseList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.JsonListUtils;

@SuppressWarnings("WeakerAccess")
public class ContactFollowBean extends BaseResponse {


  public int follow_me_num;
  public int follow_num;
  public int my_follow_num;
  public BaseList<ContactBean> list;
  /**
   * ContactActivity sends this back when requesting the next page.
   */
  public List<Long> uid_list;


  @Override
  public void readJson(JSONObject jObj) throws JSONException {
    uid_list = JsonListUtils.getLongList(jObj, "uid_list");
  }
}
