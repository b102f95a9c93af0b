/*
 * Shows the episode ranges of a special page in a three-column grid. setWorks loads the ranges and
 * opens the dialog. Tapping a range marks it in the adapter, closes the dialog, and then passes
 * the tapped position to the optional SelectListener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qk.freshsound.databinding.DialogSpecialPageSelectWorksBinding;
import com.qk.freshsound.module.program.SelectWorksBean;
import com.qk.freshsound.module.program.SpecialPageActivity;
import com.qk.freshsound.module.program.SpecialPageSelectWorksAdapter;

import java.util.List;

/**
 * 专辑页选集：按 30 集一段列出，点一段回调并关闭
 */
public class WorksSelectDialog extends CommonDialog {
    public interface SelectListener {
        void onSelect(int i, int position);
    }

    public DialogSpecialPageSelectWorksBinding binding;
    public SpecialPageSelectWorksAdapter adapter;
    public SelectListener listener;

    public WorksSelectDialog(SpecialPageActivity activity, boolean cancelable) {
        // The binding is inflated here and handed to the other constructor, because super needs
        // its root view before any field can be set.
        this(activity, cancelable, DialogSpecialPageSelectWorksBinding.inflate(activity.getLayoutInflater()));
    }

    public WorksSelectDialog(SpecialPageActivity activity, boolean cancelable, DialogSpecialPageSelectWorksBinding binding) {
        super(activity, cancelable, binding.getRoot());
        this.binding = binding;
        adapter = new SpecialPageSelectWorksAdapter(activity);
        binding.worksList.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.worksList.setAdapter(adapter);
        adapter.setOnItemClickListener((View view, Object item, int position) -> {
            // The chosen index stays on the adapter, which is created once and outlives each
            // showing of the dialog.
            adapter.setIndex(position);
            adapter.notifyDataSetChanged();
            dismiss();
            if (listener != null) {
                // The first argument is always 0; only position identifies the tapped range.
                listener.onSelect(0, position);
            }
        });
    }

    public void setWorks(List<SelectWorksBean> works) {
        adapter.loadData(works);
        // Each call reloads the data and shows the dialog, so callers need no separate show.
        show();
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }
}
