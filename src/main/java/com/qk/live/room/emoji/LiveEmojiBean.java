package com.qk.live.room.emoji;

import unnamed.BaseResponse;

/**
 * One emoji of the room's chat emoji panel.
 */
public class LiveEmojiBean extends BaseResponse {
    public int id;
}
