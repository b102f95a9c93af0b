/*
 * Binds room users to numbered rows with avatar and name. The type and style passed at
 * construction decide, per adapter, whether each row shows an action button. A tap on the row body
 * sends the user's uid, as a string, to the StringCallback. A tap on the action button goes to an
 * ActionClickListener holding this adapter and the row's bean. The remove and revoke tasks read
 * that adapter and bean to make their request and then drop the row. The static accessors expose
 * the adapter's fields to such helpers.
 */
package com.qk.live.room.party;

import android.view.View;
import android.widget.ImageView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LivePerformGuestsBean;

import unnamed.ImageUtils;
import unnamed.StringCallback;

public class LiveUserManageAdapter extends RecyclerViewAdapter<LivePerformGuestsBean.RoomUserBean> {

    public int type;
    public int style;
    public StringCallback listener;

    public LiveUserManageAdapter(BaseActivity activity, int type, int style, StringCallback listener) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.style = style;
        this.listener = listener;
    }

    public static StringCallback listenerOf(LiveUserManageAdapter adapter) {
        return adapter.listener;
    }

    public static int typeOf(LiveUserManageAdapter adapter) {
        return adapter.type;
    }

    public static BaseActivity activityOf(LiveUserManageAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity hostActivityOf(LiveUserManageAdapter adapter) {
        return adapter.activity;
    }

    public static int styleOf(LiveUserManageAdapter adapter) {
        return adapter.style;
    }

    public static BaseActivity ownerActivityOf(LiveUserManageAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemViewLayoutId(int position, LivePerformGuestsBean.RoomUserBean bean) {
        return R.layout.live_item_user_manage;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LivePerformGuestsBean.RoomUserBean bean, int position) {
        // Numbers are 1-based: position 0 shows "1".
        holder.setText(R.id.tv_number, "" + (position + 1));

        ImageView mAvatarIv = (ImageView) holder.getView(R.id.iv_head);
        ImageUtils.displayCenterCropNoPlaceholder(mAvatarIv, bean.head);
        holder.setText(R.id.tv_name, bean.name);

        // the action button is shown only for certain list type / style combinations
        View tv_action = holder.getView(R.id.tv_action);
        // Examples: type 1 with style 1 shows the button, and type 1 with style 4 hides it. Type 2
        // or 4 with style 4 shows it. Type 3 hides it whatever the style.
        switch (this.type) {
            case 1:
                if (this.style == 1) {
                    tv_action.setVisibility(View.VISIBLE);
                } else {
                    tv_action.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 4:
                if (this.style == 1 ||
                        this.style == 4) {
                    tv_action.setVisibility(View.VISIBLE);
                } else {
                    tv_action.setVisibility(View.GONE);
                }
                break;
            default:
                tv_action.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.v_base, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case a tap on the row does nothing.
                if (listener != null) {
                    listener.onCallback("" + bean.uid);
                }
            }
        });

        // Each bind installs a fresh ActionClickListener holding this row's bean, so a recycled
        // view acts on the user it currently shows.
        holder.setOnClickListener(R.id.tv_action, new ActionClickListener(this, bean));
    }

}
