package com.qk.live.room.active;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;

/**
 * A page of the room's activity banner: the prize pool or the mouse game. The banner's click
 * listener handles the tap, so jump does nothing.
 */
public class LiveActiveBannerBean extends BaseBannerBean {
    public final boolean isPool;
    public String web_url;

    public LiveActiveBannerBean(boolean isPool) {
        this.isPool = isPool;
    }

    @Override
    public void jump(BaseActivity bannerActivity) {
    }
}
