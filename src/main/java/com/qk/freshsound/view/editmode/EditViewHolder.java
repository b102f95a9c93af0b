/*
 * A base row holder that resolves the row's editable parts once, in its constructor, through
 * abstract lookups that subclasses implement. EditAdapter then uses these views for slide
 * registration, reveal and delete handling, drag start, and audio state display. The lookups run
 * during the super constructor call, so subclass fields are not yet initialized when they execute.
 */
package com.qk.freshsound.view.editmode;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EditViewHolder extends RecyclerView.ViewHolder {
    public EditLayout layout;
    public View content;
    public View revealArea;
    public ImageView thumbnail;
    public View deleteButton;
    public View sortHandle;
    public View sortIndicator;

    public EditViewHolder(View itemView) {
        super(itemView);
        layout = findLayout(itemView);
        content = findContent(itemView);
        revealArea = findRevealArea(itemView);
        thumbnail = findThumbnail(itemView);
        deleteButton = findDeleteButton(itemView);
        sortHandle = findSortHandle(itemView);
        sortIndicator = findSortIndicator(itemView);
    }

    /**
     * The row's slide container, which EditAdapter registers and gives a drag-state listener.
     */
    public abstract EditLayout findLayout(View itemView);

    //将要移动到contentView层的View
    public abstract View findContent(View itemView);

    //将会显示编辑按钮的区域
    public abstract View findRevealArea(View itemView);

    //列表元素的缩略图，用于播放状态下置灰
    public abstract ImageView findThumbnail(View itemView);

    //删除按钮的View
    public abstract View findDeleteButton(View itemView);

    //排序按钮的View
    public abstract View findSortHandle(View itemView);

    /**
     * Shown while this row's AudioInfo is being sorted and hidden otherwise; EditRecyclerView
     * clears it for all rows when the gesture ends.
     */
    public abstract View findSortIndicator(View itemView);
}
