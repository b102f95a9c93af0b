/*
 * Builds a sheet of tappable text rows and a prompt for missing permissions. Every list factory
 * ends in the single constructor, which fills the layout's v_list container with one row per item
 * in list order and wires the cancel row. Each row keeps its own index, while the dialog's id is
 * shared by all its rows, so one listener can tell several sheets apart. Each permission factory
 * returns the dialog built by createPermissionDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.R;

import java.util.Arrays;
import java.util.List;

/**
 * A sheet of text rows with a cancel row at the bottom. A tap closes the sheet, then hands the
 * dialog's id and the row's index to the listener. Also makes the prompt that explains a
 * missing permission and leads to the app's settings.
 */
public class ListDialog extends CommonDialog {

    /**
     * Passed unchanged to the listener with every tap; showList always uses 0.
     */
    public final int id;
    public final ItemClickListener listener;

    public ListDialog(Activity activity, boolean cancelable, int id, List<String> items, ItemClickListener listener) {
        super(activity, cancelable, R.layout.common_dialog_list);
        this.id = id;
        this.listener = listener;
        // Rows are added in list order, so the index a row reports equals its position in items;
        // an empty list leaves only the cancel row.
        LinearLayout list = (LinearLayout) findViewById(R.id.v_list);
        for (int i = 0; i < items.size(); i++) {
            list.addView(createRow(items.get(i), i));
        }
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row closes the sheet without calling the listener.
                cancel();
            }
        });
        setBottom();
    }

    private TextView createRow(String text, final int index) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF222222);
        row.setGravity(Gravity.CENTER);
        // Each row is 50 dp tall and fills the width; the colour is opaque dark grey in ARGB.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(50)));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is cancelled before the listener runs; with a null listener a tap only
                // closes it.
                cancel();
                if (listener != null) {
                    listener.onItemClick(id, index);
                }
            }
        });
        return row;
    }

    public static ListDialog create(Activity activity, boolean cancelable, int id, List<String> items, ItemClickListener listener) {
        return new ListDialog(activity, cancelable, id, items, listener);
    }

    public static ListDialog create(Activity activity, boolean cancelable, int id, String[] items, ItemClickListener listener) {
        // Arrays.asList wraps the array, so a null array throws here rather than giving an empty
        // sheet.
        return new ListDialog(activity, cancelable, id, Arrays.asList(items), listener);
    }

    /**
     * Shows the sheet right away; gravity places the rows' text (NO_GRAVITY keeps them centred).
     */
    public static ListDialog showList(Activity activity, boolean cancelable, int gravity, List<String> items, ItemClickListener listener) {
        ListDialog dialog = new ListDialog(activity, cancelable, 0, items, listener);
        // Runs after the rows are built, so it overrides the CENTER set in createRow; each child
        // of v_list is cast to TextView.
        if (gravity != Gravity.NO_GRAVITY) {
            LinearLayout list = (LinearLayout) dialog.findViewById(R.id.v_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                ((TextView) list.getChildAt(i)).setGravity(gravity);
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Tells that the named permissions are needed and offers the app's settings page.
     */
    public static ConfirmDialog createPermissionDialog(final Activity activity, String permissions, boolean cancelable) {
        // permissions goes into the message as given, so the caller passes the display names
        // already joined.
        return new ConfirmDialog(activity, cancelable, "权限申请", "需要" + permissions + "权限，请在设置中开启",
                "取消", "去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own details page by its package name; a failure to start it is
                // caught and printed instead of thrown.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    /**
     * createRationaleDialog, createSimple and the three-argument create are other names for
     * createPermissionDialog with the same arguments.
     */
    public static ConfirmDialog createRationaleDialog(Activity activity, String permissions, boolean cancelable) {
        return createPermissionDialog(activity, permissions, cancelable);
    }

    public static ConfirmDialog createSimple(Activity activity, String permissions, boolean cancelable) {
        return createPermissionDialog(activity, permissions, cancelable);
    }

    public static ConfirmDialog create(Activity activity, String permissions, boolean cancelable) {
        return createPermissionDialog(activity, permissions, cancelable);
    }
}
