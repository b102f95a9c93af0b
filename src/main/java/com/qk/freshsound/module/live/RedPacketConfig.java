package com.qk.freshsound.module.live;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;
import unnamed.LiveRoomRepository;
import unnamed.UrlBuilder;

/**
 * What the send-red-packet screen offers: the packet counts to pick from, the one picked first,
 * and the greeting of a normal and of a new-user packet.
 */
public class RedPacketConfig {
    public List<Integer> amounts = new ArrayList<>();
    public int defaultAmount;
    public String defaultMessage;
    public String newUserMessage;

    /** The room's offer; null when it can't be had (the request says why). */
    public static RedPacketConfig load() {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("live/redPacketConfig", "liveUid", LiveRoomRepository.getInstance().liveUid), true)) {
            return null;
        }
        RedPacketConfig config = new RedPacketConfig();
        JSONArray nums = res.getData().optJSONArray("num_list");
        for (int i = 0; nums != null && i < nums.length(); i++) {
            config.amounts.add(nums.optInt(i));
        }
        config.defaultAmount = res.getData().optInt("default_num");
        config.defaultMessage = res.getData().optString("default_msg");
        config.newUserMessage = res.getData().optString("new_msg");
        return config;
    }
}
