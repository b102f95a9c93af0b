package com.qk.lib.common.view.rv.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;

/**
 * A list adapter over mData. Each row's layout comes from getItemViewLayoutId, which is also its
 * view type, and convert fills it. Header views come before the rows and footer views after them;
 * positions handed to convert and to the listeners count rows only.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Object item, int position);
    }

    public final String TAG = getClass().getSimpleName();
    public Context context;
    public BaseActivity activity;
    public List<T> mData = new ArrayList<>();
    /**
     * The selected row, -1 for none.
     */
    public int mIndex = -1;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public ItemClickListener clickListener;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private List<Integer> fullSpanLayoutIds;

    public RecyclerViewAdapter(Context context) {
        this.context = context;
        this.activity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    public abstract int getItemViewLayoutId(int position, T item);

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    /**
     * Called with each new row view before it gets its holder.
     */
    public void whenCreateViewHolder(View view, int viewType) {
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + mData.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int index = position - headerViews.size();
        if (index >= mData.size()) {
            return TYPE_FOOTER + index - mData.size();
        }
        return getItemViewLayoutId(index, mData.get(index));
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            return new RecyclerViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new RecyclerViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        whenCreateViewHolder(view, viewType);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final int index = position - headerViews.size();
        if (index < 0 || index >= mData.size()) {
            return;
        }
        final T item = mData.get(index);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, item, index);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClick(v, item, index);
                    return true;
                }
            });
        }
        convert(holder, item, index);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Header and footer views, and rows whose layout is in the full-span list, take a whole line
     * of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && position >= 0 && isFullSpan(position)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private boolean isFullSpan(int position) {
        int index = position - headerViews.size();
        if (index < 0 || index >= mData.size()) {
            return true;
        }
        return fullSpanLayoutIds != null && fullSpanLayoutIds.contains(getItemViewType(position));
    }

    public void setSpanSizeLookupLayoutIdList(List<Integer> layoutIds) {
        this.fullSpanLayoutIds = layoutIds;
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) { // inflated without a parent: it spans the list's width
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    // ---- data

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getDataList() {
        return mData;
    }

    public int getCount() {
        return mData.size();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public T getLastData() {
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    public void loadData(List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataFirst(T item) {
        mData.add(0, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rows given as JSON; adapters whose rows come that way read them.
     */
    public void loadDataJsonArray(JSONArray jsonArray) {
    }

    /**
     * A first page: the rows replace the list; more pages are asked for while a page is not empty.
     */
    public void loadDataAndSetLoadMoreEnabled(XRecyclerView recyclerView, List<T> list) {
        loadDataAndSetLoadMoreEnabled(recyclerView, list, 1);
    }

    /**
     * A first page; more pages are asked for only when it holds at least minCount rows.
     */
    public void loadDataAndSetLoadMoreEnabled(XRecyclerView recyclerView, List<T> list, int minCount) {
        loadData(list);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(list == null || list.size() < minCount);
    }

    /**
     * A further page: its rows go after the others; an empty page ends the paging.
     */
    public void addDataAndSetLoadMoreEnabled(XRecyclerView recyclerView, List<T> list) {
        addData(list);
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(list == null || list.isEmpty());
    }

    /**
     * A first page of a list that pages by ids: more pages are asked for while ids remain.
     */
    public void loadDataAndSetLoadMoreEnabledById(XRecyclerView recyclerView, List<T> list, List<Long> ids) {
        loadData(list);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(ids == null || ids.isEmpty());
    }

    public void addDataAndSetLoadMoreEnabledById(XRecyclerView recyclerView, List<T> list, List<Long> ids) {
        addData(list);
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(ids == null || ids.isEmpty());
    }

    public void addDataAndSetLoadMoreEnabledById(XRecyclerView recyclerView, List<T> list, List<Long> ids, boolean showNoMore) {
        addData(list);
        recyclerView.loadMoreComplete();
        boolean end = ids == null || ids.isEmpty();
        recyclerView.setNoMore(end);
        if (end && !showNoMore) {
            recyclerView.hideFooter();
        }
    }

    /**
     * Hides a row's bottom line on the last row and shows it on the others.
     */
    public void setLastLineGone(View line, int position) {
        if (line != null) {
            line.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    // ---- selection and listeners

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * The listener for taps that rows report themselves, with the row and what was tapped.
     */
    public void setOnClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void onClickListener(int position, int type) {
        if (clickListener != null) {
            clickListener.onItemClick(position, type);
        }
    }
}
