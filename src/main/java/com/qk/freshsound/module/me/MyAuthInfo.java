/*
 * Response holding two flags read from is_auth and is_anchor; optBoolean gives false when a key is
 * missing.
 */
package com.qk.freshsound.module.me;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class MyAuthInfo extends BaseResponse {
	public boolean isAnchor;
	public boolean isAuth;

	@Override
	public void readJson(JSONObject json) throws JSONException {
		this.isAuth = json.optBoolean("is_auth");
		this.isAnchor = json.optBoolean("is_anchor");
	}
}
