/*
 * Shows the screen that follows a passed identity check, with its text and button action chosen by
 * the source_type extra. Source 1 loads a description and banners, and its button fetches
 * live-prepare info and opens LivePrepareActivity. Source 2 opens recording, and any other value
 * just closes the screen. The banner controller exists only when banners were returned, which is
 * why onResume and onPause check it for null before starting and stopping auto-play.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.databinding.ActivityAuthSuccessBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.live.prepare.LivePrepareActivity;
import com.qk.live.prepare.LivePrepareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.BannerController;
import unnamed.DensityUtil;
import unnamed.JumpUtil;
import unnamed.LiveRoomRepository;
import unnamed.UserDataManager;

public class AuthSuccessActivity extends MyActivity {
    public ActivityAuthSuccessBinding binding;

    private int sourceType;
    /**
     * Stays null unless initView received a non-empty banner list for source 1.
     */
    private BannerController banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthSuccessBinding.inflate(getLayoutInflater());
        setViewBinding(binding);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        sourceType = intent.getIntExtra("source_type", 0);
        return true;
    }

    @Override
    public void initView() {
        if (sourceType == 1) {
            binding.subtitleText.setText("快去开启你的直播吧");
            binding.titleText.setText("快速开播");

            new AsyncLoadTask(this, false) {

                @Override
                public Object loadData() {
                    return UserDataManager.getInstance().getAuthSuccess();
                }

                @Override
                public void loadOK(View loadView, Object data) {
                    AuthSuccessBean authSuccess = (AuthSuccessBean) data;
                    if (authSuccess != null) {
                        // actionText is made visible only when des is non-empty.
                        if (!TextUtils.isEmpty(authSuccess.des)) {
                            binding.actionText.setText(authSuccess.des);
                            binding.actionText.setVisibility(View.VISIBLE);
                        }

                        if (authSuccess.banner_list != null && authSuccess.banner_list.size() > 0) {
                            banner = new BannerController(self, binding.contentLayout, null);
                            // Each tap reports an analytics event and then performs the banner's
                            // own jump. Jump type 3 maps to report type 1 with the web URL, 5 and
                            // 6 map to 2 and 3 with the user id, 9 and 10 map to 4 and 5 with the
                            // program or special id, and 11 maps to 6 with the playbill id; any
                            // other type reports an empty map.
                            banner.setClickListener(new BannerController.BannerClickListener() {
                                @Override
                                public void onBannerClick(int bannerPosition, BaseBannerBean bannerBean) {
                                    // Any exception while building the params is caught and
                                    // printed, so bannerBean.jump below still runs.
                                    try {
                                        Map<String, String> params = new HashMap<>();
                                        if (authSuccess.banner_list.get(bannerPosition).jump.type == 3) {
                                            params.put("type", "1");
                                            params.put("content_id", authSuccess.banner_list.get(bannerPosition).jump.web.web_url);
                                        } else if (authSuccess.banner_list.get(bannerPosition).jump.type == 5 || authSuccess.banner_list.get(bannerPosition).jump.type == 6) {
                                            params.put("type", authSuccess.banner_list.get(bannerPosition).jump.type == 5 ? "2" : "3");
                                            params.put("content_id", String.valueOf(authSuccess.banner_list.get(bannerPosition).jump.user.uid));
                                        } else if (authSuccess.banner_list.get(bannerPosition).jump.type == 9) {
                                            params.put("type", "4");
                                            params.put("content_id", String.valueOf(((ContentBaseInfo) authSuccess.banner_list.get(bannerPosition).jump.program).id));
                                        } else if (authSuccess.banner_list.get(bannerPosition).jump.type == 10) {
                                            params.put("type", "5");
                                            params.put("content_id", String.valueOf(((ContentBaseInfo) authSuccess.banner_list.get(bannerPosition).jump.special).id));
                                        } else if(authSuccess.banner_list.get(bannerPosition).jump.type == 11){
                                            params.put("type", "6");
                                            params.put("content_id", String.valueOf(authSuccess.banner_list.get(bannerPosition).jump.themePlaybill.id));
                                        }
                                        Analytics.reportEventParams("click_sign_prepare_banner",params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bannerBean.jump(self);
                                }
                            });
                            // Gives the controller a new ArrayList copy of the banner list.
                            banner.setData(new ArrayList<>(authSuccess.banner_list));
                            binding.contentLayout.setVisibility(View.VISIBLE);

                            // With banners shown, the button's margins become 47 dp on each side
                            // and 184 dp at the bottom, converted to pixels, with the top margin
                            // set to 0.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.titleText.getLayoutParams();
                            layoutParams.setMargins(DensityUtil.dpToPx(47), 0, DensityUtil.dpToPx(47), DensityUtil.dpToPx(184));
                            binding.titleText.setLayoutParams(layoutParams);

                        }
                    }
                }
            };
        } else if (sourceType == 2) {
            binding.subtitleText.setText("快去创作你的节目吧");
            binding.titleText.setText("开始录制");
        } else {
            binding.titleText.setText("确定");
        }

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 1 closes this screen from loadEnd, while loadOK passes the loaded prepare
                // info as the info extra to LivePrepareActivity.
                if (sourceType == 1) {
                    Analytics.reportEvent("click_sign_prepare_start_living_btn");
                    new AsyncLoadTask(self, false) {

                        @Override
                        public Object loadData() {
                            return LiveRoomRepository.getInstance().getPrepareInfo();
                        }

                        @Override
                        public void loadEnd(View loadView, Object data) {
                            finish();
                        }

                        @Override
                        public void loadOK(View loadView, Object data) {
                            startActivity(new Intent(self, LivePrepareActivity.class)
                                    .putExtra("info", (LivePrepareBean) data));
                        }
                    };
                } else if (sourceType == 2) {
                    // Opens recording, then closes this screen.
                    JumpUtil.toRecord(self);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
