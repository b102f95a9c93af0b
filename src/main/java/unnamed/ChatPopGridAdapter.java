/*
 * Backs one grid page with a list of chat bubbles. Each cell reuses the view it is given, shows
 * the bubble's picture and name, and is marked selected when its id matches selectedId. setData
 * and setSelectedId both redraw the grid straight away.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.chatpop.LiveChatPopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the chat bubble grid: each cell shows a bubble and its name; the chosen bubble's
 * cell is selected.
 */
public class ChatPopGridAdapter extends BaseAdapter {

    public final BaseActivity activity;
    /**
     * Starts empty so getCount works before setData. setData stores the given list itself, so a
     * null list would make getCount throw.
     */
    public List<LiveChatPopBean.ChatPopBean> data = new ArrayList<>();
    public int selectedId;

    public ChatPopGridAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<LiveChatPopBean.ChatPopBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void setSelectedId(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public void setSelected(int id) {
        setSelectedId(id);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.live_item_chat_pop, null);
        LiveChatPopBean.ChatPopBean bean = data.get(position);
        ((SimpleDraweeView) view.findViewById(R.id.iv_pop)).setImageURI(bean.url);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.name);
        // Set on every bind, so a reused view never keeps the selection of the row it showed
        // before.
        view.setSelected(bean.id == selectedId);
        return view;
    }
}
