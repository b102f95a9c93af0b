/*
 * Shows a list of programs and specials one per row, each as a cover with a title and a name. Each
 * cover is sized to a third of the screen width minus margins. setItems replaces the list and the
 * category id, then rebinds every row. onBindViewHolder checks whether each element is a
 * ProgramBean or a SpecialBean. A click records an analytics event built by buildClickParams and
 * then opens the program or special. categoryId is shared state that the program click handler
 * reads only when the click happens, so it reflects the latest setItems call.
 */
package com.qk.freshsound.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.JumpUtil;
import unnamed.StatSource;

public class HomeRecommendStyleDefaultAdapter<T extends ContentBaseInfo> extends RecyclerView.Adapter<HomeRecommendStyleDefaultAdapter.MyViewHolder> {

    public BaseActivity activity;

    public ArrayList<T> items = new ArrayList<>();
    public long categoryId;

    /**
     * The activity is used to inflate rows and as the context for every jump started from a click.
     */
    public HomeRecommendStyleDefaultAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend_default, parent, false);

        // The 63dp are subtracted from the screen width before the remainder is split into three,
        // and integer division drops any fraction. For example, with a screen width of 1080 and
        // dp2px(63) returning 189, the width is (1080 - 189) / 3 = 297.
        int divideWidth = (DensityUtil.screenWidth - DensityUtil.dp2px(63.0F)) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(divideWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp left margin is applied only to the left playbill container, not to the cover.
        params.leftMargin = DensityUtil.dp2px(12.0F);
        view.findViewById(R.id.playbill_item_left).setLayoutParams(params);

        // The cover gets the same width and height, so it stays square at divideWidth.
        LinearLayout.LayoutParams paramsCover = new LinearLayout.LayoutParams(divideWidth, divideWidth);
        view.findViewById(R.id.iv_cover).setLayoutParams(paramsCover);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Elements of any other ContentBaseInfo subtype fall through both branches, and only the
        // divider visibility below is set for them.
        if (items.get(position) instanceof ProgramBean) {
            ProgramBean program = (ProgramBean) items.get(position);
            holder.playbillView.setInfo(program, true);
            holder.nameView.setText(program.name);
            holder.titleView.setText(program.title);
            holder.playbillView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static source is assigned before the event is logged and before
                    // openProgram runs, so both see this value.
                    StatSource.source = "19";
                    // isSpecial is false here, so buildClickParams never reads the null special.
                    Analytics.onEvent("click_home_recommend_content", buildClickParams(false, null, program.id));
                    JumpUtil.openProgram(activity, 1, categoryId, program);
                }
            });
        } else if (items.get(position) instanceof SpecialBean) {
            SpecialBean special = (SpecialBean) items.get(position);
            holder.playbillView.setInfo(special, true);
            holder.nameView.setText(special.name);
            holder.titleView.setText(special.title);
            holder.playbillView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatSource.source = "19";
                    Analytics.onEvent("click_home_recommend_content", buildClickParams(true, special, special.id));
                    JumpUtil.openSpecial(activity, special.id);
                }
            });
        }

        // The divider is shown only under the last row. The explicit GONE branch is needed because
        // recycled holders keep the visibility they had from an earlier position.
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Picks a type label from isSpecial and special.type. Type values 0, 1 and 2 map to three
     * fixed labels, and any other value leaves the label as the empty string. special must be
     * non-null whenever isSpecial is true. contentId is stored as its decimal text, so 42 becomes
     * "42".
     */
    public final HashMap<String, String> buildClickParams(boolean isSpecial, SpecialBean special, long contentId) {
        String typeStr = "";
        if (isSpecial) {
            switch (special.type) {
                case 0:
                    typeStr = "电台专辑";
                    break;
                case 1:
                    typeStr = "课程专辑";
                    break;
                case 2:
                    typeStr = "有声书专辑";
                    break;
            }
        } else {
            typeStr = "电台节目";
        }
        HashMap params = new HashMap();
        params.put("type", typeStr);
        params.put("content_id", contentId + "");
        return params;
    }

    /**
     * iv_cover is looked up as a PlaybillItemView. It is the same view whose layout params
     * onCreateViewHolder has just replaced.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public PlaybillItemView playbillView;
        public TextView titleView;
        public TextView nameView;
        public View dividerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            playbillView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            dividerView = itemView.findViewById(R.id.playbill_item_divider);
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to itemList do not show
     * until setItems is called again. notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(long categoryId, List<T> itemList) {
        this.categoryId = categoryId;
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }
}
