/*
 * The list's strings become the NumberPicker's displayed values, and the picker's value is the
 * index into the list. The listener hears each index change while the wheel scrolls, and the
 * settled index once scrolling goes idle.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择一项文字
 */
public class EasyPickerView extends FrameLayout {
    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    public NumberPicker picker;
    public List<String> dataList = new ArrayList<>();
    public OnScrollChangedListener listener;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null) {
                listener.onScrollChanged(newVal);
            }
        });
        picker.setOnScrollListener((p, state) -> {
            if (state == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE && listener != null) {
                listener.onScrollFinished(p.getValue());
            }
        });
    }

    public void setDataList(List<String> list) {
        dataList = list == null ? new ArrayList<>() : list;
        // Clearing the old values first lets the range change without being checked against the
        // previous array's length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, dataList.size() - 1));
        // An empty list gives a range of 0 to 0 with one blank entry, so getCurIndex returns 0
        // even though the list has no items.
        picker.setDisplayedValues(dataList.isEmpty() ? new String[]{""} : dataList.toArray(new String[0]));
        // A new list always starts at its first item.
        picker.setValue(0);
    }

    public List<String> getDataList() {
        return dataList;
    }

    public int getCurIndex() {
        return picker.getValue();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
