/*
 * Binds a grid of programs, albums and theme playlists to one shared cell layout. The runtime
 * class of each item decides how the cell is filled and where a click leads. Every cell gets the
 * same computed width with square artwork. Mode 1 switches the artwork to card style and turns off
 * content-click analytics. curType and playbillId are only passed through to the program jump.
 * Items of any other ContentBaseInfo subclass get only sizing and a hidden play icon.
 */
package com.qk.freshsound.module.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.module.home.PlaybillItemView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.JumpUtil;

/**
 * 主题播单页列表适配器（节目、专辑、主题播单）
 */
public class ThemePlaybillPageAdapter<T extends ContentBaseInfo> extends RecyclerViewAdapter<T> {
    /**
     * Screen width minus four 12dp gaps, split into three. This leaves one 12dp gap beyond the
     * cells' own 6dp side margins. Example: at 1080px with dp(12)=36, (1080-144)/3 = 312px.
     */
    public int itemWidth = (DensityUtil.screenWidth - DensityUtil.dp(12.0F) * 4) / 3;

    /**
     * Without a mode argument, mode stays 0: normal style with analytics on clicks.
     */
    public ThemePlaybillPageAdapter(BaseActivity activity, int type, long playbillId) {
        super(activity);
        this.curType = type;
        this.playbillId = playbillId;
    }
    public int mode;//1:卡片模式
    public int curType;
    public long playbillId;

    public ThemePlaybillPageAdapter(BaseActivity activity, int type, long playbillId,int mode) {
        super(activity);
        this.curType = type;
        this.playbillId = playbillId;
        this.mode=mode;
    }

    @Override
    public int getItemViewLayoutId(int position, T bean) {
        return R.layout.item_module_special2;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, T item, int position) {
        PlaybillItemView itemView = (PlaybillItemView) viewHolder.getView(R.id.item_view);
        TextView name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView title = (TextView) viewHolder.getView(R.id.tv_title);
        ImageView play = (ImageView) viewHolder.getView(R.id.img_play);
        // Hidden at the start of each bind because a recycled cell may come from a playlist item.
        // Only the ThemePlaybillBean branch shows it again.
        play.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp(6.0F);
        lp.rightMargin = DensityUtil.dp(6.0F);
        lp.bottomMargin = DensityUtil.dp(16.0F);
        viewHolder.getView(R.id.fl_root).setLayoutParams(lp);
        // The artwork view is a square as wide as the cell.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        // Programs open through JumpUtil.openProgram with this adapter's curType and playbillId.
        if (item instanceof ProgramBean) {
            ProgramBean program = (ProgramBean) item;
            if(mode==1){
                itemView.setCardInfo(program, true);
            }else {
                itemView.setInfo(program, true);
            }
            name.setText(program.name);
            title.setText(program.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Content-click analytics is sent only outside card mode; the jump happens in
                    // both modes.
                    if(mode!=1){
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "节目");
                        map.put("content_id", "" + program.id);
                        Analytics.track("theme_list_detail_click_content", map);
                    }
                    JumpUtil.openProgram(activity, curType, playbillId, program);
                }
            });

        } else if (item instanceof SpecialBean) {
            SpecialBean info = (SpecialBean) item;
            if(mode==1){
                itemView.setCardInfo(info, true);
            }else {
                itemView.setInfo(info, true);
            }
            name.setText(info.name);
            title.setText(info.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As for programs, album analytics is skipped in card mode.
                    if(mode!=1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "专辑");
                        map.put("content_id", "" + info.id);
                        Analytics.track("theme_list_detail_click_content", map);
                    }
                    JumpUtil.openSpecial(activity, info.id);
                }
            });
        } else if (item instanceof ThemePlaybillBean) {
            ThemePlaybillBean bean = (ThemePlaybillBean) item;
            // Playlist items show the play icon, and their clicks never send content analytics.
            play.setVisibility(View.VISIBLE);
            if(mode==1){
                itemView.setCardInfo(bean, true);
            }else {
                itemView.setInfo(bean, true);
            }
            name.setText(bean.name);
            title.setText(bean.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.openThemePlaybill(activity, bean.id);
                }
            });
        }
    }
}
