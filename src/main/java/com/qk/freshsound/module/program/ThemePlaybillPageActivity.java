/*
 * Detail screen for one theme playlist. The id comes from the launching intent, the playlist is
 * fetched in the background, and its cover, title, description, play count and item grid are bound
 * in onDataLoaded. onInitData sets up the title bar, the grid adapter and the collapsing-header
 * fade, and onInitListener starts the load. Share and like handlers read the playbill stored by
 * onDataLoaded. The likeRequesting flag keeps at most one like request in flight.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.databinding.ActivityThemePlaybillPageBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionDialogs;
import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.ImageUtils;
import unnamed.ProgressListener;
import unnamed.ProgramRepository;
import unnamed.StatusBarHelper;
import unnamed.YoungModeManager;

/**
 * 主题播单页
 */
public class ThemePlaybillPageActivity extends MyActivity {
    public ActivityThemePlaybillPageBinding binding;
    public ThemePlaybillPageAdapter adapter;

    public long playbillId;
    public ThemePlaybillBean playbill;

    public boolean likeRequesting;

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing id defaults to 0, and the intent is still accepted.
        playbillId = intent.getLongExtra("id", 0L);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityThemePlaybillPageBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        StatusBarHelper.apply(this);
        setupStatusBar();
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return ProgramRepository.getInstance().getThemePlaybill(playbillId);
    }

    @Override
    public void onDataLoaded(Object value) {
        playbill = (ThemePlaybillBean) value;

        ImageUtils.displayRoundedCorners(binding.ivThumb, playbill.cover);
        binding.tvActivityName.setText(playbill.title);
        binding.tvDesc.setText(playbill.des);
        binding.tvPlayNum.setText(KeyboardUtil.formatCount(playbill.play_num, null));

        // If the playlist carries albums, those are shown; otherwise its program list is shown.
        ArrayList<SpecialBean> specialList = playbill.special_list;
        if (specialList != null) {
            adapter.loadData(specialList);
        } else {
            adapter.loadData(playbill.program_list);
        }
        bindLikeState();
    }

    @Override
    public void onInitData() {
        setTitleBarAction("主题播单", R.drawable.btn_share_normal);

        LayoutManagers.setupLayoutManager(binding.listView, true, 3);
        // Type 1 and the playlist id are passed on by the adapter to JumpUtil.openProgram when a
        // program is tapped.
        adapter = new ThemePlaybillPageAdapter(self, 1, playbillId);
        binding.listView.setAdapter(adapter);

        binding.topBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // offy caches the scroll distance over which the header fades; 0 means it has not been
            // measured yet.
            public int offy = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The distance is measured on the first callback after llRoot has a height. Until
                // then, callbacks return without changing anything.
                if(offy==0){
                    if(binding.llRoot.getHeight() <=0){
                        return;
                    }else {
                        // The fade distance is 214dp minus llRoot's measured height.
                        offy = DensityUtil.dp(214.0F)-binding.llRoot.getHeight();
                    }
                }
                // a is the remaining opacity as a percentage: 100 at offset 0, falling to 0 when
                // |i| reaches offy. Example: offy=300 and i=-150 give (300-150)*100/300 = 50, so
                // imgMain's alpha becomes 0.5.
                int a = (offy - Math.abs(i)) * 100 / offy;

                binding.imgMain.setAlpha(a*0.01f);
                // The title bar is fully shown only once a drops to 0 or below; otherwise it stays
                // hidden.
                getTitleView().setAlpha((a <= 0) ? 1 : 0);
            }
        });
    }

    public final void bindLikeState() {
        // Text, text colour and background switch together between the liked and not-liked styles.
        if (playbill.isLike) {
            binding.btnLike.setText("已喜欢");
            binding.btnLike.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.chat_color4));
            binding.btnLike.setBackgroundResource(R.drawable.bg_btn_blue_c15);
        } else {
            binding.btnLike.setText("喜欢");
            binding.btnLike.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.chat_message_color1));
            binding.btnLike.setBackgroundResource(R.drawable.bg_like_c15);
        }
    }

    @Override
    public void onClickTopRight(View tag) {
        // Sharing needs the loaded playlist, so taps before onDataLoaded are ignored.
        if (playbill == null) return;
        Analytics.trackEvent("theme_list_detail_click_share");

        // The progress listener is left empty. The same code 10 also appears in the like request.
        ActionDialogs.createShareMoreDialog(self, null, new ProgressListener() {
            @Override
            public void onProgressChanged(int progress, int maxProgress) {

            }
        }, 10, playbill.id, playbill.share).show();
    }

    public void onLike(View v) {
        // Liking is blocked while a young-mode password is set.
        if(YoungModeManager.hasPassword()){
            YoungModeManager.showUnavailable(self);
            return;
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("from", "主题播单页_喜欢");
        // If this returns true, the handler ends and no like is tracked or sent. The map carries
        // the source label.
        if (handleLoginPageClick(null, null, null, map1)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // status records the state the click moves to: "1" when liking and "0" when unliking.
        map.put("status", playbill.isLike ? "0" : "1");
        map.put("content_id", "" + playbill.id);
        Analytics.track("theme_list_detail_click_like", map);

        // The guard comes after tracking, so repeat taps during a request are still recorded but
        // send nothing.
        if (likeRequesting) return;
        likeRequesting = true;

        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                // Requests the opposite of the current like state. playbill.isLike itself changes
                // only in loadOK.
                return ActionManager.getInstance().submitCheckIn(!playbill.isLike, 10, playbill.id);
            }

            @Override
            public void loadOK(View tag, Object object) {
                boolean result = (Boolean) object;
                if (result) {
                    // The local state is flipped only when the server call returns true, and then
                    // the button is redrawn.
                    playbill.isLike = !playbill.isLike;
                    bindLikeState();
                }
            }

            @Override
            public void loadEnd(View tag, Object object) {
                // Resetting the flag here lets the next tap send a request.
                likeRequesting = false;
            }
        };
    }
}
