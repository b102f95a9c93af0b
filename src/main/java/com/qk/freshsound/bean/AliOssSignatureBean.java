/*
 * Holds the credentials, endpoint, bucket, directory, expiry and host for an object-storage
 * upload, all filled from one JSON reply by readJson.
 */
package com.qk.freshsound.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class AliOssSignatureBean extends BaseResponse{
    public String access_id;
    public String access_secret;
    public String endpoint;
    public String security_token;
    public String dir;
    public String bucket_name;
    public long expire;
    public String host;


    /**
     * Every key is read with getString or getLong, so a missing or wrongly typed key throws
     * JSONException at that key and leaves the fields after it unset.
     */
    @Override
    public void readJson(JSONObject json) throws JSONException {
        access_id = json.getString("access_id");
        access_secret = json.getString("access_secret");
        endpoint = json.getString("endpoint");
        dir = json.getString("dir");
        bucket_name = json.getString("bucket_name");
        security_token = json.getString("security_token");
        expire = json.getLong("expire");
        host = json.getString("host");
    }
}
