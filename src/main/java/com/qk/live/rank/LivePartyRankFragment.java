/*
 * Shows one party rank list for a given type and category. The first three entries fill a header
 * with avatars, levels, names and gold counts, the rest go to LivePartyRankAdapter as rows, and a
 * bottom bar shows the current user's own rank. bindBean needs the header views, layout manager
 * and adapter that initView creates. The first load in initData and each refresh in onRefresh
 * fetch the same page from the room repository and pass it to bindBean, which splits the list and
 * updates the empty view and the user's bar. Tapping a header slot or a row calls the room view's
 * sendGiftWithText for that user.
 */
package com.qk.live.rank;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.R;
import com.qk.live.bean.LivePartyRankBean;
import com.qk.live.databinding.LiveFragmentPartyRankBinding;
import com.qk.live.room.LiveRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.ImageUtils;
import unnamed.LayoutManagers;
import unnamed.LiveBadgeBinder;
import unnamed.LiveRoomRepository;
import unnamed.UserManager;

public class LivePartyRankFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    public LiveFragmentPartyRankBinding binding;

    public View headerView;

    /**
     * Serves the rank request made by both initData and onRefresh.
     */
    public LiveRoomRepository manager = LiveRoomRepository.getInstance();

    /**
     * Holds at most the first three entries, those shown in the header, or null when the list came
     * back empty; header taps read from it by slot index.
     */
    public List<LivePartyRankBean.LiveRankClass> rankList;

    public LinearLayoutManager layoutManager;

    /**
     * The user's own rank from the last response; 0 or less means unranked, and tapping the bar
     * then does not scroll.
     */
    public int mineIndex;
    public int type;
    public int category;
    public LivePartyRankAdapter adapter;
    public boolean superRank;

    public static LivePartyRankFragment newInstance(int type, int category, boolean superRank) {
        LivePartyRankFragment fragment = new LivePartyRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("cat", category);
        bundle.putBoolean("super", superRank);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            category = arguments.getInt("cat");
            superRank = arguments.getBoolean("super");
        }
        setContentBinding(binding = LiveFragmentPartyRankBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initView() {
        // vMine starts hidden for a visitor (isLoggedIn() reads the visitor mode) and shown
        // otherwise. The superRank check further down runs after this, so it hides the bar in
        // either case.
        if (activity.isLoggedIn()) {
            binding.vMine.setVisibility(View.GONE);
        } else {
            binding.vMine.setVisibility(View.VISIBLE);
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_view_party_rank_header, null);
        bindHeaderViews();
        // scrollToRank relies on this cast to LinearLayoutManager for scrollToPositionWithOffset.
        layoutManager = (LinearLayoutManager) LayoutManagers.createHorizontalLayoutManager(binding.xrvLiveRank, true);
        binding.xrvLiveRank.setLoadingListener(this);
        // Load more is turned off; each load fetches one whole page and replaces the list.
        binding.xrvLiveRank.setLoadMoreEnabled(false);
        adapter = new LivePartyRankAdapter(getActivity(), category);
        // The header holding the top three is added to the adapter before the adapter is set on
        // the recycler view.
        adapter.addHeaderView(headerView);
        binding.xrvLiveRank.setAdapter(adapter);
        binding.vMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineIndex <= 0) {
                    return;
                }
                scrollToRank(mineIndex);
            }
        });
        if (superRank) {
            binding.vMine.setVisibility(View.GONE);
        }

        if (category == 1) {
            binding.vGold.setBackgroundResource(R.drawable.live_ic_point_live_rank);
        }
    }

    @Override
    public void initData() {
        // The first load; a failure is ignored and leaves the views as initView set them.
        new AsyncLoadTask(activity,false){
            @Override
            public Object loadData() {
                return manager.getPartyRankByPage(type,category);
            }
            
            
            @Override
            public void loadOK(View view, Object o) {
                LivePartyRankBean body = (LivePartyRankBean) o;
                bindBean(body);
            }

            @Override
            public void loadFail(View view) {
                
            }
        };

    }

    /**
     * Looks up the three header slots through the parallel id arrays declared below, so index i in
     * every view array is place i+1. Each name's original text colours are saved so that
     * bindTopThree can restore them after a slot has shown the grey placeholder.
     */
    public void bindHeaderViews() {
        for (int i = 0; i < 3; i++) {
            headViews[i] = headerView.findViewById(headIds[i]);
            levelViews[i] = headerView.findViewById(headLevelIds[i]);
            nameViews[i] = headerView.findViewById(nameIds[i]);
            nameColors[i] = nameViews[i].getTextColors();
            goldViews[i] = headerView.findViewById(goldIds[i]);
            goldTextViews[i] = headerView.findViewById(goldTextIds[i]);
            pointViews[i] = headerView.findViewById(pointIds[i]);
            if (category == 1) {
                pointViews[i].setImageResource(R.drawable.live_ic_point_live_rank);
            }
        }

        int[] idsItem = {R.id.v_rank_1, R.id.v_rank_2, R.id.v_rank_3};
        View[] viewsItem = new View[3];
        for (int i = 0; i < 3; i++) {
            final int index = i;
            viewsItem[i] = headerView.findViewById(idsItem[i]);
            viewsItem[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankList==null){
                     return;
                    }
                    // Slot index i maps to rankList.get(i), so a tap on an unfilled slot does
                    // nothing. For example, with two entries a tap on the third slot returns here.
                    if (rankList.size() <= index) {
                        return;
                    }
                    LivePartyRankBean.LiveRankClass item = rankList.get(index);
                    if (item == null) {
                        return;
                    }
                    LiveRoomActivity roomActivity = (LiveRoomActivity) activity;
                    roomActivity.modeView.sendGiftWithText(item.uid, item.name, item.head, item.role);

                    Map<String, String> map = new HashMap<>();
                    map.put("room_id",String.valueOf(LiveRoomRepository.getInstance().liveId));
                    map.put("user_id",String.valueOf(item.uid));
                    Analytics.onEventWithParams("live_room_click_rank_party_user_head",map);
                }
            });
        }
    }

    public int[] headIds = {R.id.iv_rank_head_1, R.id.iv_rank_head_2, R.id.iv_rank_head_3};
    public int[] headLevelIds = {R.id.v_rank_head_level_1, R.id.v_rank_head_level_2, R.id.v_rank_head_level_3};
    public int[] nameIds = {R.id.tv_rank_name_1, R.id.tv_rank_name_2, R.id.tv_rank_name_3};
    public int[] goldIds = {R.id.v_rank_head_gold_1, R.id.v_rank_head_gold_2, R.id.v_rank_head_gold_3};
    public int[] goldTextIds = {R.id.tv_rank_gold_1, R.id.tv_rank_gold_2, R.id.tv_rank_gold_3};
    public int[] pointIds = {R.id.iv_rank_point_1, R.id.iv_rank_point_2, R.id.iv_rank_point_3};
    public SimpleDraweeView[] headViews = new SimpleDraweeView[3];
    public View[] levelViews = new View[3];
    public TextView[] nameViews = new TextView[3];
    public View[] goldViews = new View[3];
    public TextView[] goldTextViews = new TextView[3];
    public ImageView[] pointViews = new ImageView[3];
    private ColorStateList[] nameColors = new ColorStateList[3];


    /**
     * Expects at most three entries, since each view array has three slots. Unfilled slots get a
     * blank avatar, a hidden level and an invisible gold view, and filled slots get the entry's
     * data and their saved name colour. With one entry, slots 2 and 3 get the grey placeholder
     * name; with null, all three do.
     */
    public void bindTopThree(List<LivePartyRankBean.LiveRankClass> list) {
        // Starts at the first unfilled slot: a list of 2 clears only index 2, and null clears
        // indexes 0 to 2.
        for (int i = list == null ? 0 : list.size(); i < 3; i++) {
            headViews[i].setImageURI((String) null);
            levelViews[i].setVisibility(View.GONE);
            goldViews[i].setVisibility(View.INVISIBLE);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LivePartyRankBean.LiveRankClass item = list.get(i);
                ImageUtils.displayHeadPlaceholder(headViews[i], item.head);
                LiveBadgeBinder.bindUserLevel(item.level, levelViews[i]);
                nameViews[i].setText(item.name);
                nameViews[i].setTextColor(nameColors[i]);
                goldTextViews[i].setText("" + item.gold);
                goldViews[i].setVisibility(View.VISIBLE);
            }
            switch (list.size()) {
                case 1:
                    nameViews[1].setText("虚位以待");
                    nameViews[1].setTextColor(Color.parseColor("#66F8F8F8"));
                    nameViews[2].setText("虚位以待");
                    nameViews[2].setTextColor(Color.parseColor("#66F8F8F8"));
                    break;
                case 2:
                    nameViews[2].setText("虚位以待");
                    nameViews[2].setTextColor(Color.parseColor("#66F8F8F8"));
                    break;
            }
        } else {
            for (int i = 0; i < 3; i++) {
                nameViews[i].setText("虚位以待");
                nameViews[i].setTextColor(Color.parseColor("#66F8F8F8"));
            }
        }
    }

    //绑定接口
    public final void bindBean(LivePartyRankBean body) {
        // A null body or list shows the empty view and returns at once, so the rows, header and
        // own-rank bar bound earlier stay as they were.
        if (body == null || body.list==null) {
            binding.vRankEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mineIndex = body.mine_index;
        bindMine(body.mine_index, body.mine_gold, body.mine_head);

        binding.vRankEmpty.setVisibility(View.GONE);
        // Splits the list at three. With 5 entries, entries 0–2 fill the header and entries 3–4
        // become rows that the adapter numbers 4 and 5. rankList is a subList view backed by
        // body.list.
        if (body.list.size() > 3) {
            rankList = body.list.subList(0, 3);
            bindTopThree(rankList);
            adapter.loadData(body.list.subList(3, body.list.size()));
        } else if (body.list.size() == 0) {
            binding.vRankEmpty.setVisibility(View.VISIBLE);
            rankList=null;
            bindTopThree(null);
            adapter.loadData(new ArrayList<LivePartyRankBean.LiveRankClass>());
        } else {
            rankList = body.list;
            bindTopThree(rankList);
            adapter.loadData(new ArrayList<LivePartyRankBean.LiveRankClass>());
        }

    }

    /**
     * Fills the own-rank bar. Rank 42 shows 42 with the gold count in yellow. Rank 150 shows 99+.
     * Rank 0 or below shows a dash, hides the gold icon and shows the unranked label in grey.
     */
    public void bindMine(int rank, int count, String head) {
        binding.tvRank.setText(rank > 0 ? rank + "" : "-");
        // Overrides the text just set, so any rank above 99 reads 99+.
        if (rank > 99) {
            binding.tvRank.setText("99+");
        }
        ImageUtils.displayHeadPlaceholder(binding.ivHead, head);
        binding.tvName.setText(UserManager.getNickname());
        if (rank > 0) {
            binding.tvCount.setTextColor(Color.parseColor("#FFD600"));
            binding.tvCount.setText("" + count);
            binding.vGold.setVisibility(View.VISIBLE);
        } else {
            binding.vGold.setVisibility(View.GONE);
            binding.tvCount.setText("未上榜");
            binding.tvCount.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Brings adapter position rank - 2 to the top: rank 10 scrolls to position 8, and ranks 2 and
     * lower scroll to position 0.
     */
    public void scrollToRank(int rank) {
        int index = rank - 2;
        if (index <= 0) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Refresh runs the same request as initData, through a task tied to the recycler view, and
     * rebinds the whole result.
     */
    @Override
    public void onRefresh() {
        new ListLoadTask(activity,binding.xrvLiveRank,true){
            @Override
            public Object loadData() {
                return manager.getPartyRankByPage(type,category);
            }

            @Override
            public void onLoadSuccess(Object o) {
                LivePartyRankBean body = (LivePartyRankBean) o;
                bindBean(body);
            }
        };
    }
}
