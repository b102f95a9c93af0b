/*
 * Holds a user's uid, name and head that readJson reads from a JSON object, plus a UserInfo list
 * that readJson leaves untouched.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseGsonInfo;
import unnamed.UserInfo;

public class DemoMyInfo extends BaseGsonInfo {

	public long uid;

	public String name;

	public String head;

	public List<UserInfo> list;

	@Override
	public void readJson(JSONObject json) throws JSONException {
		// getLong throws JSONException when uid is missing, while the optString reads below fall
		// back instead of throwing.
		uid = json.getLong("uid");

		name = json.optString("name");

		head = json.optString("head");
	}
}
