/*
 * Wraps one item view and finds its child views by id, caching each lookup in a SparseArray so
 * later binds of a recycled row skip findViewById. Every setter goes through getView, applies one
 * change and returns this, so an adapter can chain calls such as setText(...).setVisibility(...).
 * Picture setters hand the found view and URL to ImageUtils in one of its display styles, and
 * several methods are plain aliases of another. Ids must belong to views inside itemView of the
 * type the setter needs.
 */
package com.qk.lib.common.view.rv.recycleradapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ImageUtils;

/**
 * A row of a RecyclerViewAdapter. It keeps the views it has looked up and sets their text,
 * images and listeners by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView. Entries stay for the holder's lifetime
     * because the item view they come from never changes.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A miss is looked up under itemView only. A null result is stored too, so an absent id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a caller that assigns to the wrong view type, as with setText on an
        // ImageView id, gets a ClassCastException at that assignment.
        return (V) view;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setBackgroundResource(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
        return this;
    }

    /**
     * Loads the picture at url into the view, cropped to fill it.
     */
    public RecyclerViewHolder setImageUrl(int id, String url) {
        ImageUtils.displayCenterCrop(getView(id), url);
        return this;
    }

    /**
     * setImage and loadImage are aliases of setImageUrl.
     */
    public RecyclerViewHolder setImage(int id, String url) {
        return setImageUrl(id, url);
    }

    public RecyclerViewHolder loadImage(int id, String url) {
        return setImageUrl(id, url);
    }

    /**
     * Loads a head picture, with the head placeholder while it loads.
     */
    public RecyclerViewHolder setHeadImageUrl(int id, String url) {
        ImageUtils.displayHeadPlaceholder(getView(id), url);
        return this;
    }

    /**
     * setHeadImage, setHead, setAvatar and loadHead all delegate to setHeadImageUrl.
     */
    public RecyclerViewHolder setHeadImage(int id, String url) {
        return setHeadImageUrl(id, url);
    }

    public RecyclerViewHolder setHead(int id, String url) {
        return setHeadImageUrl(id, url);
    }

    public RecyclerViewHolder setAvatar(int id, String url) {
        return setHeadImageUrl(id, url);
    }

    public RecyclerViewHolder loadHead(int id, String url) {
        return setHeadImageUrl(id, url);
    }

    /**
     * Loads the picture with its corners rounded by radius pixels.
     */
    public RecyclerViewHolder setRoundImageUrl(int id, String url, int radius) {
        ImageUtils.displayWithRadius(getView(id), url, radius);
        return this;
    }

    /**
     * setRoundedImageUrl and the three-argument setRoundImage delegate to setRoundImageUrl.
     */
    public RecyclerViewHolder setRoundedImageUrl(int id, String url, int radius) {
        return setRoundImageUrl(id, url, radius);
    }

    public RecyclerViewHolder setRoundImage(int id, String url, int radius) {
        return setRoundImageUrl(id, url, radius);
    }

    /**
     * Rounded picture; cornerMode picks which corners are rounded (0: all).
     */
    public RecyclerViewHolder setRoundImage(int id, String url, int radius, int cornerMode) {
        ImageUtils.displayWithCornerMode(getView(id), url, radius, cornerMode);
        return this;
    }

    /**
     * The corner mark picture: shown with the picture at url, hidden when there is none.
     */
    public RecyclerViewHolder setMark(int id, String url) {
        View view = getView(id);
        // TextUtils.isEmpty treats null and a zero-length url alike. GONE rather than INVISIBLE
        // frees the mark's space, and VISIBLE is restored before loading because a recycled row
        // may have hidden it.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ImageUtils.displayFitCenter(view, url);
        }
        return this;
    }
}
