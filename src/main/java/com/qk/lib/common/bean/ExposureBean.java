/*
 * Records that an item was shown, stamped with the current time when it is constructed. The first
 * two constructors fix type to 1 and set location and index, with sourceType 1 when a from value
 * is given and 2 otherwise. The third takes type and sourceType directly. Equality and hashing use
 * only id and type, so two records of the same item compare equal whatever their position, time or
 * source.
 */
package com.qk.lib.common.bean;

import java.io.Serializable;
import java.util.Objects;

import unnamed.BaseResponse;
import unnamed.TimeUtil;

/**
 * 曝光
 */

public class ExposureBean extends BaseResponse implements Serializable {

    private long id;
    private int type;
    private int index;
    private int location;
    private long tms;
    private int sourceType;
    private String from;

    /**
     * Set and read only through setUploading and isUploading; no logic in this class depends on
     * it.
     */
    private boolean isUploading;
    public ExposureBean(int location, int index, long itemId, String from) {
        this.location = location;
        this.index = index;
        id = itemId;
        type = 1;
        sourceType = 1;
        tms = TimeUtil.getCurrentTime();
        this.from = from;
    }

    public ExposureBean(int location, int index, long itemId) {
        this.location = location;
        this.index = index;
        id = itemId;
        type = 1;
        sourceType = 2;
        tms = TimeUtil.getCurrentTime();
    }
    /**
     * location, index and from keep their defaults of 0, 0 and null here.
     */
    public ExposureBean(long itemId, int itemType, int locationType) {
        id = itemId;
        type = itemType;
        sourceType = locationType;
        tms = TimeUtil.getCurrentTime();
    }

    public String getFrom() {
        return from;
    }

    public long getId(){
        return id;
    }


    public int getIndex() {
        return index;
    }

    public int getLocation() {
        return location;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getTms() {
        return tms;
    }

    public int getType() {
        return type;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTms(long tms) {
        this.tms = tms;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExposureBean bean = (ExposureBean) o;
        return this.id == bean.id && this.type == bean.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }
}
