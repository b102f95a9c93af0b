package com.qk.freshsound.module.live;

import com.qk.freshsound.module.action.DailySignInfo;

import java.util.List;

/**
 * The sign-in page's state: today's day of the week's run (1 to 7), the days signed in all, the
 * week's rewards, and where a sign card is bought (none here). updated is set when the page comes
 * back with a change for its caller.
 */
public class SignInfo {
    public int currentDay;
    public int totalDays;
    public boolean updated;
    public String cardUrl;
    public List<DailySignInfo.DailySignRewardInfo> rewards;

    public SignInfo(DailySignInfo info) {
        currentDay = info.day;
        totalDays = info.signDay;
        rewards = info.rewardList;
    }
}
