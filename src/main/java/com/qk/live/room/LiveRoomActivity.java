/*
 * Hosts a vertically paged live room: a ViewPager2 starts at item 1000000, and each page selection
 * cleans up the previous LiveRoomFragment and has the fragment at the new position load a room,
 * either the uid held in the shared repository or a queued pendingUid. Swiping does not use the
 * pager's own input. A custom touch listener drives it, and it stays off until
 * setTouchEnabled(true) is called. Leaving a room goes through exitWithMessage and finishRoom.
 * These either finish the activity or, when pendingUid is set, fade the pager out and reload it at
 * item 1000000. End-of-live dialogs, permission results, login success and home-key broadcasts are
 * routed back into the current modeView and the LiveRoomRepository singleton.
 */
package com.qk.live.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.FullyStaggeredGridLayoutManager;
import com.qk.lib.common.view.rv.StaggeredDividerItemDecoration;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.LiveListAdapter;
import com.qk.live.R;
import com.qk.live.bean.LiveNewUserGiftBean;
import com.qk.live.databinding.LiveActivityRoomBinding;
import com.qk.live.room.over.LiveOverBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.BannerController;
import unnamed.CommonDialog;
import unnamed.CommonOtherManager;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.LayoutManagers;
import unnamed.ListDialog;
import unnamed.LiveBadgeBinder;
import unnamed.LiveDialogs;
import unnamed.LiveOverShareDialog;
import unnamed.LiveRecommendAdapters;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LiveTcpManager;
import unnamed.LogUtil;
import unnamed.PermissionUtils;
import unnamed.StatusBarHelper;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

/**
 * Most state here is public fields read and written across the methods below. repository is the
 * LiveRoomRepository singleton, so changes made here to liveUid, pendingLiveUid, requestSeq and
 * inRoom are seen through every LiveRoomRepository.getInstance() call.
 */
public class LiveRoomActivity extends BaseActivity {

    public static LiveNewUserGiftBean newUserGiftBean;
    public LiveActivityRoomBinding binding;
    public LiveModeView modeView;
    public LiveRoomRepository repository;

    /**
     * Kept as fields so onResume can check whether they are still showing and close them once the
     * needed permissions are held; recordPermissionDialog carries the permission request code as
     * its type.
     */
    public CommonDialog livePermissionDialog;
    public CommonDialog recordPermissionDialog;
    public boolean isOwnRoom;	//是否自己的直播间
    /**
     * Read from the is_create and is_invisible extras in isIntentValid, defaulting to false.
     */
    public boolean isCreate;
    public boolean isInvisible;
    /**
     * Taken from intent extras in isIntentValid; the ints default to 0 and the strings to null
     * when the extra is absent.
     */
    public int hotListIndex;
    public int enterSource;
    public String statsSource;
    /**
     * Uid of a room to switch to. While it is above 0, finishRoom fades into that room instead of
     * finishing, the exit animation is suppressed, and the end dialog's 3-second auto finish is
     * skipped. onPageSelected copies it into the repository once and resets it to 0.
     */
    public long pendingUid;
    public String enterSourceFrom;	//入口来源子类型
    public int slideIndex = 0;	//房间滑动索引不包括进房那次
    public LiveRoomFragmentStateAdapter fragmentAdapter;
    /**
     * Set to false by onInitListener; while false the touch listener consumes every event and does
     * nothing.
     */
    public boolean touchEnabled;	//可滑动
    /**
     * One-shot flag that lets onPageSelected reload the position it handled last; it is cleared as
     * soon as it is used.
     */
    public boolean forceRefresh;
    /**
     * Set by showOverDialog so onLoginSuccess can fetch fresh end-of-live data for overBean and
     * rebuild the dialog.
     */
    public boolean overDialogShown;
    public LiveOverBean overBean;
    /**
     * The last end dialog shown, dismissed by onLoginSuccess just before a rebuilt one replaces
     * it.
     */
    private CommonDialog overDialog;
    /**
     * Registered in onCreate and unregistered in onCleanUp.
     */
    public CloseDialogsReceiver closeDialogsReceiver;

    public LiveRoomActivity(){
        // Taken in the constructor, so every lifecycle method, isIntentValid included, can use the
        // repository.
        repository=LiveRoomRepository.getInstance();
    }

    // 当切换成功时，会执行这里的方法。
    public ViewPager2.OnPageChangeCallback pageChangeCallback=new ViewPager2.OnPageChangeCallback(){
        // Starts equal to the pager's initial item 1000000, so a selection of that item is ignored
        // unless forceRefresh is set. fadeOutAndChangeRoom and onLoginSuccess both set it and then
        // call onPageSelected directly.
        private int lastPosition=1000000;

        @Override
        public void onPageSelected(int position){
            if(lastPosition==position){
                if(!forceRefresh){
                    LogUtil.debug("房间","滑动 onPageSelected return");
                    return;
                }
                forceRefresh=false;
                LogUtil.debug("房间","滑动 onPageSelected login success refresh");
            }
            // Offset from the starting item: the first room is 0, one swipe up gives 1 (position
            // 1000001), one swipe down gives -1.
            slideIndex=position-1000000;
            LogUtil.debug("房间","滑动 onPageSelected slideIndex "+slideIndex+" position "+position+" "+fragmentAdapter.getItemLabel(position));
            // The fragment that showed the previous page is cleaned before the new one loads; an
            // exception there is only logged, so the new room still loads.
            LiveRoomFragment lastLiveRoom=fragmentAdapter.getFragment(lastPosition);
            if(lastLiveRoom!=null){
                try{
                    lastLiveRoom.cleanRoom();
                }catch(Exception e){
                    e.printStackTrace();
                    LogUtil.log("LiveRoomActivity", "onPageSelected lastLiveRoom.cleanRoom()");
                }
            }
            lastPosition=position;
            // Each selection stamps a new requestSeq and passes it to loadRoom; the permission
            // paths later reuse the same stamp for initMode.
            repository.requestSeq=System.currentTimeMillis();
            // A queued pendingUid replaces both repository uids once and is cleared. The room is
            // then loaded with false as the second loadRoom argument instead of the true used for
            // an ordinary swipe.
            if(pendingUid>0){
                repository.liveUid=pendingUid;
                repository.pendingLiveUid=pendingUid;
                pendingUid=0;
                fragmentAdapter.createFragment(position).loadRoom(true, false, repository.requestSeq, slideIndex);
                return;
            }
            fragmentAdapter.createFragment(position).loadRoom(true, true, repository.requestSeq, slideIndex);
        }
    };

    @Override
    public boolean isIntentValid(Intent intent) {
        long uid = intent.getLongExtra("uid", 0L);
        if (uid == 0L) {
            ToastUtil.showShort("uid不存在");
            finish();
            return false;
        }
        repository.liveUid = uid;
        repository.pendingLiveUid = uid;
        repository.requestSeq = 0L;
        isOwnRoom = uid == UserManager.getUid();
        isCreate = intent.getBooleanExtra("is_create", false);
        isInvisible = intent.getBooleanExtra("is_invisible", false);
        hotListIndex = intent.getIntExtra("hot_list_index", 0);
        enterSource = intent.getIntExtra("enter_source", 0);
        enterSourceFrom = intent.getStringExtra("enter_source_from");
        statsSource = intent.getStringExtra("stats_source");
        return true;
    }

    @Override
    public void overridePendingExitAnim() {
        if(pendingUid>0){
            overridePendingTransition(0, 0);
        }else{
            overridePendingTransition(0, R.anim.common_out_to_down);
        }
    }

    @Override
    public void onCleanUp() {
        if(closeDialogsReceiver!=null){
            unregisterReceiver(closeDialogsReceiver);
        }
        exitWithMessage(null, false);
    }

    /**
     * Room switch. The pager fades out over 700 ms and fill-after keeps it invisible. Then dialogs
     * close, the pager returns to item 1000000, and it fades back in after a 300 ms offset over
     * 1000 ms.
     */
    public final void fadeOutAndChangeRoom(){
        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(700);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation){
            }

            @Override
            public void onAnimationEnd(Animation animation){
                try{
                    if(modeView!=null){
                        modeView.dismissDialogs();
                    }
                    dismissAllDialogs();
                    // The pager is already on the target item, so the callback is called by hand
                    // with forceRefresh set to get past its same-position check. Otherwise the
                    // non-smooth jump to 1000000 fires onPageSelected itself, and slideIndex
                    // restarts at 0.
                    if(binding.viewPager.getCurrentItem()==1000000){
                        LogUtil.debug("房间", "changeRoom 1000000");
                        forceRefresh=true;
                        pageChangeCallback.onPageSelected(binding.viewPager.getCurrentItem());
                    }else{
                        LogUtil.debug("房间", "changeRoom "+binding.viewPager.getCurrentItem()+" -> 1000000");
                        binding.viewPager.setCurrentItem(1000000, false);
                    }
                    // Starting this animation replaces the fade-out on the pager; with fill-after
                    // off, the pager ends fully visible.
                    AlphaAnimation fadeInAnimation=new AlphaAnimation(0, 1.0f);
                    fadeInAnimation.setStartOffset(300);
                    fadeInAnimation.setDuration(1000);
                    fadeInAnimation.setFillAfter(false);
                    fadeInAnimation.setInterpolator(new LinearInterpolator());
                    fadeInAnimation.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation animation){
                        }

                        @Override
                        public void onAnimationEnd(Animation animation){
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation){
                        }
                    });
                    binding.viewPager.startAnimation(fadeInAnimation);
                }catch(Exception e){
                    e.printStackTrace();
                    LogUtil.error("房间", "changeRoom e:" + e.toString());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation){
            }
        });
        binding.viewPager.startAnimation(alphaAnimation);
    }

    /**
     * The server's clock as the room reads it (the mode views' getSysTms); the device clock.
     */
    public long getServerTime(){
        return System.currentTimeMillis();
    }

    /**
     * Whether the anchor's own mic control may be used; a mode view turns it off until the
     * current user is known to own the room.
     */
    public boolean anchorMicEnabled=true;

    public void setAnchorMicEnabled(boolean enabled){
        anchorMicEnabled=enabled;
    }

    public void exitRoom(){
        // Only closes the loading dialog; leaving the room is done by exitWithMessage and
        // finishRoom.
        dismissLoadingDialog();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onInitData() {
        fragmentAdapter=new LiveRoomFragmentStateAdapter(activity);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.viewPager.setAdapter(fragmentAdapter);
        binding.viewPager.setCurrentItem(1000000, false);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Set here, once the pager is ready.
        repository.inRoom=true; // the live list refreshes when the user comes back
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOnTouchListener(new View.OnTouchListener(){
            // Minimum travel for a quick flick: 90 dp in pixels, for example 270 px at density 3.
            private final int 点击滑动的门限=DensityUtil.dp2px(90.0f);
            private float startY;
            private float lastY;
            private long lastTouchTime;

            @Override
            public boolean onTouch(View view, MotionEvent event){
                if(!touchEnabled){
                    return true;
                }
                // Y relative to the pager; only vertical movement matters here.
                final float currentY=event.getY();
                switch(event.getAction()){
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 快速滑动或滑动超过屏幕高度的三分之一时切换房间，否则回弹
                    if(System.currentTimeMillis()-lastTouchTime<100 && Math.abs(currentY-startY)>点击滑动的门限 || Math.abs(currentY-startY)>DensityUtil.screenHeight/3){

                        TranslateAnimation translateAnimation;
                        // Finger moved down: the page slides from its dragged offset to one full
                        // parent height below, then the previous item is selected. Moving up is
                        // the mirror image and selects the next item.
                        if(currentY>startY){
                            translateAnimation=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, currentY-startY, Animation.RELATIVE_TO_PARENT, 1.0f);
                        }else{
                            translateAnimation=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (currentY-startY), Animation.RELATIVE_TO_PARENT, -1.0f);
                        }
                        // The 200 ms slide finishes before the item changes in onAnimationEnd.
                        translateAnimation.setDuration(200);
                        translateAnimation.setFillAfter(false);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener(){
                            @Override
                            public void onAnimationStart(Animation animation){
                            }

                            @Override
                            public void onAnimationEnd(Animation animation){
                                // startY > currentY means the finger moved up, which goes to the
                                // next item (+1). The jump is not smooth, so onPageSelected runs
                                // for the new position and loads it.
                                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem()+(startY>currentY ? 1 : -1), false);
                                binding.viewPager.requestTransform();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation){
                            }
                        });
                        // The offset built up by scrollBy is cleared first; the animation itself
                        // starts at currentY - startY, so the page does not jump when the finger
                        // lifts.
                        binding.viewPager.scrollTo(0, 0);
                        binding.viewPager.startAnimation(translateAnimation);
                    }else{
                        // Too short or too slow: the page animates back from its dragged offset to
                        // 0 and the item stays the same.
                        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, currentY-startY, Animation.RELATIVE_TO_PARENT, 0);
                        translateAnimation.setDuration(200);
                        translateAnimation.setFillAfter(false);
                        binding.viewPager.scrollTo(0, 0);
                        binding.viewPager.startAnimation(translateAnimation);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Down records the start point for the threshold test and the last point for
                    // incremental scrolling.
                    lastY=startY=currentY;
                    lastTouchTime=System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the pager content by the finger's change since the previous event, so
                    // the page follows the finger.
                    binding.viewPager.scrollBy(0, (int)(lastY-currentY));
                    lastY=currentY;
                    break;
                }

                return true;
            }
        });
    }

    /**
     * Synchronized, so calls run one at a time. Without a ready modeView, the activity closes
     * itself. The optional tip is shown, and finishRoom is posted to the UI thread, only when
     * compareAndSetEnter(true, false) succeeds. With a ready modeView, the tip is shown as a toast
     * here and the exit, with the anchorOffline flag, is handed to modeView.exitRoom.
     */
    public synchronized void exitWithMessage(final String tip, final boolean anchorOffline) {
        if (modeView == null || !modeView.isReady) {
            if (compareAndSetEnter(true, false)) {
                if(!TextUtils.isEmpty(tip)){
                    ToastUtil.showLong(tip);
                }
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        dismissLoadingDialog();
                        // An activity that is already finishing only gets a log line, and
                        // finishRoom is skipped.
                        if(isFinishing()){
                            LogUtil.info("LiveRoomActivity", "exit : 已强制关闭");
                        }else{
                            LogUtil.info("LiveRoomActivity", "exit : 已关闭");
                            finishRoom();
                        }
                    }
                });
            }
        }else{
            if(!TextUtils.isEmpty(tip)){
                ToastUtil.showLong(tip);
            }
            modeView.exitRoom(tip, anchorOffline);
        }
    }

    @Override
    public void onFinishRequest(boolean finishConfirm) {
        if(!tryAcquireEnter()){
            return;
        }
        if(modeView!=null && modeView.isFinishing){
            modeView.showExitDialog();
        }
    }

    /**
     * Sets status 0 and clears the repository's liveUid before deciding. With a pendingUid queued,
     * the activity stays and switches rooms by fading, and onPageSelected later copies pendingUid
     * into liveUid. Otherwise the activity finishes.
     */
    public void finishRoom(){
        repository.updateStatus(0);
        repository.liveUid=0;
        if(pendingUid>0){
            //离开此房间 其他房间进入
            fadeOutAndChangeRoom();
            return;
        }
        finish();
    }

    public void setTouchEnabled(boolean enable){
        touchEnabled=enable;
    }

    /**
     * Shows the end-of-live dialog chosen by repository.liveMode. Modes 2 and 4 use prebuilt
     * dialogs from LiveDialogs. Mode 3 and every other mode build live_dialog_over, with an anchor
     * or viewer body depending on isOwnRoom. Cancelling any of these dialogs finishes the room
     * unless the activity is already finishing.
     */
    public void showOverDialog(final LiveOverBean bean){
        overDialogShown = true;
        overBean = bean;
        if(repository.liveMode==2){
            final CommonDialog dialog=LiveDialogs.createCallOverDialog(activity, 2, null, null, null, null);
            overDialog=dialog;
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog){
                    if(!isFinishing()){
                        finishRoom();
                    }
                }
            });
            dialog.show();
            // Modes 2 and 4 also finish the room 3 seconds after showing, unless a room switch has
            // been queued in pendingUid by then.
            handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    if(pendingUid==0){
                        finishRoom();
                    }
                }
            }, 3000);
        }else if(repository.liveMode==4){
            final CommonDialog dialog=LiveDialogs.createVideoOverDialog(activity, 2, null, null, null, null);
            overDialog=dialog;
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog){
                    if(!isFinishing()){
                        finishRoom();
                    }
                }
            });
            dialog.show();
            // Same 3-second finish as mode 2.
            handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    if(pendingUid==0){
                        finishRoom();
                    }
                }
            }, 3000);
        }else if(repository.liveMode==3){
            final CommonDialog dialog=new CommonDialog(activity, true, R.layout.live_dialog_over);
            overDialog=dialog;
            dialog.setMatchParent();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog){
                    if(!isFinishing()){
                        finishRoom();
                    }
                }
            });
            // The close button cancels the dialog, so closing goes through the cancel listener
            // above and finishes the room.
            dialog.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    Analytics.onEvent("end_live_click_close_btn");
                    dialog.cancel();
                }
            });
            if(isOwnRoom){
                // Anchor body for mode 3: the points value with 分 appended and, when liveList has
                // items, a 2-column grid of rooms under liveListTag. A null or empty list shows
                // the v_list_no placeholder instead.
                @SuppressLint("InflateParams")final View root=View.inflate(activity, R.layout.live_view_over_party_anchor, null);
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                root.requestFocus();
                final ScrollView sv_body=dialog.findViewById(R.id.sv_body);
                sv_body.addView(root);
                final TextView tv_over_anchor_party=root.findViewById(R.id.tv_over_anchor_party);
                tv_over_anchor_party.setText(bean.points+"分");
                final View v_list_tag=root.findViewById(R.id.v_list_tag);
                final TextView tv_list_tag=root.findViewById(R.id.tv_list_tag);
                final RecyclerView rv_live=root.findViewById(R.id.rv_live);
                final View v_list_no=root.findViewById(R.id.v_list_no);
                if(bean.liveList!=null && bean.liveList.size()>0){
                    tv_list_tag.setText(bean.liveListTag);
                    v_list_tag.setVisibility(View.VISIBLE);
                    v_list_no.setVisibility(View.GONE);
                    LiveListAdapter adapter=new LiveListAdapter(activity);
                    rv_live.setAdapter(adapter);
                    LayoutManagers.setGridLayout(rv_live, false, 2);
                    adapter.enableHighlightTitle();
                    adapter.loadData(bean.liveList);
                }else{
                    v_list_tag.setVisibility(View.GONE);
                    v_list_no.setVisibility(View.VISIBLE);
                    rv_live.setVisibility(View.GONE);
                }
            }else{
                // Viewer body for mode 3: room title, anchor head, a follow-room button unless
                // already followed, and the same room list.
                @SuppressLint("InflateParams")final View root=View.inflate(activity, R.layout.live_view_over_party_user, null);
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                root.requestFocus();
                final ScrollView sv_body=dialog.findViewById(R.id.sv_body);
                sv_body.addView(root);
                final TextView ll_title=root.findViewById(R.id.tv_title);
                ll_title.setText(bean.title);
                final TextView tv_prompt=root.findViewById(R.id.tv_prompt);
                final ImageView iv_head=root.findViewById(R.id.iv_head);
                ImageUtils.loadHead(iv_head, bean.head);
                final TextView v_follow=root.findViewById(R.id.v_follow);
                if(bean.isFollow){
                    tv_prompt.setText("谢谢你的收听，记得下次再来~");
                    v_follow.setVisibility(View.GONE);
                }else{
                    tv_prompt.setText("关注房间，不错过下次直播");
                    v_follow.setText("关注房间");
                    // Follow here calls repository.checkLiveUser(bean.roomId, 1) in a background
                    // task with a progress tip. Only a true result disables and hides the button;
                    // any other result leaves it clickable.
                    v_follow.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            Map<String, String> data=new HashMap<>();
                            data.put("from", "直播结束页_关注");
                            data.put("room_id", ""+modeView.roomBean.id);
                            // When handleLoginPageClick returns true, the click stops here and no
                            // follow request is sent.
                            if(handleLoginPageClick(null, null, null, data)){
                                return;
                            }

                            new AsyncLoadTask(activity, "关注中..."){
                                @Override
                                public Object loadData(){
                                    return repository.checkLiveUser(bean.roomId, 1);
                                }

                                @Override
                                public void loadOK(View view, Object result){
                                    if((Boolean)result){
                                        v_follow.setEnabled(false);
                                        v_follow.setVisibility(View.INVISIBLE);
                                    }
                                }
                            };
                        }
                    });
                }
                final View v_list_tag=root.findViewById(R.id.v_list_tag);
                final TextView tv_list_tag=root.findViewById(R.id.tv_list_tag);
                final RecyclerView rv_live=root.findViewById(R.id.rv_live);
                // Same list handling as the anchor body, except that nothing replaces an empty
                // list: the tag and the list are just hidden.
                if(bean.liveList!=null && bean.liveList.size()>0){
                    tv_list_tag.setText(bean.liveListTag);
                    v_list_tag.setVisibility(View.VISIBLE);
                    root.findViewById(R.id.v_list_tag).setVisibility(View.VISIBLE);
                    LiveListAdapter adapter=new LiveListAdapter(activity);
                    rv_live.setAdapter(adapter);
                    LayoutManagers.setGridLayout(rv_live, false, 2);
                    adapter.enableHighlightTitle();
                    adapter.loadData(bean.liveList);
                }else{
                    v_list_tag.setVisibility(View.GONE);
                    rv_live.setVisibility(View.GONE);
                }
            }
            dialog.show();
        }else{
            final CommonDialog dialog=new CommonDialog(activity, true, R.layout.live_dialog_over);
            overDialog=dialog;
            dialog.setMatchParent();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog){
                    if(!isFinishing()){
                        finishRoom();
                    }
                }
            });
            dialog.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    Analytics.onEvent("end_live_click_close_btn");
                    dialog.cancel();
                }
            });
            if(isOwnRoom){
                // Anchor body for the other modes: duration, earnings and counts, experience, top
                // gifter, guide link and banners.
                @SuppressLint("InflateParams")final View root=View.inflate(activity, R.layout.live_view_over_normal_anchor, null);
                final ScrollView sv_body=dialog.findViewById(R.id.sv_body);
                sv_body.addView(root);
                final TextView tv_note=root.findViewById(R.id.tv_note);
                CommonViewHelper.setHighlightText(tv_note, bean.note, getResources().getColor(R.color.common_theme), 24, "#");
                // Duration in whole seconds, clamped at 0 and printed as HH:MM:SS with two-digit
                // padding. Example: start 1,000 ms and end 3,726,000 ms give 3725 s, printed
                // 01:02:05. Hours are not capped, so 100 hours prints 100:00:00.
                int liveTime=(int)(bean.end-bean.start)/1000;
                if(liveTime<0){
                    liveTime=0;
                }
                final StringBuffer liveDuration=new StringBuffer();
                liveDuration.append(liveTime/3600<10 ? "0"+liveTime/3600+":" : liveTime/3600+":")
                        .append((liveTime/60)%60<10 ? "0"+(liveTime/60)%60+":" : (liveTime/60)%60+":")
                        .append(liveTime%60<10 ? "0"+liveTime%60 : liveTime%60);
                final TextView tv_live_dur=root.findViewById(R.id.tv_live_dur);
                tv_live_dur.setText(liveDuration);
                final TextView tv_points=root.findViewById(R.id.tv_points);
                // Empty bills and topHeat strings fall back to "0".
                tv_points.setText(TextUtils.isEmpty(bean.bills) ? "0" : bean.bills);
                final TextView tv_heat=root.findViewById(R.id.tv_heat);
                tv_heat.setText(!TextUtils.isEmpty(bean.topHeat) ? bean.topHeat : "0");
                final TextView tv_follow=root.findViewById(R.id.tv_follow);
                tv_follow.setText(bean.fansNum+"");
                final TextView tv_interactive=root.findViewById(R.id.tv_interactive);
                tv_interactive.setText(bean.interactiveNum+"");
                final TextView tv_pay=root.findViewById(R.id.tv_pay);
                tv_pay.setText(bean.payNum+"");
                root.findViewById(R.id.v_share).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Analytics.onEvent("end_live_share_btn");
                        new LiveOverShareDialog(activity, false).bindData(bean);
                    }
                });
                root.findViewById(R.id.v_level_info).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Analytics.onEvent("end_live_level_detail_btn");
                        LivePageNavigator.openWeb(activity, UrlBuilder.buildUrl("app/level/my_level.html?tab=1"));
                    }
                });
                // Experience values are normalized before they feed the progress bar: curExp
                // becomes at least 0, totalExp at least curExp and at least 1. Example: curExp -5
                // and totalExp 0 become 0 and 1, shown as 0 /1 with an empty bar. curExp 150 over
                // totalExp 100 becomes 150/150, a full bar.
                if(bean.curExp<0){
                    bean.curExp=0;
                }
                if(bean.totalExp<bean.curExp){
                    bean.totalExp=bean.curExp;
                }
                if(bean.totalExp==0){
                    bean.totalExp=1;
                }
                final TextView tv_exp=root.findViewById(R.id.tv_exp);
                tv_exp.setText(bean.liveExp+"");
                final TextView tv_exp_cur=root.findViewById(R.id.tv_exp_cur);
                tv_exp_cur.setText(bean.curExp+"");
                LiveBadgeBinder.bindAnchorLevel(bean.anchorLevel,root.findViewById(R.id.v_level_anchor));
                final TextView tv_exp_total=root.findViewById(R.id.tv_exp_total);
                tv_exp_total.setText("/"+bean.totalExp);
                final ProgressBar pb_exp=root.findViewById(R.id.pb_exp);
                pb_exp.setMax(bean.totalExp);
                pb_exp.setProgress(bean.curExp);
                // The top-gifter row and its click targets are set up only when giftUser is
                // present; otherwise v_rank is hidden.
                if(bean.giftUser!=null){
                    root.findViewById(R.id.v_rank_more).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            Analytics.onEvent("end_live_more_rank_btn");
                            // The contribution tab's URL carries the anchor uid as room_id, while
                            // the popularity tab URL has no query.
                            LivePageNavigator.openWebTabs(activity, -1, UrlBuilder.buildUrl("app/rank/contribution.html")+"?room_id="+bean.uid, "贡献榜", 0, 0, 0L, 0, "人气榜", UrlBuilder.buildUrl("app/rank/popularity.html"), "排行榜", 0, 0);
                        }
                    });
                    root.findViewById(R.id.iv_rank_head).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            Analytics.onEvent("end_live_user_head_btn");
                            LivePageNavigator.openUserPage(activity,bean.giftUser.uid);
                        }
                    });
                    ImageUtils.loadHead(root.findViewById(R.id.iv_rank_head), bean.giftUser.head);

                    LiveBadgeBinder.bindUserLevel(bean.giftUser.level,root.findViewById(R.id.v_level));
                    final TextView tv_rank_name=root.findViewById(R.id.tv_rank_name);
                    tv_rank_name.setText(String.valueOf(bean.giftUser.name));
                    final TextView tv_rank_points=root.findViewById(R.id.tv_rank_points);
                    tv_rank_points.setText(String.valueOf(bean.giftUser.livePoints));
                    root.findViewById(R.id.v_rank).setVisibility(View.VISIBLE);
                }else{
                    root.findViewById(R.id.v_rank).setVisibility(View.GONE);
                }
                root.findViewById(R.id.v_anchor_college).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Analytics.onEvent("end_live_more_guide_btn");
                        LivePageNavigator.openWeb(activity, UrlBuilder.buildUrl("app/anchor_college/main.html"));
                    }
                });
                // Banners are sized to the screen width minus 24 dp and are built only when
                // bannerList has items; otherwise the banner view is hidden.
                if(bean.bannerList!=null && bean.bannerList.size()>0){
                    final RelativeLayout v_banner=root.findViewById(R.id.v_banner);
                    final BannerController bannerController=new BannerController(activity, v_banner, DensityUtil.screenWidth-DensityUtil.dp2px(24.0f), null, 0.0f, new Rect(0, 0, 0, 20));
                    bannerController.setup();
                    bannerController.setData(bean.bannerList);
                }else{
                    root.findViewById(R.id.v_banner).setVisibility(View.GONE);
                }
                Analytics.onEventWithParam("end_live_anchor_page","room_id", String.valueOf(bean.id));
            }else{
                // Viewer body for the other modes: start time and duration, title, close reason,
                // anchor head, follow button and recommendations.
                Analytics.onEventWithParam("end_live_user_page","room_id", String.valueOf(bean.id));
                @SuppressLint("InflateParams")final View root=View.inflate(activity, R.layout.live_view_over_normal_user, null);
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                root.requestFocus();
                final ScrollView sv_body=dialog.findViewById(R.id.sv_body);
                sv_body.addView(root);
                // Same duration format as the anchor body; for example, 59 s prints 00:00:59.
                int logDuration=(int)(bean.end-bean.start)/1000;
                if(logDuration<0){
                    logDuration=0;
                }
                final StringBuffer liveDuration=new StringBuffer();
                liveDuration.append(logDuration/3600<10 ? "0"+logDuration/3600+":" : logDuration/3600+":")
                        .append((logDuration/60)%60<10 ? "0"+(logDuration/60)%60+":" : (logDuration/60)%60+":")
                        .append(logDuration%60<10 ? "0"+logDuration%60 : logDuration%60);
                final TextView tv_time=root.findViewById(R.id.tv_time);
                tv_time.setText("开播时间: "+TimeUtils.formatDate(bean.start)+" | 直播时长: "+liveDuration.toString());
                // The title is set only when non-empty, and a failure while setting it is
                // swallowed, so the rest of the body still builds.
                if(!TextUtils.isEmpty(bean.title)){
                    try{
                        final TextView ll_title=root.findViewById(R.id.tv_title);
                        ll_title.setText(bean.title);
                    }catch(Exception e){
                    }
                }

                // The close reason row is hidden when the bean has no reason.
                if(!TextUtils.isEmpty(bean.closeReason)){
                    final TextView tv_reason=root.findViewById(R.id.tv_reason);
                    tv_reason.setText(bean.closeReason);
                }else{
                    root.findViewById(R.id.tv_reason).setVisibility(View.GONE);
                }
                ImageUtils.loadHead(root.findViewById(R.id.iv_head), bean.head);
                final TextView tv_prompt=root.findViewById(R.id.tv_prompt);
                final View v_follow=root.findViewById(R.id.v_follow);
                // isQK takes precedence: prompt and follow button are both hidden even when
                // isFollow is false.
                if(bean.isQK){
                    tv_prompt.setVisibility(View.GONE);
                    v_follow.setVisibility(View.GONE);
                }else if(bean.isFollow){
                    tv_prompt.setText("谢谢你的收听，记得下次再来~");
                    v_follow.setVisibility(View.GONE);
                }else{
                    tv_prompt.setText("关注主播，不错过下次直播。");
                    v_follow.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(final View v){
                            Map<String, String> data = new HashMap<>();
                            data.put("from", "直播结束页_关注");
                            // An exception while reading the room id leaves room_id out of the
                            // map, and the click carries on.
                            try {
                                data.put("room_id", "" + modeView.roomBean.id);
                            }catch (Exception ex){}
                            if(handleLoginPageClick(null, null, null, data)){
                                return;
                            }
                            Analytics.onEventWithParam("end_live_click_follow_anchor", "room_id", String.valueOf(bean.id));
                            // Follows the anchor by bean.uid; the runnable passed in disables and
                            // hides the button afterwards.
                            TimeUtil.follow(activity, bean.uid, true, 1, new Runnable(){
                                @Override
                                public void run(){
                                    try {
                                        v_follow.setEnabled(false);
                                        v_follow.setVisibility(View.INVISIBLE);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }, null, true);
                        }
                    });
                }
                final View v_list_tag=root.findViewById(R.id.v_list_tag);
                final RecyclerView rv_live=root.findViewById(R.id.rv_live);
                // Recommendations come from a JSON array and use a 2-column staggered grid with 12
                // spacing. The change button gets a RecommendChangeListener that starts paging
                // from bean.recommendLastTms. A null or empty array hides the tag and the list.
                if(bean.recommendJsonArray!=null && bean.recommendJsonArray.length()>0){
                    final TextView tv_list_tag=root.findViewById(R.id.tv_list_tag);
                    tv_list_tag.setText("精彩推荐");
                    v_list_tag.setVisibility(View.VISIBLE);
                    rv_live.setLayoutManager(new FullyStaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
                    rv_live.addItemDecoration(new StaggeredDividerItemDecoration(12));
                    final RecyclerViewAdapter adapter=LiveRecommendAdapters.create(activity);
                    rv_live.setAdapter(adapter);
                    adapter.loadDataJsonArray(bean.recommendJsonArray);
                    final ImageView iv_change=root.findViewById(R.id.iv_change);
                    final View v_change=root.findViewById(R.id.v_change);
                    v_change.setVisibility(View.VISIBLE);
                    // this is the activity here, which the listener later passes to
                    // getHostActivity.
                    v_change.setOnClickListener(new RecommendChangeListener(this, bean, iv_change, adapter, rv_live));
                }else{
                    v_list_tag.setVisibility(View.GONE);
                    rv_live.setVisibility(View.GONE);
                }
            }
            dialog.show();
        }
    }

    public void showEnteringTip(){
        showLoadingDialogInternal("正在进入直播间", false);
    }

    @Override
    public void onInitListener() {
        setTouchEnabled(false);
        showEnteringTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!=Activity.RESULT_OK){
            return;
        }
        if(modeView!=null && requestCode>103){
            modeView.onActivityResult(requestCode, resultCode, data);
        }
        if(modeView!=null && modeView.isFinishing){
            modeView.onRoomActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        state=4;
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this);
        CommonViewHelper.applyWindowStyle(this);
        LiveTcpManager.dispatchClose();
        ensureEventBus();
        initBindingView(binding=LiveActivityRoomBinding.inflate(getLayoutInflater()));
        IntentFilter filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeDialogsReceiver=new CloseDialogsReceiver();
        registerReceiver(closeDialogsReceiver, filter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
        overridePendingTransition(R.anim.common_in_from_down, 0);
    }

    @Override
    public void onPause(){
        if(modeView!=null && modeView.isFinishing){
            modeView.showIntro();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_APPLY_CALL YES");
                    // The apply action runs only when modeView.anchorOnlyPlay is set; otherwise
                    // the grant is just logged.
                    if (modeView.anchorOnlyPlay) {
                        modeView.applyInteractive();
                    }
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_APPLY_CALL NO PROMPT");
                    recordPermissionDialog = ListDialog.createPermissionDialog(activity, "录音、读写手机存储", false);
                    recordPermissionDialog.setType(101);
                    recordPermissionDialog.show();
                    return;
                }
                LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_APPLY_CALL NO");
                return;
            case 102:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_CALL YES");
                    modeView.acceptInviteCall();
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_CALL NO PROMPT");
                    recordPermissionDialog = ListDialog.createPermissionDialog(activity, "录音、读写手机存储", false);
                    recordPermissionDialog.setType(102);
                    recordPermissionDialog.show();
                    return;
                }
                LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_CALL NO");
                return;
            case 103:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_ANCHOR YES");
                    modeView.acceptInviteAnchor();
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_ANCHOR NO PROMPT");
                    recordPermissionDialog = ListDialog.createPermissionDialog(activity, "录音、读写手机存储", false);
                    recordPermissionDialog.setType(103);
                    recordPermissionDialog.show();
                    return;
                }
                LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_INVITE_ANCHOR NO");
                return;
            case 104:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    // Code 104 has no action on grant; only its dialog path matches the others.
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_SCREEN_CAPTURE YES");
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_SCREEN_CAPTURE NO PROMPT");
                    recordPermissionDialog = ListDialog.createPermissionDialog(activity, "录音、读写手机存储", false);
                    recordPermissionDialog.setType(104);
                    recordPermissionDialog.show();
                    return;
                }
                LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_RECORD_SCREEN_CAPTURE NO");
                return;
            // Code 6 covers the room's own permissions. On grant, the current page's fragment
            // initializes its mode with the current requestSeq. A permanent denial shows
            // livePermissionDialog, whose list has one more item when repository.isSelfLive(). A
            // plain denial exits with a toast.
            case 6:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_LIVE YES");
                    fragmentAdapter.getFragment(binding.viewPager.getCurrentItem()).initMode(false, repository.requestSeq);
                    return;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_LIVE NO PROMPT");
                    livePermissionDialog = ListDialog.createPermissionDialog(activity, repository.isSelfLive() ? "拍照、读写手机存储、录音" : "拍照、读写手机存储", false);
                    livePermissionDialog.show();
                    return;
                } else {
                    LogUtil.info("LiveRoomActivity", "REQ_PERMISSION_LIVE NO");
                    exitWithMessage("获取应用权限失败", false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CommonOtherManager.triggerHide runs for the user's own room, or when the mode view is
        // the anchor.
        if (isOwnRoom) {
            CommonOtherManager.triggerHide();
        } else if (modeView != null && modeView.isAnchor) {
            CommonOtherManager.triggerHide();
        }
        if (modeView != null && modeView.isFinishing) {
            modeView.refreshFollowState();
        }
        // When the live permission dialog is still showing but the permissions are now held, it
        // closes and the code 6 grant step runs.
        if (livePermissionDialog != null && livePermissionDialog.isShowing() && LiveSdk.hasLivePermissions(activity, false)) {
            livePermissionDialog.cancel();
            fragmentAdapter.getFragment(binding.viewPager.getCurrentItem()).initMode(false, repository.requestSeq);
        }
        // Nothing more happens unless the record dialog is showing and the permissions for its
        // type are now granted.
        if (recordPermissionDialog == null || !recordPermissionDialog.isShowing() || !PermissionUtils.hasPermissionsForType(activity, recordPermissionDialog.getType(), false)) {
            return;
        }
        recordPermissionDialog.cancel();
        // Dispatches on the request code stored as the dialog type; 104 and any other type only
        // close the dialog.
        switch (recordPermissionDialog.getType()) {
            case 101:
                if (modeView.anchorOnlyPlay) {
                    modeView.applyInteractive();
                    return;
                }
                return;
            case 102:
                modeView.acceptInviteCall();
                return;
            case 103:
                modeView.acceptInviteAnchor();
                return;
            default:
                return;
        }
    }

    @Override
    public void onLoginSuccess() {
        if (overDialogShown) {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return repository.getOverInfo(overBean);
                }

                @Override
                public void loadOK(View view, Object result) {
                    if (overDialog != null) {
                        overDialog.dismiss();
                    }
                    showOverDialog((LiveOverBean) result);
                }
            };
            return;
        }
        if (!tryAcquireEnter()) {
            return;
        }
        if (modeView != null && modeView.isFinishing) {
            modeView.dismissDialogs();
            dismissAllDialogs();
            // pendingLiveUid goes back to the current room, and forceRefresh lets onPageSelected
            // reload the same position.
            repository.pendingLiveUid = repository.liveUid;
            forceRefresh = true;
            pageChangeCallback.onPageSelected(binding.viewPager.getCurrentItem());
        }
    }

    /**
     * Static accessor that RecommendChangeListener uses to hand the activity field to
     * RecommendLoadTask.
     */
    public static BaseActivity getHostActivity(LiveRoomActivity liveRoomActivity) {
        return liveRoomActivity.activity;
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. For the reason homekey, an analytics event with the
     * room id is sent only when the app is in the foreground and the mode view is an anchor able
     * to send messages. recentapps and other reasons do nothing. A missing reason returns early,
     * and any exception, such as from a null action, is printed and dropped.
     */
    public class CloseDialogsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (!action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    return;
                }
                String reason = intent.getStringExtra("reason");
                if (reason == null)
                    return;
                LogUtil.info("LiveRoomActivity", "HomeKeyBroadCastReceiver " + reason + " isResumed " + resumed);
                switch (reason) {
                    case "homekey":
                        if (ActivityStack.isForeground && modeView != null && modeView.canSendMsg() && modeView.isAnchor) {
                            Analytics.onEventWithParam("anchor_living_minimize_backstage", "room_id", String.valueOf(modeView.roomBean.id));
                        }
                        break;
                    case "recentapps":
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
