package com.alibaba.security.biometrics.service.model.detector;

/**
 * What the face check asks of the user. The *_STILL forms are the first action of a session
 * without an adjust step; NONE means not started and DONE means the list is used up.
 */
public enum ABDetectType {
    NONE(-2),
    DONE(-1),
    AIMLESS(0),
    BLINK(1),
    MOUTH(2),
    POS_YAW(3),
    POS_PITCH(4),
    POS_PITCH_UP(5),
    POS_PITCH_DOWN(6),
    KEEP_STILL(7),
    BLINK_STILL(11),
    MOUTH_STILL(12),
    YAW_STILL(13),
    PITCH_STILL(14);

    private final int value;

    ABDetectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value, or NONE for an unknown one.
     */
    public static ABDetectType valueOf(int value) {
        for (ABDetectType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
