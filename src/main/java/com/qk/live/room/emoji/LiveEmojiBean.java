package com.qk.live.room.emoji;

import unnamed.ApiResponse2;

/**
 * One emoji of the room's chat emoji panel.
 */
public class LiveEmojiBean extends ApiResponse2 {
    public int id;
}
