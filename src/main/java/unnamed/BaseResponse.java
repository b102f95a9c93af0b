/*
 * Holds the envelope of one server reply: result code, error text, the data object and,
 * optionally, its raw text. A parser fills it through setData, setRC and setError; a subclass
 * overrides readJson, which readData feeds with a data object that is never null. The fields are
 * transient, so Java serialization skips them.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply {"rc":1,"error":"","data":{...}}: rc 1 is success, 0 or a negative code is an
 * error whose text is in "error". Beans extend it and read "data" in readJson.
 */
public class BaseResponse implements EmptyCheckable {
    private transient int rc;
    private transient String error;
    private transient JSONObject data;
    private transient String dataStr;
    /** 0 unset, 1 no data, 2 has data */
    private transient int noDateType;
    public transient int index;

    public boolean isOK() {
        return rc == 1;
    }

    public boolean isSuccess() {
        return rc == 1;
    }

    public boolean isDefault() {
        // True only for an object never filled; calling getData first makes it false, since
        // getData creates data.
        return rc == 0 && data == null && error == null;
    }

    public boolean isNoDate() {
        // An explicit flag wins; otherwise null or empty data counts as no data. After
        // setNoDate(false), an empty {} still reports false.
        return noDateType != 0 ? noDateType == 1 : data == null || data.length() == 0;
    }

    public int getRC() {
        return rc;
    }

    public void setRC(int rc) {
        this.rc = rc;
    }

    public String getError() {
        return error == null ? "" : error;
    }

    public String getMessage() {
        return getError();
    }

    public void setError(String error) {
        this.error = error;
    }

    public JSONObject getData() {
        // Created on demand, so callers never get null; the empty object stays stored.
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    public JSONObject getJsonData() {
        return getData();
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setData(int rc, String error, JSONObject data) {
        this.rc = rc;
        this.error = error;
        this.data = data;
    }

    public String getDataStr() {
        // Raw text set through setDataStr takes priority over the text of data.
        return dataStr != null ? dataStr : (data == null ? "" : data.toString());
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setNoDateFlag(boolean noData) {
        noDateType = noData ? 1 : 2;
    }

    public void setNoDate(boolean noData) {
        setNoDateFlag(noData);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Reads the fields of a subclass from data. */
    public void readData() throws JSONException {
        readJson(getData());
    }

    public void readData(JSONObject json) throws JSONException {
        // A null object becomes an empty one, so readJson never sees null.
        readJson(json == null ? new JSONObject() : json);
    }

    /** Shows the server's error text, if any. */
    public void promptError() {
        // Stays silent on success and when the failure carries no text.
        if (!isOK() && error != null && error.length() > 0) {
            ToastUtil.show(error);
        }
    }

    public void readJson(JSONObject json) throws JSONException {
    }
}
