/*
 * Keeps one shared location record with longitude, latitude, province, city and address, persisted
 * as a JSON string through DynamicStore. getLocation reads that string back into the fields.
 * saveLocation serializes the given values and writes them only when the text has changed.
 * saveLocation leaves the fields untouched, so they change only through getLocation.
 */
package com.qk.freshsound.location;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.DynamicStore;
import unnamed.LogUtil;

public class LocationInfo extends BaseResponse {

        private static final String TAG = "LocationInfo";
        /**
         * Created lazily by getInstance and held in a static field for the life of the process.
         */
        private static LocationInfo instance;

        public double lon;//经度
        public double lat;//纬度
        public String province;//省份
        public String city;//城市
        public String address;//具体地址

        /**
         * Synchronized so that concurrent first calls cannot create two instances.
         */
        public static synchronized LocationInfo getInstance() {
                if (instance == null) {
                        instance = new LocationInfo();
                }
                return instance;
        }

        public boolean getLocation() {
                String jsonStr = DynamicStore.getLocationJson();
                // When no text is stored, the fields keep their values and the method returns
                // false.
                if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                                JSONObject json = new JSONObject(jsonStr);

                                // getDouble and getString throw when a key is missing, which sends
                                // control to the catch and a false result; address uses optString,
                                // so it may be absent.
                                double lon = json.getDouble("lon");//经度
                                double lat = json.getDouble("lat");//纬度
                                String province = json.getString("province");//省份
                                String city = json.getString("city");//城市
                                String address = json.optString("address");//具体地址

                                // The fields are set only after every value has parsed, so a
                                // failure never leaves a mix of old and new values.
                                this.lon = lon;
                                this.lat = lat;
                                this.province = province;
                                this.city = city;
                                this.address = address;
                                return true;

                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }

                return false;
        }

        public void saveLocation(double lon, double lat, String province, String city, String address) {

                JSONObject json = new JSONObject();

                try {
                        json.put("lon", lon);
                        json.put("lat", lat);
                        json.put("province", province);
                        json.put("city", city);
                        json.put("address", address);

                        String jsonStr = json.toString();

                        // Equal text skips both the log lines and the write.
                        if (!jsonStr.equals(DynamicStore.getLocationJson())) {
                                LogUtil.e(TAG, "lon:" + lon + " lat:" + lat);
                                LogUtil.e(TAG, province + "/" + city + "/" + address);
                                DynamicStore.saveLocationJson(jsonStr);
                        }

                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }

}
