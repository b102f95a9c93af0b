/*
 * Holds one numeric text field limited to CODE_LENGTH characters. init builds that field and must
 * run before it is used. The listener may be set before or after init, because it is read on each
 * text change.
 */
package com.qk.freshsound.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for a six-digit verification code; the listener hears the code once all digits are typed.
 */
public class VerificationCodeView extends LinearLayout {
    /**
     * Used by the length filter, the hint and the completion check, so changing it changes all
     * three.
     */
    public static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }

    public EditText editText;
    public OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the input; call once before use. */
    public void init() {
        // Clears earlier children, so calling init again still leaves a single field.
        removeAllViews();
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter stops input at six characters, so a length of 6 is the only full state.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setHint("请输入" + CODE_LENGTH + "位验证码");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on each change that leaves exactly six characters, for example again after
                // one digit is deleted and retyped. Nothing fires while no listener is set.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
