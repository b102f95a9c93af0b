package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.room.coverdecorate.LiveCoverDecorateBean.CoverItem;

import java.util.List;

/**
 * A row of covers (type 1) or frames (type 2) to pick from; the picked one is marked and reported
 * to the listener with the type.
 */
public class CoverAdapter extends RecyclerViewAdapter<CoverItem> {

    public interface OnSelectListener {
        void onSelected(int type, CoverItem item);
    }

    public final int type;
    public int selectedId;
    public OnSelectListener listener;

    public CoverAdapter(BaseActivity activity, int type) {
        super(activity);
        this.type = type;
    }

    public void setItems(List<CoverItem> items) {
        loadData(items);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    // Marks the item with this id and reports it, as if it was tapped.
    public void setSelected(int id, int type) {
        selectedId = id;
        for (CoverItem item : mData) {
            if (item.id == id && listener != null) listener.onSelected(type, item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewLayoutId(int position, CoverItem item) {
        return R.layout.live_item_cover_decorate;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final CoverItem item, int position) {
        holder.setImageUrl(R.id.iv_cover, item.url);
        holder.setText(R.id.tv_name, item.name);
        holder.itemView.setSelected(item.id == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(item.id, type);
            }
        });
    }
}
