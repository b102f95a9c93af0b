package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.bean.CommentBean;
import com.qk.lib.common.R;

/**
 * A prompt with a text field. The OK button hands the typed text to the callback; an empty text
 * with an empty-prompt set only shows that prompt. The short form is the comment box: it sends
 * through an InputListener and tells it when it closes.
 */
public class InputDialog extends CommonDialog {

    public interface InputListener {
        void onInputSubmitted(String text);

        void onDismiss();
    }

    public interface InputTextListener {
        void onInputChanged(EditText editText, String content);
    }

    public final EditText editText;
    public InputListener inputListener;
    private String emptyTip;
    private StringCallback callback;
    private boolean closeOnOk = true;

    /**
     * The comment box: a bottom sheet with a field and a "发送" button.
     */
    public InputDialog(Activity activity, boolean cancelable) {
        this(activity, cancelable, 0, false, null, null, null, false, "发送", false);
        setBottom(false, true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inputListener != null) {
                    inputListener.onDismiss();
                }
            }
        });
    }

    public InputDialog(Activity activity, boolean cancelable, int theme, boolean showClose, String title, String content,
                       String rightName, boolean rightClose) {
        this(activity, cancelable, theme, showClose, title, content, null, false, rightName, rightClose);
    }

    public InputDialog(Activity activity, boolean cancelable, int theme, boolean showClose, String title, String content,
                       String leftName, boolean leftClose, String rightName, boolean rightClose) {
        super(activity, theme, cancelable, R.layout.common_dialog_input);
        editText = (EditText) findViewById(R.id.et_input);
        init(showClose, 0, title, content, null, false, leftName, null, rightName, null, leftClose);
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
        closeOnOk = rightClose;
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * OK: an empty text with an empty-prompt only shows the prompt; else the text goes to the
     * callback (or the comment listener), closing the dialog first when closeOnOk is set.
     */
    public void submit() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(emptyTip)) {
            ToastUtil.show(emptyTip);
            return;
        }
        if (closeOnOk) {
            cancel();
        }
        if (callback != null) {
            callback.onResult(text);
        }
        if (inputListener != null) {
            inputListener.onInputSubmitted(text);
        }
    }

    /**
     * Fills the field; the hint falls back to the empty-prompt.
     */
    public void setInput(String text, String hint, String emptyTip, StringCallback callback, boolean closeOnOk) {
        this.emptyTip = emptyTip;
        this.callback = callback;
        this.closeOnOk = closeOnOk;
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.getText().length());
        }
        editText.setHint(hint != null ? hint : emptyTip);
    }

    /**
     * setInput with a length limit (0: none).
     */
    public void setup(String text, int maxLength, String hint, String emptyTip, StringCallback callback, boolean closeOnOk) {
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        setInput(text, hint, emptyTip, callback, closeOnOk);
    }

    public void configure(String text, int maxLength, String hint, String emptyTip, StringCallback callback, boolean closeOnOk) {
        setup(text, maxLength, hint, emptyTip, callback, closeOnOk);
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * The comment replied to names its author in the hint; none gives the plain prompt.
     */
    public void setComment(CommentBean comment) {
        editText.setHint(comment != null ? "回复 " + comment.name + "：" : "说点什么吧");
    }

    public void setInputTextListener(final InputTextListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onInputChanged(editText, s.toString());
            }
        });
    }
}
