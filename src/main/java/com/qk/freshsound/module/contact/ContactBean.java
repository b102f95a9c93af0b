/*
 * Holds one contact entry: the base user fields plus contact and live-push flags parsed from JSON.
 * getInfo reports whether the entry is usable.
 */
package com.qk.freshsound.module.contact;

import com.qk.freshsound.bean.UserBean;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ContactBean extends UserBean {

  public int type;
  public boolean isAuthor;
  public boolean live;
  public String timeDes;
  /**
   * Starts as true; getInfo never sets it.
   */
  public boolean isFollowed = true;
  public boolean closeLivePush;     // 是否关闭粉丝开播提醒
  public boolean isLivePush;


  public ContactBean() {
  }

  @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SimplifiableIfStatement"})
  @Override
  public boolean getInfo(final JSONObject jObj) {

    getBaseInfo(jObj);

    isAuthor = jObj.optBoolean("is_author");
    live = jObj.optBoolean("live");
    timeDes = jObj.optString("time_des");
    type = jObj.optInt("type");
    closeLivePush = jObj.optBoolean("close_live_push");
    isLivePush = jObj.optBoolean("is_live_push");
    // All fields are filled before this check, and the opt getters read missing keys as false or
    // 0. An entry with uid 0 or below, or a negative tms, is rejected.
    if (uid <= 0 || tms < 0) {
      return false;
    }

    return true;
  }

}
