package com.qk.live.room;

/**
 * A live room's link state: whether it is in a PK talk link with another room.
 */
public class LinkStateHelper {

    public boolean linking;

    public void setLinking(boolean linking) {
        this.linking = linking;
    }
}
