/*
 * Holds a statistics event id and its list of key and value parameters; ShareBean carries one as
 * its stats field.
 */
package com.qk.lib.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

/**
 * 功能描述：bean文件
 */

public class StatsBean extends BaseResponse implements Serializable {
    public String event_id;
    public ArrayList<Param> params;

    public static class Param extends BaseResponse implements Serializable {
        public String key;
        public String value;
    }
}
