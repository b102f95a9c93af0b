/*
 * ArrayList that also carries a response's code, error text, JSON payload, index and info. It
 * reports emptiness through EmptyCheckable so the fragment's load path can choose the empty view.
 */
package com.qk.lib.common.base;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.EmptyCheckable;

public class BaseList<E> extends ArrayList<E> implements EmptyCheckable {

    /**
     * Read by isSuccess as 1 and by isDefault as 0.
     */
    private int responseCode;
    private String error;
    private JSONObject data;
    private String dataStr;
    /**
     * 0为默认，1为无数据，2为有数据
     */
    private int noDateType;
    private int index;
    private String info;

    /**
     * Creates an empty JSONObject on demand, so callers never get null.
     */
    public final JSONObject getData() {
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    public final JSONObject getJsonData() {
        return getData();
    }

    /**
     * An explicit string set by setDataString wins over the JSON text of data.
     */
    public final String getDataString() {
        return dataStr != null ? dataStr : (data == null ? "" : data.toString());
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final boolean isSuccess() {
        return responseCode == 1;
    }

    @Override
    public final boolean isDefault() {
        return responseCode == 0;
    }

    @Override
    public final boolean isNoDate() {
        // Example: with noDateType 0, an empty list counts as no data. setNoDateFlag(false) stores
        // 2, so the list counts as having data even with zero items.
        return noDateType != 0 ? noDateType == 1 : size() == 0;
    }

    public final void setDataString(String s) {
        dataStr = s;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public final void setNoDateFlag(boolean flag) {
        noDateType = flag ? 1 : 2;
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public final void setData(int responseCode, String errorMsg, JSONObject object) {
        this.responseCode = responseCode;
        this.error = errorMsg;
        // A null object here makes getData create a new empty one later.
        data = object;
    }

    @Override
    public final void setError(String msg) {
        error = msg;
    }
}
