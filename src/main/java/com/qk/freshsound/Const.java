package com.qk.freshsound;

/**
 * App constants.
 */
public class Const {

    /**
     * Official accounts outside the fixed uid ranges: the system senders that the system message
     * list opens (10003 wallet, 10005 message center, 10010 iron fans, 10016 backpack) and the
     * official live accounts.
     */
    public static final long[] rankTypes = {10003, 10005, 10010, 10016, 20001, 20005, 20013, 20022};
}
