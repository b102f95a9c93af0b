/*
 * Drives a bottom comment bar in which a collapsed row (write, like and share controls) trades
 * places with an expanded row (edit text, emoji toggle and send button). bindView, or bind, which
 * passes a null root, looks the views up once, wires their listeners and stores the content
 * identity and like count in public fields that the listener classes read back later. The reply
 * target lives in replyTo and is kept only while a draft exists: collapse, the layout listener and
 * send completion drop it once the send button is disabled. emojiSwitching tells the layout
 * listener to ignore height changes while the keyboard and emoji panel swap.
 */
package unnamed;

import com.qk.freshsound.R;
import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ShareBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom comment bar, emoji panel and soft keyboard handling. Call {@link #bind} or
 * {@link #bindView} before using the other methods.
 */
public class CommentInputController {

    /**
     * Log tag for the layout listener's diagnostic output.
     */
    public final String tag = CommentInputController.class.getSimpleName();

    public View parentView;
    /**
     * Found once in bindView under inputBar; commentButton and writeButton stay null when the
     * layout has no collapsed row, and the methods that swap rows then skip the swap.
     */
    public View inputBar, commentButton, inputLayout, emojiPanel, sendButton, emojiToggle;
    public TextView writeButton, likeButton;
    public EditText editText;
    /**
     * Placeholder used when replyTo is null; it is set only on the first bind that finds a bar,
     * from type and repliedId.
     */
    public String hint;
    /**
     * Comment being replied to; SendCommentTask prefers its id over the repliedId fixed at bind
     * time.
     */
    public CommentBean replyTo;
    /**
     * True while the emoji toggle swaps keyboard and panel, so the layout listener does not treat
     * the height drop as a dismissal.
     */
    public boolean emojiSwitching;

    /**
     * Content identity from the latest bindView call; the menu, like and share listeners read
     * type, pageType and contentId back from here.
     */
    public long ownerUid, contentId;
    public int type, pageType;

    /**
     * Base count the like button text is derived from; the liked state shows one more than this.
     */
    public int likeCount;
    public CommentPostedListener commentListener;
    public BooleanCallback<Boolean> likeListener;
    public EmojiPanel emojiKeyboard;

    /**
     * Treats the bar as raised when the edit text's top lies above the bottom 150 dp of the
     * screen. For example, with a 2000 px screen and 150 dp = 450 px the threshold is 1550, so a
     * top at 900 collapses and returns true. When the bar is not raised and fromBack is set, the
     * activity is finished; false is returned either way.
     */
    public boolean tryCollapse(Activity activity, boolean fromBack) {
        int[] location = {0, 0};
        editText.getLocationInWindow(location);
        if (location[1] < DensityUtil.screenHeight - DensityUtil.dp(150.0F)) {
            collapse();
            return true;
        } else {
            if (fromBack) {
                activity.finish();
            }
            return false;
        }
    }

    /**
     * Super users, the content owner and the comment's author get a menu; everyone else goes
     * straight to replying.
     */
    public void showCommentMenu(BaseActivity activity, CommentBean bean, int dataPosition) {
        if (MyInfo.checkSuper() || ownerUid == MyInfo.getUid() || bean.uid == MyInfo.getUid()) {
            // The three-entry menu is offered only for the item at position 0 and only to super
            // users or the content owner; a comment author alone gets the two-entry menu.
            if (dataPosition == 0 && (MyInfo.checkSuper() || ownerUid == MyInfo.getUid())) {
                ListDialog.create(activity, true, 0, Arrays.asList("置顶", "回复", "删除"), new CommentOptionListener(this, activity, bean))
                        .show();
            } else {
                ListDialog.create(activity, true, 0, Arrays.asList("回复", "删除"), new CommentMenuListener(this, bean, activity))
                        .show();
            }
        } else {
            startReply(bean);
        }
    }

    public final void updateHint() {
        if (replyTo != null) {
            editText.setHint("回复@" + replyTo.name);
        } else {
            editText.setHint(hint);
        }
    }

    public void setLikeListener(BooleanCallback<Boolean> likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Clears the draft only when switching to a different target, so reopening a reply to the same
     * comment keeps unsent text; the emoji panel always closes and the keyboard opens after a 100
     * ms delay.
     */
    public final void startReply(CommentBean bean) {
        if (replyTo == null || replyTo.id != bean.id) {
            replyTo = bean;
            editText.setText("");
            updateHint();
        }
        emojiPanel.setVisibility(View.GONE);
        // Without a collapsed row the expanded row is already visible, so no swap is needed.
        if (commentButton != null){
            commentButton.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        KeyboardUtil.showKeyboardDelayed(editText, 100L);
    }

    /**
     * inputBar must already be bound; the share view gets a listener built from these arguments
     * only when shareBean is present.
     */
    public void bindShare(MyActivity activity, ProgressListener progressListener, ShareBean shareBean, int type, long contentId) {
        View view = inputBar.findViewById(R.id.share_more);
        if(shareBean != null) {
            view.setOnClickListener(new ShareClickListener(this, type, contentId, activity, progressListener, shareBean));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the given count without storing it, so later setLiked calls and like-task results
     * still derive their text from the likeCount field.
     */
    public void setLikeCount(int likeCount, boolean liked) {
        if (likeButton != null) {
            likeButton.setSelected(liked);
            likeButton.setText(ProgramDownloader.formatCount(likeCount));
        }
    }

    /**
     * With likeCount 10, liked shows the formatted 11 and unliked shows 10; it returns early when
     * binding found no bar.
     */
    public void setLiked(boolean liked) {
        if (inputBar == null) return;
        likeButton.setSelected(liked);
        likeButton.setText(ProgramDownloader.formatCount( liked ? likeCount + 1 : likeCount));
    }

    /**
     * Closes whichever surface is up: the emoji panel first, swapping back to the collapsed row
     * when one exists, otherwise the keyboard.
     */
    public final void collapse() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            if (commentButton != null) {
                inputLayout.setVisibility(View.GONE);
                commentButton.setVisibility(View.VISIBLE);
            }
        } else {
            KeyboardUtil.hideKeyboard(editText);
        }
        // A disabled send button means the draft is empty, so the reply target is dropped and the
        // hint reverts; a non-empty draft keeps its target.
        if (!sendButton.isEnabled() && replyTo != null){
            replyTo = null;
            updateHint();
        }
    }

    /**
     * Only the press-down event counts: the bar collapses when it is raised by the same 150 dp
     * test as tryCollapse and the touch lies above the edit text's top.
     */
    public void onTouchOutside(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = {0, 0};
            editText.getLocationInWindow(location);
            if (location[1] < DensityUtil.screenHeight - DensityUtil.dp(150.0F) && e.getY() < location[1]) {
                collapse();
            }
        }
    }

    /**
     * Prefers clicking the write button so its analytics, young-mode and login checks run; without
     * a collapsed row it opens the keyboard directly. Exceptions are printed, not rethrown.
     */
    public void openInput() {
        if (inputBar == null) return;
        try {
            if (writeButton != null) {
                writeButton.callOnClick();
            } else if (editText != null) {
                KeyboardUtil.showKeyboard(editText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again: the identity fields and the send listener are replaced on every call,
     * while view lookups, the hint and most listeners are set up only while their fields are still
     * null.
     */
    public void bindView(MyActivity activity, View rootView, boolean openKeyboard, CommentPostedListener listener,
                     long ownerUid, int type, int pageType, long contentId, long repliedId, int style, boolean openEmoji, int likeCount, boolean liked) {
        this.parentView = rootView;
        this.ownerUid = ownerUid;
        this.type = type;
        this.contentId = contentId;
        this.pageType = pageType;
        this.commentListener = listener;
        this.likeCount = likeCount;
        final MyActivity windowActivity = activity;
        // Looks for input_bar under rootView or the activity, then falls back to input_layout;
        // parentView already equals rootView at this point.
        if (inputBar == null) {
            if (rootView != null){
                inputBar = rootView.findViewById(R.id.input_bar);
            } else {
                inputBar = activity.findViewById(R.id.input_bar);
            }
            if (inputBar == null){
                if (parentView != null){
                    inputBar = parentView.findViewById(R.id.input_layout);
                } else {
                    inputBar = activity.findViewById(R.id.input_layout);
                }
            }
            // With no bar found, nothing else is bound and the view fields stay null; test builds
            // also show a dialog.
            if (inputBar == null) {
                if (BuildFlags.testVersion) {
                    new ConfirmDialog(activity, false, "测试版本错误提示", "布局中缺少底部栏控件", "知道了").show();
                }
                return;
            }
            // Type 5 gets its own hint; other types choose one by whether a positive replied-to id
            // was given.
            if (type == 5) {
                hint = "我要回答";
            } else {
                hint = (repliedId > 0) ? "写回复" : "写评论";
            }
        }

        // Present only in layouts with a collapsed row; its write button opens the expanded row.
        if (commentButton == null) {
            commentButton = inputBar.findViewById(R.id.comment_button);
            if (commentButton != null) {
                writeButton = inputBar.findViewById(R.id.write_button);
                writeButton.setText(hint);
                writeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        // Analytics events exist only for type 2 with pageType 1 or 2 and for type
                        // 3 with pageType 0, 1 or 2; the from/content_id map is filled for any
                        // type 2 or 3 and passed to the login check.
                        if (CommentInputController.this.type == 2) {
                            if (CommentInputController.this.pageType == 1) {
                                Analytics.track("course_play_page_bottom_click_comment_btn", "content_id", CommentInputController.this.contentId + "");
                            } else if (CommentInputController.this.pageType == 2) {
                                Analytics.track("book_play_page_bottom_click_comment_btn", "content_id", CommentInputController.this.contentId + "");
                            }
                            map.put("from", "单集播放页_写评论");
                            map.put("content_id", CommentInputController.this.contentId + "");
                        } else if (CommentInputController.this.type == 3) {
                            if (CommentInputController.this.pageType == 0) {
                                Analytics.track("radio_album_bottom_click_comment_btn", "content_id", CommentInputController.this.contentId + "");
                            } else if (CommentInputController.this.pageType == 1) {
                                Analytics.track("course_album_bottom_click_comment_click", "content_id", CommentInputController.this.contentId + "");
                            } else if (CommentInputController.this.pageType == 2) {
                                Analytics.track("book_album_bottom_click_comment_click", "content_id", CommentInputController.this.contentId + "");
                            }
                            map.put("from", "专辑页_写评论");
                            map.put("content_id", CommentInputController.this.contentId + "");
                        }
                        // Both the young-mode check and the login check stop the expansion; the
                        // login handler receives the map built above.
                        if (YoungModeManager.hasPassword()) {
                            YoungModeManager.showUnavailable(activity);
                            return;
                        }
                        if (activity.handleLoginPageClick(v, null, null, map)) {
                            return;
                        }
                        commentButton.setVisibility(View.GONE);
                        emojiPanel.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        KeyboardUtil.showKeyboard(editText);
                    }
                });

                // Collapses the input bar when the soft keyboard is dismissed
                inputBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Last measured value; it starts at 0, so a first nonzero measurement is only
                    // recorded and hides nothing.
                    private int previousHeight;

                    @Override
                    public synchronized void onGlobalLayout() {
                        // While the expanded row is hidden, measurements are neither acted on nor
                        // recorded.
                        if (inputLayout.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        Rect rect = new Rect();
                        windowActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // Navigation bar height minus the visible frame's bottom, clamped at 0; an
                        // unchanged value is skipped.
                        int currentHeight = DensityUtil.getNavigationBarHeight(windowActivity) - rect.bottom;
                        if (currentHeight < 0) {
                            currentHeight = 0;
                        }

                        if (currentHeight == previousHeight) {
                            return;
                        }
                        LogUtil.e(tag, "onGlobalLayout : " + currentHeight + " " + previousHeight);

                        if (!emojiSwitching) {
                            // A drop in the value while the emoji panel is hidden collapses to the
                            // write button, for example previous 300 then 0. Drops while the panel
                            // is shown or while emojiSwitching is set are only recorded.
                            if (currentHeight < previousHeight) {
                                if (emojiPanel.getVisibility() == View.GONE) {
                                    LogUtil.e(tag, "onGlobalLayout : hide");
                                    inputLayout.setVisibility(View.GONE);
                                    commentButton.setVisibility(View.VISIBLE);
                                    // Same empty-draft rule as in collapse.
                                    if (!sendButton.isEnabled() && replyTo != null) {
                                        replyTo = null;
                                        updateHint();
                                    }
                                }
                            }
                        }
                        previousHeight = currentHeight;
                    }
                });

            }

        }

        // Rebinds the like button on every call so its listener carries the current type, pageType
        // and contentId; a new listener also starts with no request in flight.
        if (commentButton != null) {
            likeButton = inputBar.findViewById(R.id.like_button);
            likeButton.setSelected(liked);
            likeButton.setText(ProgramDownloader.formatCount(likeCount));
            likeButton.setOnClickListener(new LikeClickListener(this, type, pageType, contentId, activity));
        }

        // First bind only: the expanded row starts visible when there is no collapsed row, the
        // emoji panel starts hidden and send stays disabled until text exists.
        if (inputLayout == null) {
            inputLayout = inputBar.findViewById(R.id.input_layout);
            inputLayout.setVisibility(commentButton == null ? View.VISIBLE : View.GONE);
            emojiPanel = inputBar.findViewById(R.id.emoji_panel);
            emojiPanel.setVisibility(View.GONE);

            sendButton = inputBar.findViewById(R.id.send_button);
            sendButton.setEnabled(false);
            editText = inputBar.findViewById(R.id.edit_text);
            // Caps input at 2000 characters for type 5 and 200 otherwise.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(type == 5 ? 2000 : 200)});
            updateHint();
            // Returning true consumes the touch whenever the activity's click handler claims it.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (activity.handleClick(v, null)) {
                        return true;
                    }
                    return false;
                }
            });
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojiPanel.setVisibility(View.GONE);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The enabled state doubles as the empty-draft flag read by collapse, the
                    // layout listener and send completion.
                    sendButton.setEnabled(s != null && s.length() > 0);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            emojiToggle = inputBar.findViewById(R.id.emoji_toggle);
            emojiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity.handleClick(view, null)) {
                        return;
                    }
                    // Set before the keyboard is touched so the layout listener ignores the
                    // resulting height change.
                    emojiSwitching = true;
                    if (emojiPanel.getVisibility() == View.VISIBLE) {
                        emojiPanel.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(editText);
                        emojiSwitching = false;
                    } else {
                        // The panel appears 100 ms after the keyboard is asked to hide, and the
                        // flag clears only then.
                        KeyboardUtil.hideKeyboard(editText);

                        activity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiPanel.setVisibility(View.VISIBLE);
                                emojiSwitching = false;
                            }
                        }, 100L);
                    }
                }
            });

            EmojiPanel.OnEmojiSelectedListener emojiListener = new EmojiPanel.OnEmojiSelectedListener(){
                @Override
                public void onEmojiSelected(Object emoji) {
                    if (emoji != null) {
                        if (emoji instanceof String) {
                            String emojiStr = (String) emoji;

                            if (!TextUtils.isEmpty(emojiStr)) {
                                // Edits at the selection start. For the delete entry, a cursor at
                                // 5 removes 3..5 when the character at 4 passes isValidChar and
                                // otherwise only 4..5; a cursor at 0 deletes nothing.
                                int index = editText.getSelectionStart();
                                if (emojiStr.equals("删除")) {
                                    if (index > 0) {
                                        if (index > 1 && emojiKeyboard.isValidChar(editText.getText().charAt(index - 1))) {
                                            editText.getText().delete(index - 2, index);
                                        } else {
                                            editText.getText().delete(index - 1, index);
                                        }
                                    }
                                } else {
                                    editText.getText().insert(index, emojiStr);
                                }
                            }
                        }
                    }
                }
            };
            // The panel is built against parentView when a root view was given, otherwise against
            // the activity alone.
            if (parentView != null){
                emojiKeyboard = new EmojiPanel(activity, parentView, emojiListener);
            } else {
                emojiKeyboard = new EmojiPanel(activity, emojiListener);
            }
            emojiKeyboard.initPager();

            // Type 2 defers opening through a post, type 5 never opens automatically, and other
            // types open immediately.
            if (openKeyboard) {
                if (type == 2) {
                    TimeUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            openInput();
                        }
                    });
                } else if (type != 5){
                    openInput();
                }
            }
        }

        // Replaced on every call so sending uses the latest repliedId, type, contentId and
        // listener.
        sendButton.setOnClickListener(new SendCommentClickListener(this, activity, repliedId, type, contentId, listener));
    }

    /**
     * Binds against the activity's own view tree by passing a null root.
     */
    public void bind(MyActivity activity, boolean openKeyboard, CommentPostedListener listener,
                      long ownerUid, int type, int pageType, long contentId, long repliedId, int style, boolean openEmoji, int likeCount, boolean liked) {
        bindView(activity, null, openKeyboard, listener, ownerUid, type, pageType, contentId, repliedId, style, openEmoji, likeCount, liked);
    }

}
