/*
 * Screen for picking audio tracks from a local tab and, when online is set, a second cloud tab,
 * each an AudioFragment in a ViewPager. isIntentValid reads the mode from the launch extras, and
 * onInitData wires the title bar and listeners before building the pages through initPages, which
 * may instead run later from a granted permission result with request code 3. Lifecycle and tab
 * changes stop playback in the existing fragments, and in single mode a selection on one tab locks
 * selection on the other. The top-right confirm either returns the selected items or, when source
 * is 1, rewrites the stored music list.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.databinding.ActivityAddAudioBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.room.music.LiveMusicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.DialogUtil;
import unnamed.ListDialog;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.DatabaseHelper;
import unnamed.PermissionUtils;
import unnamed.ToastUtil;

public class AddAudioActivity extends MyActivity {
    /**
     * Index 0 is always the local fragment and index 1 the cloud fragment, which exists only when
     * online is true; code below casts entries to AudioFragment and handles only sizes 1 and 2,
     * and the list stays empty until initPages gets past its check.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public ActivityAddAudioBinding binding;
    public boolean online = false;
    public boolean single = true;

    /**
     * Static, so these persist across instances: a launch whose intent has no extras keeps the
     * values from the previous launch.
     */
    public static long roomId;
    public static int source;
    /**
     * Set once when the class loads; when source is 1 the confirm action sends and stores this
     * list rather than the tab selections.
     */
    public static List<LiveMusicBean> selectedMusic = DialogUtil.getMusicList(false);

    @Override
    public void onCleanUp() {
        if (fragments.size() == 1) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
        } else if (fragments.size() == 2) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
            ((AudioFragment) fragments.get(1)).stopPlaying();
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        Bundle bundle = intent.getExtras();

        // Inside a non-null bundle a missing key reads as false or 0, so single becomes false
        // unless the caller passes it; with no extras at all, the field defaults stay.
        if (bundle != null) {
            online = bundle.getBoolean("online"); //是否有tab
            single = bundle.getBoolean("single");
            source = bundle.getInt("source");
            roomId = bundle.getLong("room_id");
        }

        //测试开发模式直接显示云端
        if (BaseApplication.isDebugMode()) {
            online = true;
        }
        return super.isIntentValid(intent);
    }

    //有选中的项目就变样式
    public void updateRightButton() {
        // Sums the selection counts of both tabs; for example 2 local plus 1 cloud gives 3, which
        // makes the title bar opaque white (alpha 0xff), while 0 leaves it at half alpha (0x80).
        int size = 0;
        if (fragments.size() == 1) {
            size = ((AudioFragment) fragments.get(0)).getSelectedList().size();
        } else if (fragments.size() == 2) {
            size = ((AudioFragment) fragments.get(0)).getSelectedList().size();
            size = size + ((AudioFragment) fragments.get(1)).getSelectedList().size();
        }

        if (size > 0)
            setTitleBarTheme(0xffffffff);
        else
            setTitleBarTheme(0x80ffffff);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddAudioBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    public final void initPages() {
        // Returns without building any page when the check fails; onRequestPermissionsResult calls
        // this method again once the request with code 3 is granted.
        if (!PermissionUtils.checkPermission(self, 0))
            return;

        fragments.add(AudioFragment.newInstance(false, single));
        if (online) {
            fragments.add(AudioFragment.newInstance(true, single));
            binding.tvTabBar.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.VISIBLE);
        } else {
            // With one tab the tab bar is removed from layout, while the divider only turns
            // invisible and keeps its space.
            binding.tvTabBar.setVisibility(View.GONE);
            binding.view.setVisibility(View.INVISIBLE);
        }

        String names[] = new String[] {"本地", "乐库"};
        binding.tvTabBar.setTabConfig(Arrays.asList(names), -1, -1, -2, -2, -2, -2,
                null, 0xffffd600, -2, -2, -2);
        binding.tvTabBar.setViewPager(binding.viewPager);
        // Any tab click, including one on the page already shown, stops playback in every tab.
        binding.tvTabBar.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int index, boolean isSamePage) {
                if (fragments.size() == 1) {
                    ((AudioFragment) fragments.get(0)).stopPlaying();
                } else if (fragments.size() == 2) {
                    ((AudioFragment) fragments.get(0)).stopPlaying();
                    ((AudioFragment) fragments.get(1)).stopPlaying();
                }
            }
        });

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    public void showMaskView() {
        binding.flVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarAction("添加音乐", "确定");

        // source 1 starts with an opaque title bar; other sources start half transparent until
        // updateRightButton sees a selection.
        if(source == 1){
            setTitleBarTheme(0xffffffff);
        }else{
            setTitleBarTheme(0x80ffffff);
        }

        binding.viewPager.setCanSlide(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e(tag2, "ViewPager onPageSelected " + position);
                // Only acts with two tabs: the tab being left stops playing, and in single mode
                // the newly shown tab becomes unselectable while the other tab holds any
                // selection, so picks come from one tab only.
                if (fragments.size() == 2) {
                    if (position == 0) {
                        //其他页面的停松
                        ((AudioFragment) fragments.get(1)).stopPlaying();

                        if (single) {
                            if (((AudioFragment) fragments.get(1)).getSelectedList().size() > 0) {
                                ((AudioFragment) fragments.get(0)).setSelectable(false);
                            } else {
                                ((AudioFragment) fragments.get(0)).setSelectable(true);
                            }
                        }
                    } else if (position == 1) {
                        //其他页面的停松
                        ((AudioFragment) fragments.get(0)).stopPlaying();

                        if (single) {
                            if (((AudioFragment) fragments.get(0)).getSelectedList().size() > 0) {
                                ((AudioFragment) fragments.get(1)).setSelectable(false);
                            } else {
                                ((AudioFragment) fragments.get(1)).setSelectable(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class the mask is shown only by showMaskView, and it is dismissed by
                // this tap, either title button, or back.
                binding.flVideo.setVisibility(View.GONE);
            }
        });

        binding.tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.flVideo.setVisibility(View.GONE);
                // The size check covers pages that were never built; otherwise the local tab at
                // index 0 stops playing and rescans.
                if (fragments.size() > 0) {
                    ((AudioFragment) fragments.get(0)).stopPlaying();
                    ((AudioFragment) fragments.get(0)).scanLocalMusic();
                }
            }
        });

        binding.tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.flVideo.setVisibility(View.GONE);
            }
        });

        initPages();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible mask and closes the screen only when the mask is already
        // hidden.
        if (binding.flVideo.getVisibility() == View.VISIBLE)
            binding.flVideo.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public void onClickTopRight(View v) {
        super.onClickTopRight(v);
        // Collects selections in tab order, local items first, stopping playback in each tab as it
        // goes.
        ArrayList list = new ArrayList<>();
        if (fragments.size() == 1) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
            list.addAll(((AudioFragment) fragments.get(0)).getSelectedList());
        } else if (fragments.size() == 2) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
            list.addAll(((AudioFragment) fragments.get(0)).getSelectedList());

            ((AudioFragment) fragments.get(1)).stopPlaying();
            list.addAll(((AudioFragment) fragments.get(1)).getSelectedList());
        }

        // For source 1, sendAsync runs once per entry of selectedMusic, the DatabaseHelper
        // contents are replaced with selectedMusic, or only cleared when it is empty, and the
        // result intent carries no extras.
        if (source == 1) {
            Analytics.onEvent("local_music_click_add_play_list");

            for (LiveMusicBean musicBean:selectedMusic) {
                LiveRoomRepository.getInstance().sendAsync(1);
            }
            if (selectedMusic != null && selectedMusic.size() != 0) {
                DatabaseHelper.clear();
                DatabaseHelper.insertAll(selectedMusic);
                ToastUtil.show("已添加");
            } else {
                DatabaseHelper.clear();
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("list", list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        // Playback stops before the base pause so audio does not keep playing while the screen is
        // in the background.
        if (fragments.size() == 1) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
        } else if (fragments.size() == 2) {
            ((AudioFragment) fragments.get(0)).stopPlaying();
            ((AudioFragment) fragments.get(1)).stopPlaying();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A grant builds the pages; a denial where the rationale will no longer be shown opens a
        // dialog about phone storage access. permissions[0] is read, so the request must include
        // at least one permission.
        if (requestCode == 3) { // 根据标记，判断是否来自于STORAGE的请求
            //用户同意使用requestPermissions弹出的权限申请对话框后的返回时执行
            if (PermissionUtils.isGranted(grantResults)) {
                initPages();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                ListDialog.create(self, "读写手机存储", true).show();
            }
        }
    }
}
