/*
 * Holds a tag image's URL and size, which getInfo fills from JSON; a missing key gives an empty
 * string or 0.
 */
package com.qk.freshsound.module.pay;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class PayTagInfo extends BaseResponse {
    public int height;
    public String imgUrl;
    public int width;

    public void getInfo(JSONObject object) throws JSONException {
        this.imgUrl = object.optString("img_url");
        this.width = object.optInt("width");
        this.height = object.optInt("height");
    }
}
