/*
 * Lists profile covers in a list view. setData replaces the list and setSelectedIndex records the
 * id in use; each then redraws the list. getView reuses a row image view when one is passed in,
 * loads the cover url into it and frames the cover whose id matches selectedId. A tap passes the
 * row position and 0 to the listener.
 */
package com.qk.freshsound.module.profile;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;

/**
 * The preset covers of the profile cover page, one a row; the one in use is framed, and a tap
 * hands the row's index to the listener.
 */
public class CoverAdapter extends BaseListAdapter {
    public ItemClickListener listener;
    public List<ProfileCoverInfo> covers = new ArrayList<>();
    /**
     * Compared with each cover's id, not with a row position.
     */
    public int selectedId;

    public CoverAdapter(MyActivity activity, ItemClickListener listener) {
        this.activity = activity;
        this.context = activity;
        this.listener = listener;
    }

    /** The id of the cover in use. */
    public void setSelectedIndex(int coverId) {
        selectedId = coverId;
        notifyDataSetChanged();
    }

    public void setData(List<ProfileCoverInfo> covers) {
        // Null becomes an empty list, so getCount returns 0 instead of failing.
        this.covers = covers == null ? new ArrayList<ProfileCoverInfo>() : covers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return covers.size();
    }

    @Override
    public ProfileCoverInfo getItem(int position) {
        return covers.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView row = (ImageView) convertView;
        // A recycled row already has its size and scale type, so only a fresh row is set up here.
        if (row == null) {
            row = new ImageView(context);
            // Rows are full width and 120 dp tall.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(120)));
            row.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ProfileCoverInfo info = getItem(position);
        ImageUtils.displayDefault(row, info.url);
        // The selected cover gets 3 dp of padding over a colored background, which shows as a
        // frame. Other rows are reset to no padding and a transparent background, because a
        // recycled row may still carry an old frame.
        int pad = info.id == selectedId ? DensityUtil.dpToPx(3) : 0;
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(info.id == selectedId ? Color.parseColor("#FFFF6A4D") : Color.TRANSPARENT);
        // The listener is set again on each bind, so a recycled row reports its current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, 0);
            }
        });
        return row;
    }
}
