/*
 * User response model whose readJson fills uid, name and head from a JSON object.
 */
package com.qk.freshsound.gson;

import com.qk.freshsound.demo.DemoMyFollowInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class DemoMyInfo extends BaseResponse {

        public long uid;
        public String name;
        public String head;

        public List<DemoMyFollowInfo> list;

        /**
         * getLong throws JSONException when uid is absent, while optString lets name and head be
         * missing without failing.
         */
        @Override
        public void readJson(JSONObject json) throws JSONException {
                uid = json.getLong("uid");
                name = json.optString("name");
                head = json.optString("head");

        }

}
