/*
 * Builds and shows the edit dialog for a SuperEditLaunchTask. The left button cancels, and the
 * three level views act as a single choice. The input and its hint are reset, and the level row is
 * hidden when levels are disabled. The prompt area gets one tappable line per option, which copies
 * that option into the input. The keyboard is shown with the dialog and hidden on cancel. The
 * confirm button, labelled with the action name, passes the input and the level views to
 * SuperEditConfirmListener.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.live.R;

import java.util.List;

import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;

/**
 * 编辑弹窗：等级选择、提示语列表和输入框。
 */
public class SuperEditDialogTask implements Runnable {
    public final SuperEditLaunchTask launchTask;
    public final List<String> options;

    public SuperEditDialogTask(SuperEditLaunchTask dataTask, List<String> options) {
        this.launchTask = dataTask;
        this.options = options;
    }

    @Override
    public void run() {
        final Dialog dialog = new CommonDialog(launchTask.modeView.activity, true, R.layout.live_dialog_super_edit);

        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        final TextView[] views = new TextView[]{
                (TextView) dialog.findViewById(R.id.tv_level_0),
                (TextView) dialog.findViewById(R.id.tv_level_1),
                (TextView) dialog.findViewById(R.id.tv_level_2)
        };
        for (int i = 0; i < views.length; i++) {
            final int index = i;
            // Tapping a level marks it selected in black and every other level unselected in grey.
            // Until a tap none is selected, so the confirm listener falls back to level 0.
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int iIndex = 0; iIndex < views.length; iIndex++) {
                        views[iIndex].setSelected(iIndex == index);
                        views[iIndex].setTextColor(iIndex == index ? Color.BLACK : 0xff999999);
                    }
                }
            });
        }
        final EditText text = (EditText) dialog.findViewById(R.id.et_content);
        // The input starts empty each time, so a confirm before typing or picking a prompt does
        // nothing.
        text.setText("");
        text.setHint(launchTask.hint);
        dialog.findViewById(R.id.v_level).setVisibility(launchTask.levelEnabled ? View.VISIBLE : View.GONE);

        LinearLayout vPrompt = (LinearLayout) dialog.findViewById(R.id.v_prompt);
        // Old prompt views are removed first; a null or empty options list leaves the area empty.
        vPrompt.removeAllViews();
        if (options != null) {
            int size = options.size();
            if (size > 0) {
                TextView textView;
                for (int i = 0; i < size; i++) {
                    textView = new TextView(launchTask.modeView.activity);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(16.0f);
                    textView.setText(options.get(i));
                    // Each prompt shows at most two lines and has a 10 dp gap below it.
                    textView.setMaxLines(2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DensityUtil.dp2px(10f);
                    vPrompt.addView(textView, params);
                    // The option is captured per iteration, so each line copies its own text,
                    // replacing anything already typed.
                    final String option = options.get(i);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            text.setText(option);
                        }
                    });
                }
            }
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyboardUtil.hideKeyboard(text);
            }
        });
        // The keyboard is requested in the show callback, once the dialog and its input are on
        // screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardUtil.showKeyboard(text);
            }
        });
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvOk.setText(launchTask.actionName);
        tvOk.setOnClickListener(new SuperEditConfirmListener(this, text, views, dialog));
        dialog.show();
    }
}
