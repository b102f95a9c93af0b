/*
 * Lays out recommended programs or specials as a grid, three cells per RecyclerView row. The row
 * count comes from rounding the element count up to a multiple of three. onBindViewHolder maps row
 * pos to element indices 3·pos, 3·pos+1 and 3·pos+2, and it hides any cell whose index runs past
 * the list. The row width and divider width are fixed once per inflated row from the screen width.
 * setItems replaces the data together with the categoryId that program clicks pass to openProgram.
 * Each cell click logs an event from buildClickParams, sets StatSource.source, and opens the
 * program or special.
 */
package com.qk.freshsound.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class HomeRecommendStyleGridAdapter<T extends ContentBaseInfo> extends RecyclerView.Adapter<HomeRecommendStyleGridAdapter.MyViewHolder> {

    public BaseActivity activity;

    public ArrayList<T> items = new ArrayList<>();
    public long categoryId;

    public HomeRecommendStyleGridAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend_grid, parent, false);

        // The content width is nine tenths of the screen width. Dividing first truncates, so a
        // width of 1085 gives 1085 / 10 * 9 = 108 * 9 = 972.
        View contentLayout = view.findViewById(R.id.layout_content);
        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).width = DensityUtil.screenWidth / 10 * 9;
        // The layout params are changed in place, so requestLayout is needed for the new width to
        // take effect.
        contentLayout.requestLayout();

        View divider = view.findViewById(R.id.playbill_item_divider);
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).width = DensityUtil.screenWidth / 10 - DensityUtil.dp2px(12.0F);
        divider.requestLayout();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // each row shows three items
        int leftIndex = pos * 3;
        // For row 2, the three indices are 6, 7 and 8.
        int midIndex = leftIndex + 1;
        int rightIndex = leftIndex + 2;

        // Only the last row shows its divider. The else branch resets the visibility on recycled
        // holders.
        if (pos == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        // In a program row, all three cells are cast to ProgramBean and open programs. The branch
        // below does the same for SpecialBean with specials.
        if (items.get(pos) instanceof ProgramBean) {

            // The last row can be partial. With 7 elements, row 2 binds index 6 and hides the
            // middle and right cells, because 7 and 8 are out of range.
            if (leftIndex < items.size()) {
                holder.firstItem.setVisibility(View.VISIBLE);
                ProgramBean program = (ProgramBean) items.get(leftIndex);
                // The final argument is true only when this cell sits in the last row.
                holder.firstItem.bindData(program.title, program.cover, program.head, program.name, program.playNum, pos == getItemCount() - 1);
                holder.firstItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the event is logged before StatSource.source is assigned. isSpecial
                        // is false, so the null special is not read.
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(false, null, program.id));
                        StatSource.source = "19";
                        JumpUtil.openProgram(activity, 1, categoryId, program);
                    }
                });
            } else {
                holder.firstItem.setVisibility(View.GONE);
            }

            // The middle cell follows the same rule with index 3·pos+1.
            if (midIndex < items.size()) {
                holder.secondItem.setVisibility(View.VISIBLE);
                ProgramBean program = (ProgramBean) items.get(midIndex);
                holder.secondItem.bindData(program.title, program.cover, program.head, program.name, program.playNum, pos == getItemCount() - 1);
                holder.secondItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(false, null, program.id));
                        StatSource.source = "19";
                        JumpUtil.openProgram(activity, 1, categoryId, program);
                    }
                });
            } else {
                holder.secondItem.setVisibility(View.GONE);
            }

            // The right cell uses index 3·pos+2 and is the first cell to be hidden when the
            // element count is not a multiple of three.
            if (rightIndex < items.size()) {
                holder.thirdItem.setVisibility(View.VISIBLE);
                ProgramBean program = (ProgramBean) items.get(rightIndex);
                holder.thirdItem.bindData(program.title, program.cover, program.head, program.name, program.playNum, pos == getItemCount() - 1);
                holder.thirdItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(false, null, program.id));
                        StatSource.source = "19";
                        JumpUtil.openProgram(activity, 1, categoryId, program);
                    }
                });
            } else {
                holder.thirdItem.setVisibility(View.GONE);
            }
        } else if (items.get(pos) instanceof SpecialBean) {

            // The special cells use the same bounds checks and visibility handling as the program
            // cells above.
            if (leftIndex < items.size()) {
                holder.firstItem.setVisibility(View.VISIBLE);
                SpecialBean special = (SpecialBean) items.get(leftIndex);
                holder.firstItem.bindData(special.title, special.cover, special.head, special.name, special.playNum, pos == getItemCount() - 1);
                holder.firstItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // special is passed so that buildClickParams can read its type for the
                        // label.
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(true, special, special.id));
                        StatSource.source = "19";
                        JumpUtil.openSpecial(activity, special.id);
                    }
                });
            } else {
                holder.firstItem.setVisibility(View.GONE);
            }

            if (midIndex < items.size()) {
                holder.secondItem.setVisibility(View.VISIBLE);
                SpecialBean special = (SpecialBean) items.get(midIndex);
                holder.secondItem.bindData(special.title, special.cover, special.head, special.name, special.playNum, pos == getItemCount() - 1);
                holder.secondItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(true, special, special.id));
                        StatSource.source = "19";
                        JumpUtil.openSpecial(activity, special.id);
                    }
                });
            } else {
                holder.secondItem.setVisibility(View.GONE);
            }

            if (rightIndex < items.size()) {
                holder.thirdItem.setVisibility(View.VISIBLE);
                SpecialBean special = (SpecialBean) items.get(rightIndex);
                holder.thirdItem.bindData(special.title, special.cover, special.head, special.name, special.playNum, pos == getItemCount() - 1);
                holder.thirdItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent("click_home_recommend_content", buildClickParams(true, special, special.id));
                        StatSource.source = "19";
                        JumpUtil.openSpecial(activity, special.id);
                    }
                });
            } else {
                holder.thirdItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is ceiling division by three. 6 elements give 2 rows, 7 give 2 + 1 = 3 rows, and 0 give
     * 0 rows.
     */
    @Override
    public int getItemCount() {
        return items.size() % 3 == 0 ?
                items.size() / 3 :
                items.size() / 3 + 1;
    }

    /**
     * Returns the element count, unlike getItemCount, which counts rows of three.
     */
    public int getDataSize() {
        return items.size();
    }

    /**
     * Labels come from special.type: 0, 1 and 2 each give a fixed label, and any other value
     * leaves the empty string. isSpecial true requires a non-null special. content_id holds the id
     * as decimal text.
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
     * The three cells are the left, center and right slots for indices 3·pos, 3·pos+1 and 3·pos+2.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public HomeRecommendGridItemView firstItem, secondItem, thirdItem;
        public View dividerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            firstItem = itemView.findViewById(R.id.item_l);
            secondItem = itemView.findViewById(R.id.item_c);
            thirdItem = itemView.findViewById(R.id.item_r);
            dividerView = itemView.findViewById(R.id.playbill_item_divider);
        }
    }

    /**
     * The elements are copied into the adapter's own list. notifyDataSetChanged then recomputes
     * the row count from the new size.
     */
    public void setItems(long categoryId, List<T> itemList) {
        this.categoryId = categoryId;
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

}
