/*
 * Lists users on the after-session screen with a thank button per row, driven by the shared
 * thankedUids list. Rows whose uid is in the list show a plain delivered state. Other rows get the
 * button's original look back and a ThankClickListener, which adds the uid and starts
 * ThankLoadTask, and that task removes the uid again if the request fails. thankedUids must be
 * assigned before the first bind, because convert reads it directly.
 */
package com.qk.live.room.over;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;

import java.util.List;

import unnamed.ImageUtils;

public class LiveOverUserAdapter extends RecyclerViewAdapter<LiveUserBean> {

    // uids of users who have already been thanked
    public List<Long> thankedUids;

    protected LiveOverUserAdapter() {
        super((Context) null);
    }

    /**
     * Static accessor that ThankClickListener uses to pass the adapter's activity to
     * ThankLoadTask.
     */
    public static BaseActivity activityOf(LiveOverUserAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemViewLayoutId(int position, LiveUserBean bean) {
        return R.layout.live_item_over_user;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LiveUserBean bean, int position) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageUtils.displayHeadPlaceholder(iv_head, bean.head);
        holder.setText(R.id.tv_name, bean.name);

        TextView tv_thank = holder.getView(R.id.tv_thank);
        ImageView iv_thank = holder.getView(R.id.iv_thank);
        // The first bind of each view stores its layout-defined background, text, text colors and
        // icon under the tv_thank key. A recycled view that was switched to the thanked state can
        // then be restored exactly in the else branch.
        if (tv_thank.getTag(R.id.tv_thank) == null) {
            tv_thank.setTag(R.id.tv_thank, new Object[]{tv_thank.getBackground(), tv_thank.getText(),
                    tv_thank.getTextColors(), iv_thank.getDrawable()});
        }
        // bean.uid is boxed to Long for the lookup, matching the way ThankClickListener adds it.
        if (thankedUids.contains(bean.uid)) {
            tv_thank.setBackground(null);
            tv_thank.setText("谢意已送达");
            tv_thank.setTextColor(activity.getResources().getColor(R.color.black_b));
            tv_thank.setVisibility(View.VISIBLE);
            // Resource id 0 clears the icon.
            iv_thank.setImageResource(0);
        } else {
            Object[] initial = (Object[]) tv_thank.getTag(R.id.tv_thank);
            tv_thank.setBackground((Drawable) initial[0]);
            tv_thank.setText((CharSequence) initial[1]);
            tv_thank.setTextColor((ColorStateList) initial[2]);
            iv_thank.setImageDrawable((Drawable) initial[3]);
            tv_thank.setOnClickListener(new ThankClickListener(this, bean, tv_thank, iv_thank));
        }

        setLastLineGone(holder.getView(R.id.v_line), position);
    }

}
