/*
 * Reads the medal reply into a lit count and a medal list, with one Medal for each entry of the
 * "list" array.
 */
package com.qk.freshsound.module.me;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

/**
 * The signed-in user's honor medals: how many are lit and each medal's name, icon and state.
 */
public class HonorMedalInfo extends BaseResponse {
	public int medalNum;
	public List<Medal> medals = new ArrayList<>();

	public static class Medal {
		public String name;
		public String icon;
		public boolean isLit;
	}

	@Override
	public void readJson(JSONObject json) throws JSONException {
		medalNum = json.optInt("medal_num");
		// The list is cleared first, so a second readJson replaces the medals instead of adding to
		// them.
		medals.clear();
		JSONArray list = json.optJSONArray("list");
		// A missing list leaves medals empty. A missing field gives 0, an empty string or false.
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				// getJSONObject throws JSONException when an entry is not an object, which ends
				// the read with only the medals read so far.
				JSONObject item = list.getJSONObject(i);
				Medal medal = new Medal();
				medal.name = item.optString("name");
				medal.icon = item.optString("icon");
				medal.isLit = item.optBoolean("is_lit");
				medals.add(medal);
			}
		}
	}
}
