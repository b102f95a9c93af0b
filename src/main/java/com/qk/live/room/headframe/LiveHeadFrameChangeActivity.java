/*
 * Screen for choosing the user's avatar frame and avatar decoration over a live preview of their
 * own head. In onInitData the two lists are wired to their adapters and click handlers. The
 * background load then fetches the reward-ad config and the current decoration data, and
 * onDataLoaded fills the lists and preselects the items in use. Clicking a row updates the preview
 * and the selected id fields. Save sends both ids and handles the result code, and the free-get
 * button opens a web page and closes this screen.
 */
package com.qk.live.room.headframe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.databinding.LiveActivityHeadFrameChangeBinding;
import com.qk.thirdad.ads.RewardConfigBean;

import unnamed.AdLoadManager;
import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.CommonOtherManager;
import unnamed.ImageUtils;
import unnamed.LayoutManagers;
import unnamed.LiveRoomRepository;
import unnamed.RewardConfigManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

/**
 * 头像装扮，这里有两个列表，头像框和头像装饰
 */
public class LiveHeadFrameChangeActivity extends BaseActivity {

    /**
     * skin and isQk come from the launching intent and only change the background images.
     */
    public String skin;
    public boolean isQk;
    public LiveActivityHeadFrameChangeBinding binding;
    public LiveHeadFrameAndDecorateAdapter headFrameAdapter;
    public LiveHeadFrameAndDecorateAdapter decorateAdapter;

    /**
     * These ids are what Save sends. They start as the server's current ids and change on each row
     * click.
     */
    public int selectedHeadFrameId;
    public int selectedDecorateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LiveActivityHeadFrameChangeBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        StatusBarHelper.init(this);
        setupStatusBar();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Missing extras give a null skin and a false isQk. Validation always passes.
        skin = intent.getStringExtra("skin");
        isQk = intent.getBooleanExtra("is_qk", false);
        return true;
    }

    /**
     * 加载广告配置数据，控制激励视频按钮显隐和红点显隐
     */
    public final void loadRewardConfig() {
        // Builds an AsyncLoadTask that fetches the reward config and sets the visibility of the
        // two free-get buttons and their red dots. An exception thrown while building the task is
        // only printed.
        try {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return RewardConfigManager.getInstance().getRewardConfig();
                }

                @Override
                public void loadOK(View v, Object o) {
                    RewardConfigBean rb = (RewardConfigBean) o;
                    // A markShow of 1 preloads an ad and shows the decoration free-get button, and
                    // the red dot follows markRedPoint. Any other value hides both. The preload is
                    // wrapped on its own, so a failure there does not stop the visibility update.
                    if (rb.markShow == 1) {
                        try {
                            AdLoadManager.getInstance(LiveHeadFrameChangeActivity.this.activity).preload(LiveHeadFrameChangeActivity.this.activity, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        binding.tvFreeGet.setVisibility(View.VISIBLE);
                        if (rb.markRedPoint) {
                            binding.vPointFreeGet.setVisibility(View.VISIBLE);
                        } else {
                            binding.vPointFreeGet.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvFreeGet.setVisibility(View.GONE);
                        binding.vPointFreeGet.setVisibility(View.GONE);
                    }
                    // The same rule applies to the frame button, using headShow and headRedPoint.
                    if (rb.headShow == 1) {
                        try {
                            AdLoadManager.getInstance(LiveHeadFrameChangeActivity.this.activity).preload(LiveHeadFrameChangeActivity.this.activity, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        binding.tvFreeGetFrame.setVisibility(View.VISIBLE);
                        if (rb.headRedPoint) {
                            binding.vPointFreeGetFrame.setVisibility(View.VISIBLE);
                        } else {
                            binding.vPointFreeGetFrame.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvFreeGetFrame.setVisibility(View.GONE);
                        binding.vPointFreeGetFrame.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object loadDataInBackground() {
        // The reward config is requested first but handled through its own task. The returned
        // head-frame data is what onDataLoaded receives.
        loadRewardConfig();
        return LiveRoomRepository.getInstance().getHeadFrame();
    }

    @Override
    public void onDataLoaded(Object object) {
        LiveHeadFrameBean liveHeadFrameBean = (LiveHeadFrameBean) object;
        // The adapters are created in onInitData, which has to have run before data arrives.
        headFrameAdapter.loadData(liveHeadFrameBean.list);
        decorateAdapter.loadData(liveHeadFrameBean.decorateList);

        // The id is stored before the search, so if it matches no row, no row is highlighted and
        // no preview is loaded, yet Save still sends that id. A decoration id can fail to match
        // when its entry was filtered out for a tms of 0 or less.
        selectedHeadFrameId = liveHeadFrameBean.id;
        if (liveHeadFrameBean.id >= 0) {
            for (int i = 0; i < liveHeadFrameBean.list.size(); i++) {
                if (liveHeadFrameBean.id == liveHeadFrameBean.list.get(i).id) {
                    // The index counts the none entry at 0. For example, a server id equal to the
                    // first parsed frame's id gives index 1.
                    headFrameAdapter.setIndex(i);
                    binding.ivHeadFrame.loadImage(liveHeadFrameBean.list.get(i).url, ImageView.ScaleType.FIT_CENTER);
                    break;
                }
            }
        }

        selectedDecorateId = liveHeadFrameBean.decorateId;
        if (liveHeadFrameBean.decorateId >= 0) {
            for (int i = 0; i < liveHeadFrameBean.decorateList.size(); i++) {
                if (liveHeadFrameBean.decorateId == liveHeadFrameBean.decorateList.get(i).id) {
                    decorateAdapter.setIndex(i);
                    binding.ivHeadDecorate.loadImage(liveHeadFrameBean.decorateList.get(i).url, ImageView.ScaleType.FIT_CENTER);
                    break;
                }
            }
        }
    }

    @Override
    public void onInitData() {
        setTitleBarText("头像装饰");
        // The user's own head is always shown, so both overlays can be previewed on it.
        ImageUtils.displayHeadPlaceholder(binding.ivHead, UserManager.getHeadUrl());
        if (!TextUtils.isEmpty(skin)) {
            ImageUtils.displayCenterCrop(binding.ivSkin, skin);
        }
        headFrameAdapter = new LiveHeadFrameAndDecorateAdapter(this);
        binding.rvHeadFrame.setAdapter(headFrameAdapter);
        // The two lists use the same setup, and each has its own click handler that updates its
        // own preview and id.
        LayoutManagers.createVerticalLayoutManager(binding.rvHeadFrame, true);
        binding.rvHeadFrame.setItemAnimator(null);
        headFrameAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Selecting a row updates the adapter highlight, the preview image and the id to
                // save. The none entry has an empty url and id 0.
                headFrameAdapter.setIndex(position);
                LiveHeadFrameBean.HeadFrameBean heanFrameBean = (LiveHeadFrameBean.HeadFrameBean) object;
                binding.ivHeadFrame.loadImage(heanFrameBean.url, ImageView.ScaleType.FIT_CENTER);
                selectedHeadFrameId = heanFrameBean.id;
            }
        });

        decorateAdapter = new LiveHeadFrameAndDecorateAdapter(this);
        binding.rvHeadDecorate.setAdapter(decorateAdapter);
        LayoutManagers.createVerticalLayoutManager(binding.rvHeadDecorate, true);
        binding.rvHeadDecorate.setItemAnimator(null);
        decorateAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                decorateAdapter.setIndex(position);
                LiveHeadFrameBean.HeadFrameBean heanFrameBean = (LiveHeadFrameBean.HeadFrameBean) object;
                binding.ivHeadDecorate.loadImage(heanFrameBean.url, ImageView.ScaleType.FIT_CENTER);
                selectedDecorateId = heanFrameBean.id;
            }
        });

        if (isQk) {
            binding.ivBg.setImageResource(R.drawable.live_bg_qk);
        }
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selected ids are sent together. The reply is an int code: 1 shows success
                // and closes the screen, -1004 reports an expired decoration, and -1005 opens a
                // share prompt about SVIP decorations. Any other code is silently ignored, so the
                // screen stays open.
                new AsyncLoadTask(LiveHeadFrameChangeActivity.this.activity, false) {
                    @Override
                    public Object loadData() {
                        return LiveRoomRepository.getInstance().getCountByType(14, selectedHeadFrameId, selectedDecorateId);
                    }

                    @Override
                    public void loadOK(View v, Object object) {
                        int code = (Integer) object;
                        switch (code) {
                            case 1:
                                ToastUtil.show("保存成功");
                                LiveHeadFrameChangeActivity.this.finish();
                                break;
                            case -1004:
                                ToastUtil.show("选择的头像装饰已过期，请重新选择");
                                break;
                            case -1005:
                                CommonOtherManager.triggerShare(LiveHeadFrameChangeActivity.this.activity, "开通SVIP，尊享会员头像装饰", "直播间头像装饰");
                                break;
                        }
                    }
                };
            }
        });
        binding.tvFreeGetFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, opens the reward web page and closes this screen. Selections
                // that have not been saved are lost.
                Analytics.onEvent("ad_head_decorate_head_frame_free_get_btn");
                LivePageNavigator.openWeb(LiveHeadFrameChangeActivity.this.activity, UrlBuilder.buildUrl("app/jlvideo/headk.html"));
                finish();
            }
        });
    }

    @Override
    public void onInitListener() {
        // Starts the data load only after listeners are set up, with no argument.
        loadDataAsync(null);
    }
}
