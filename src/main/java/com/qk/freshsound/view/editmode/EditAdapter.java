/*
 * Base adapter for an editable list whose rows are EditLayout slide containers. It records every
 * bound row's layout so edit mode can open or close all of them at once. It tracks, through each
 * layout's drag-state listener, which layout has slid to its extra panel. Each row gets touch
 * handlers: the reveal area slides the extra panel in, the delete button removes the item, and the
 * sort handle starts a drag through the callback that EditRecyclerView installs. Subclasses supply
 * the view holder and item binding; rows holding AudioInfo also get playback dimming and a sort
 * indicator.
 */
package com.qk.freshsound.view.editmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.audiotool.addaudio.AudioInfo;

import java.util.ArrayList;

import unnamed.LogUtil;
import unnamed.ToastUtil;

public abstract class EditAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<T> items;
    public EditLayout.ItemDragCallback dragCallback;
    /**
     * The layout that last reported opening through revealExtra; it is cleared when that layout
     * closes or is opened again, and on every delete.
     */
    public EditLayout currentLayout;
    /**
     * Grows by one for each distinct EditLayout bound; rebinding a recycled holder reuses its
     * layout, so the contains check keeps entries unique, and entries are never removed.
     */
    public ArrayList<EditLayout> layouts = new ArrayList<>();
    public boolean editMode;
    public final String tag = EditAdapter.class.getSimpleName();

    public EditAdapter(Context pContext, ArrayList<T> pItems) {
        context = pContext;
        items = pItems;
    }

    public abstract EditViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(EditViewHolder holder, int position);

    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public EditLayout getCurrentLayout() {
        return currentLayout;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public final void closeAllLayouts() {
        for (EditLayout layout : layouts) {
            layout.close();
        }
    }

    public final void openAllLayouts() {
        for (EditLayout layout : layouts) {
            layout.open();
        }
    }

    /**
     * open and close animate the rows that are already laid out, while setEdit only stores the
     * flag that the next onLayout pass uses for static positions.
     */
    public void setEditMode(boolean pIsEditMode) {
        editMode = pIsEditMode;
        if (pIsEditMode) {
            openAllLayouts();
        } else {
            closeAllLayouts();
        }
        for (EditLayout layout : layouts) {
            layout.setEdit(pIsEditMode);
        }
    }

    public void setDragCallback(EditLayout.ItemDragCallback pDragCallback) {
        dragCallback = pDragCallback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EditViewHolder holder1 = (EditViewHolder) holder;
        final EditLayout layout = holder1.layout;
        if (!layouts.contains(layout)) {
            layouts.add(layout);
        }
        layout.setEdit(editMode);
        bindItem(holder1, position);

        if (items.get(position) instanceof AudioInfo) {
            // Audio with a positive play time counts as in use: its thumbnail is drawn at half
            // opacity and it cannot be removed.
            if (((AudioInfo) items.get(position)).getPlayMilliseconds() > 0) {
                holder1.thumbnail.setAlpha(0.5f);
            } else {
                holder1.thumbnail.setAlpha(1.0f);
            }

            if (((AudioInfo) items.get(position)).isSorting) {
                holder1.sortIndicator.setVisibility(View.VISIBLE);
            } else {
                holder1.sortIndicator.setVisibility(View.INVISIBLE);
            }
        }

        holder1.revealArea.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN does anything, but returning true consumes the whole gesture so
                // the reveal area keeps every later event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Audio that is currently playing may not be removed
                    boolean vActionEnable = true;
                    if (items.get(position) instanceof AudioInfo) {
                        AudioInfo vAudioInfo = (AudioInfo) items.get(position);
                        LogUtil.e(tag,"devuser onClick PreDelete "+position+" "+vAudioInfo.name);
                        if (vAudioInfo.getPlayMilliseconds() > 0) {
                            vActionEnable = false;
                            ToastUtil.show("正在使用的音乐不可移除");
                        }
                    }
                    if (vActionEnable) {
                        // In edit mode, while another row has its extra panel revealed, a touch
                        // only folds that row back to the open position instead of revealing this
                        // one.
                        if (isEditMode() && getCurrentLayout() != null) {
                            getCurrentLayout().open();
                        } else {
                            layout.revealExtra();
                        }
                    }
                }
                return true;
            }
        });

        holder1.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(tag,"devuser vDelete "+holder1.content.getLeft());
                // A positive content left means the row sits at the open offset rather than slid
                // left to its extra panel, so the click is ignored.
                if(holder1.content.getLeft() > 0){
                    return;
                }
                // The holder's current position is read here because the bound position can be
                // stale after removals or moves; it is negative when the holder is no longer in
                // the adapter.
                int position = holder1.getAdapterPosition();
                if (position >= 0) {
                    items.remove(position);
                    currentLayout = null;
                    notifyItemRemoved(position);
                    // The rows after the removed one are rebound so the positions captured by
                    // their listeners are refreshed; e.g. removing index 2 of 5 leaves 4 items and
                    // rebinds positions 2 and 3. Removing the last item leaves nothing after it.
                    if (position != items.size()) {
                        notifyItemRangeChanged(position, items.size() - position);
                    }
                }
            }
        });

        holder1.sortHandle.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to other handlers. A drag is requested
                // for every event that reaches here while no row is revealed, but the sort flag
                // and indicator are set only on ACTION_DOWN.
                if (isEditMode() && getCurrentLayout() != null) {
                    getCurrentLayout().open();
                } else {
                    // dragCallback comes from EditRecyclerView.setAdapter, which passes itself in.
                    dragCallback.startDrag(holder1);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (items.get(position) instanceof AudioInfo) {
                            ((AudioInfo) items.get(position)).isSorting = true;
                            holder1.sortIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });

        // Keeps currentLayout pointing at the layout that revealed its extra panel, and drops it
        // when that same layout closes or returns to open.
        layout.setOnDragStateChangeListener(new EditLayout.DragStateListener() {
            @Override
            public void onLayoutOpening(EditLayout pLayout) {
                if (currentLayout != pLayout) {
                    currentLayout = pLayout;
                }
            }

            @Override
            public void onLayoutClosing(EditLayout pLayout) {
                if (currentLayout == pLayout) {
                    currentLayout = null;
                }
            }

            @Override
            public void onLayoutReleased(EditLayout pLayout) {
                if (currentLayout == pLayout) {
                    currentLayout = null;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
