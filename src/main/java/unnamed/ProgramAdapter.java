/*
 * Feeds a list of previously heard programs to a list view, showing each one's cover, title, name
 * and how far playback got. Tapping a row opens playback of that program. A long press opens a
 * confirmation dialog whose delete button clears the stored record, drops the program from the
 * shared list and redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

/**
 * 节目列表适配器
 */
public class ProgramAdapter extends BaseListAdapter {
    /**
     * Held by reference from setPrograms; deletion removes items from this same caller-owned list.
     */
    public List<ProgramBean> programs;

    public ProgramAdapter(MyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setPrograms is called.
        return programs != null ? programs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return programs != null ? programs.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift after a deletion.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its children; a recycled row carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_item_program_history, viewGroup, false);
            holder = new ViewHolder();
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.simple_drawee_view);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProgramBean program = programs.get(position);
        ImageUtils.displayPlaceholderRounded(holder.cover, program.cover);
        holder.title.setText(program.title);
        holder.name.setText(program.name);
        // Finished text needs both the complete flag and a record of at most 1000; a complete
        // program with record 1001 still shows the resume text.
        holder.status.setText(program.isComplete && program.record <= 1000 ?
                "已播放完" : "上次播放到" + TimeUtils.formatAudioDuration(program.record, true));

        // Hides the divider under the last row only: with 3 programs, position 2 loses it.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // Listeners are reset on every bind so a recycled row never acts on the program it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageEntrySource.playSource = "12";
                JumpUtil.jumpToPlay(activity, 0L, program);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ConfirmDialog dialog = new ConfirmDialog(
                        activity,
                        true,
                        null,
                        "确认删除此条收听历史？",
                        "取消",
                        "删除",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the stored record by id, then removes the matching object
                                // and redraws so the row vanishes.
                                LocalDbManager.resetProgramRecord(((ContentBaseInfo) program).id);
                                programs.remove(program);
                                notifyDataSetChanged();
                            }
                        },
                        true);
                dialog.show();
                // Returning true consumes the long press so the tap listener does not fire as
                // well.
                return true;
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public SimpleDraweeView cover;
        public TextView title;
        public TextView name;
        public TextView status;
        public View divider;
    }

    /**
     * Only swaps the reference and does not redraw; the list changes on screen after a later
     * notifyDataSetChanged.
     */
    public void setPrograms(List<ProgramBean> programs) {
        this.programs = programs;
    }
}
