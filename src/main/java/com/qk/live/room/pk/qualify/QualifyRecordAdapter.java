/*
 * Fills the rows of a RecyclerView with qualifying records. The base adapter takes every row from
 * the one layout that getItemViewLayoutId returns and calls convert for each row. convert sets the
 * head image, the segment image, the name and the result, then puts a click listener on the row.
 * What a tap does is left to the callback given to the constructor.
 */
package com.qk.live.room.pk.qualify;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.QualifyingRecordBean;

import unnamed.StringCallback;

/**
 * The qualifying records: each row shows the opponent, their segment and the result; a tap hands
 * the opponent's uid to the callback.
 */
public class QualifyRecordAdapter extends RecyclerViewAdapter<QualifyingRecordBean.QualifyingClass> {

    public final StringCallback callback;

    public QualifyRecordAdapter(BaseActivity activity, StringCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId(int position, QualifyingRecordBean.QualifyingClass item) {
        return R.layout.live_item_qualify_record;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final QualifyingRecordBean.QualifyingClass item, int position) {
        holder.setImageUrl(R.id.iv_head, item.head);
        holder.setImageUrl(R.id.iv_segment, item.segment_url);
        holder.setText(R.id.tv_name, item.name);
        // State 1 shows a win and 2 a loss; any other value, including 0 when the field was
        // missing, shows a draw.
        holder.setText(R.id.tv_state, item.state == 1 ? "胜" : item.state == 2 ? "负" : "平");
        // The listener is replaced on each bind, so a recycled row reports the uid of the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(String.valueOf(item.uid));
            }
        });
    }
}
