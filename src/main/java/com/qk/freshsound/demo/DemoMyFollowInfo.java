/*
 * Holds one followed user parsed from JSON: uid is required, and getLong throws JSONException if
 * it is absent, while a missing name or head becomes an empty string.
 */
package com.qk.freshsound.demo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class DemoMyFollowInfo extends BaseResponse {
	public long uid;
	public String name;
	public String head;

	@Override
	public void readJson(JSONObject object) throws JSONException {
		uid=object.getLong("uid");
		name=object.optString("name");
		head=object.optString("head");
	}
}
