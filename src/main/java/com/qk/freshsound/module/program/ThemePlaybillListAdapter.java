/*
 * Binds theme playlist beans into three-per-row grid cells. Each cell gets a width computed from
 * the screen width, a rounded cover, a title and a formatted play count. A click on the cell root
 * records an analytics event and then opens that playlist's page. The layout id is the same for
 * every position, so all rows share one view type.
 */
package com.qk.freshsound.module.program;

import android.widget.LinearLayout;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;

/**
 * 主题播单列表适配器
 */
public class ThemePlaybillListAdapter extends RecyclerViewAdapter<ThemePlaybillBean> {
    /**
     * Cell width is the screen width minus three 12dp gaps, split into three. Example: on a 1080px
     * screen where dp(12)=36, (1080-108)/3 = 324px. It is computed once, when the adapter is
     * constructed.
     */
    public int itemWidth = (DensityUtil.screenWidth - DensityUtil.dp(12.0F) * 3) / 3;

    public ThemePlaybillListAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, ThemePlaybillBean bean) {
        return R.layout.item_module_special;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ThemePlaybillBean bean, int position) {

        // Layout params are rebuilt on each bind so recycled views always get this width and these
        // margins. The two 6dp side margins per cell add up across three cells to the 3×12dp
        // subtracted in itemWidth.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp(6.0F);
        lp.rightMargin = DensityUtil.dp(6.0F);
        lp.bottomMargin = DensityUtil.dp(16.0F);
        holder.getView(R.id.view_root).setLayoutParams(lp);

        holder.setRoundImage(R.id.iv_thumb, bean.cover, DensityUtil.dp(8.0F), 0);

        holder.setText(R.id.tv_title, bean.title);
        holder.setText(R.id.item_int, KeyboardUtil.formatCount(bean.play_num, null));

        holder.setOnClickListener(R.id.view_root, v -> {
            Map<String, String> map = new HashMap<>();
            // is_special decides the reported type label: true is reported as album (专辑), false as
            // radio (电台).
            map.put("type", bean.is_special ? "专辑" : "电台");
            map.put("content_id", "" + bean.id);
            Analytics.track("theme_list_list_click_content", map);

            JumpUtil.openThemePlaybill(activity, bean.id);
        });
    }
}
