package com.qk.live.room.pk;

import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.LivePkTime;
import unnamed.StringCallback;

/**
 * The PK punishment lengths to pick from. A tap hands the row's index to the callback, which marks
 * the chosen one; the list is then redrawn.
 */
public class LivePkTimeAdapter extends RecyclerViewAdapter<LivePkTime> {

    public final StringCallback callback;

    public LivePkTimeAdapter(BaseActivity activity, StringCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId(int position, LivePkTime item) {
        return R.layout.live_item_pk_time;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LivePkTime item, final int position) {
        TextView timeView = holder.getView(R.id.tv_time);
        timeView.setText(item.minutes + "分钟");
        timeView.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(String.valueOf(position));
                notifyDataSetChanged();
            }
        });
    }
}
