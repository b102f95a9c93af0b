/*
 * Shows a live room's cover and frame choices as two horizontal lists, with a preview of the
 * current cover and the user's name, and tracks which cover and frame the user picks. parseIntent
 * stores the cover URL before initView builds the views, the adapters and the listeners. fetchData
 * asks the repository for the cover decoration config, and onDataLoaded builds both lists with a
 * default entry first and marks the ids from the config as selected. The selection listeners lead
 * to onItemSelected, which keeps the choice in selectedCover or selectedFrame and loads its image
 * into the matching preview.
 */
package com.qk.live.room.coverdecorate;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoverAdapter;
import unnamed.CoverConfirmListener;
import unnamed.CoverSelectListener;
import unnamed.FrameSelectListener;
import unnamed.ImageLoader;
import unnamed.LiveRoomRepository;
import unnamed.UserManager;

/**
 * 封面装饰界面
 */
public class LiveCoverDecorateActivity extends MyActivity {

    /**
     * Cover and frame picker. Type 1 means cover and type 2 means frame throughout the adapters,
     * setSelected and onItemSelected.
     */
    public SimpleDraweeView selectedCoverImage;
    public SimpleDraweeView selectedFrameImage;
    public TextView coverNameText;
    public SimpleDraweeView coverImage;
    public RecyclerView coverRecycler;
    public RecyclerView frameRecycler;
    public View coverMoreView;
    public View frameMoreView;

    public CoverAdapter coverAdapter;
    public CoverAdapter frameAdapter;
    /**
     * Both lists stay null until onDataLoaded fills them with the default entry followed by the
     * entries from the config.
     */
    public List<LiveCoverDecorateBean.CoverItem> coverItems;
    public List<LiveCoverDecorateBean.CoverItem> frameItems;
    //已选中的封面和边框
    public LiveCoverDecorateBean.CoverItem selectedCover;
    /**
     * These are set only in onItemSelected, so they stay null until an item is picked.
     */
    public LiveCoverDecorateBean.CoverItem selectedFrame;

    public String coverUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cover_decorate);
    }

    @Override
    public void initView() {
        initTitle("封面装饰");
        coverNameText = (TextView) findViewById(R.id.tv_live_cover_decorate_name);
        coverImage = (SimpleDraweeView) findViewById(R.id.fv_live_cover_decorate_cover);
        selectedCoverImage = (SimpleDraweeView) findViewById(R.id.fv_live_cover_decorate_selected_cover);
        selectedFrameImage = (SimpleDraweeView) findViewById(R.id.fv_live_cover_decorate_selected_frame);
        coverRecycler = (RecyclerView) findViewById(R.id.rv_live_cover_decorate_cover);
        frameRecycler = (RecyclerView) findViewById(R.id.rv_live_cover_decorate_frame);
        coverMoreView = findViewById(R.id.iv_live_cover_decorate_cover_expand);
        frameMoreView = findViewById(R.id.iv_live_cover_decorate_frame_expand);

        coverAdapter = new CoverAdapter(activity, 1);
        frameAdapter = new CoverAdapter(activity, 2);
        coverRecycler.setAdapter(coverAdapter);
        frameRecycler.setAdapter(frameAdapter);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager coverLayoutManager = new LinearLayoutManager(activity);
        coverLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coverRecycler.setLayoutManager(coverLayoutManager);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(activity);
        frameLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecycler.setLayoutManager(frameLayoutManager);

        // coverUrl comes from parseIntent, so it must already be set when the view is built.
        ImageLoader.load(coverImage, coverUrl);
        ((TextView) findViewById(R.id.tv_name))
                .setText(UserManager.getName());
        //确定选择按钮
        findViewById(R.id.tv_live_cover_decorate_confirm)
                .setOnClickListener(new CoverConfirmListener(this));
        // Type 1 events go to CoverSelectListener and type 2 events go to FrameSelectListener,
        // matching the types the adapters were built with.
        coverAdapter.setOnSelectListener(new CoverSelectListener(this));
        frameAdapter.setOnSelectListener(new FrameSelectListener(this));
    }

    @Override
    public void initData() {
        loadData((View) null);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        coverUrl = intent.getStringExtra("cover");
        return true;
    }

    @Override
    public void onDataLoaded(Object data) {
        //把默认项放到首位
        LiveCoverDecorateBean.CoverItem none = new LiveCoverDecorateBean.CoverItem();
        // This one object goes into both lists, so a change to it shows up in each list.
        none.name = "默认";
        none.id = 0;
        coverItems = new ArrayList<>();
        frameItems = new ArrayList<>();
        coverItems.add(none);
        frameItems.add(none);
        // The cast expects fetchData to have returned a LiveCoverDecorateBean, and covers and
        // frames must not be null, since ArrayList.addAll throws on a null collection.
        LiveCoverDecorateBean favourConfig = (LiveCoverDecorateBean) data;
        // The server lists are added after the default item, which keeps it at index 0.
        coverItems.addAll(favourConfig.covers);
        frameItems.addAll(favourConfig.frames);
        // The lists must be filled before updating, because each update hands its list to the
        // adapter.
        updateCoverList(favourConfig.coverId);
        updateFrameList(favourConfig.frameId);
    }

    @Override
    public Object fetchData() {
        return LiveRoomRepository.getInstance().getCoverDecorate();
    }

    /**
     * 刷新封面列表，超过4项时显示展开标志
     */
    public final void updateCoverList(int id) {
        // The adapter's items are replaced before setSelected runs, so the selection is applied to
        // the new list. The id is the coverId from the config.
        coverAdapter.setItems(coverItems);
        coverAdapter.setSelected(id, 1);
        // The count includes the default item. For example, 4 server covers make 5 entries, which
        // shows the expand mark.
        if (coverItems.size() > 4) {
            coverMoreView.setVisibility(View.VISIBLE);
            return;
        }
        coverMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新边框列表，超过4项时显示展开标志
     */
    public final void updateFrameList(int id) {
        frameAdapter.setItems(frameItems);
        frameAdapter.setSelected(id, 2);
        // The frame list uses the same threshold. For example, 3 server frames make 4 entries and
        // the expand mark stays hidden.
        if (frameItems.size() > 4) {
            frameMoreView.setVisibility(View.VISIBLE);
            return;
        }
        frameMoreView.setVisibility(View.GONE);
    }

    /**
     * 条目选择事件
     */
    public void onItemSelected(int type, LiveCoverDecorateBean.CoverItem item) {
        // Any type other than 1 is treated as a frame. Only covers also update the name text.
        if (type == 1) {
            selectedCover = item;
            // The default entry built in onDataLoaded sets no url, so picking it hands a null url
            // to ImageLoader.
            ImageLoader.load(selectedCoverImage, selectedCover.url);
            coverNameText.setText(item.name);
        } else {
            // The same happens for frames: picking the default frame hands ImageLoader a null url,
            // and coverNameText keeps the last cover's name.
            selectedFrame = item;
            ImageLoader.load(selectedFrameImage, selectedFrame.url);
        }
    }

}
