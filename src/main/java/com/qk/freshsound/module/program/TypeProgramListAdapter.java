/*
 * Binds each category row with its name and up to three program covers from the start of its
 * program list. Three parallel id arrays address slot i across the container, cover, title and
 * name views. A more button appears only when the list is longer than the slots. It opens either a
 * category screen or a program list screen, depending on typeMode. Tapping a cover opens that
 * program's detail.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;

/**
 * 分类节目列表适配器
 */
public class TypeProgramListAdapter extends RecyclerViewAdapter<TypeProgramInfo> {

    public boolean typeMode;

    /**
     * The four arrays are parallel: index i names slot i in each, so they must keep the same
     * length and order.
     */
    public static final int[] containerIds = {R.id.fl_root1, R.id.fl_root2, R.id.fl_root3};
    public static final int[] coverIds = {R.id.iv_thumb1, R.id.iv_thumb2, R.id.iv_thumb3};
    public static final int[] titleIds = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3};
    public static final int[] nameIds = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3};

    public TypeProgramListAdapter(MyActivity activity, boolean typeMode) {
        super(activity);
        this.typeMode = typeMode;
    }

    @Override
    public int getItemViewLayoutId(int position, TypeProgramInfo bean) {
        return R.layout.item_home_audio_grid;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final TypeProgramInfo info, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_type_name, info.name);

        View btnDetail = holder.getView(R.id.btn_more);
        // Shown only beyond three programs. Example: with 5 programs, 3 covers fill and the button
        // appears; with exactly 3, everything already fits and the button is hidden.
        if (info.programList != null && info.programList.size() > containerIds.length) {
            btnDetail.setVisibility(View.VISIBLE);
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // typeMode picks the target: the category screen gets only the id, while the
                    // list screen also gets the name as its title.
                    if (typeMode) {
                        activity.startActivity(new Intent(activity, ProgramTypeActivity.class).putExtra("id", info.id));
                    } else {
                        activity.startActivity(new Intent(activity, ProgramListActivity.class).putExtra("id", info.id).putExtra("title", info.name));
                    }
                }
            });
        } else {
            btnDetail.setVisibility(View.GONE);
        }

        // A null list leaves all three slots unchanged.
        if (info.programList != null) {
            for (int i = 0; i < containerIds.length; i++) {
                if (info.programList.size() > i) {
                    final ProgramBean bean = info.programList.get(i);
                    holder.setImage(coverIds[i], bean.cover);
                    holder.setText(titleIds[i], bean.title);
                    holder.setText(nameIds[i], bean.name);
                    holder.setOnClickListener(coverIds[i], new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpUtil.openProgramDetail(activity, 0L, bean);
                        }
                    });
                    holder.setVisibility(containerIds[i], View.VISIBLE);
                } else {
                    // Empty slots drop their old listener and become INVISIBLE rather than GONE.
                    // They keep their space, so the filled covers stay in their positions.
                    holder.setOnClickListener(coverIds[i], null);
                    holder.setVisibility(containerIds[i], View.INVISIBLE);
                }
            }
        }
    }
}
