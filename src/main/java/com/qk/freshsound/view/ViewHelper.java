/*
 * Fills screen views from bean data with static helpers: up to two tag labels, a four-slot guess
 * list with separators, the hot and new comment preview block, a follow button, and text whose
 * #-wrapped segments become spans. Each method finds its children by id under the view it is
 * given, so that view must hold a layout with those ids. The click listeners capture the arguments
 * passed at bind time and act on those values later. setHyperlinkText and setJumpSpanText share
 * the same scan that pairs # markers with link entries in order. The only shared state is TAG,
 * used in log lines.
 */
package com.qk.freshsound.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.GuessBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.bean.TagBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.community.CommentListAdapter;
import com.qk.freshsound.module.record.MsgJumpInfo;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LayoutManagers;
import unnamed.CommentInputController;
import unnamed.YoungModeManager;
import unnamed.Analytics;
import unnamed.JumpUtil;
import unnamed.LogUtil;

/**
 * Holds no instance state and every method is static, writing straight into the views passed in,
 * so calls belong on the main thread like any other view update.
 */
public class ViewHelper {
    /**
     * Log tag for the click-trace lines written in bindMainComment.
     */
    public static final String TAG = "ViewHelper";

    public static String getTag() {
        return TAG;
    }

    /**
     * Shows at most two tags: the first always when the list is non-empty, the second only when
     * there are two or more; later entries are ignored.
     */
    public static void bindTags(List<TagBean> tags, View root) {
        View tagContainView = root.findViewById(R.id.radio_tag_container);
        // A layout without the tag container is left untouched, so this can be called on roots
        // that lack the tag views.
        if (tagContainView == null) {
            return;
        }
        if (tags == null || tags.isEmpty()) {
            tagContainView.setVisibility(View.GONE);
        } else {
            // The first-tag view is looked up without a null check, so any layout that has the
            // container must also have both tag views.
            TextView mTag1TV = root.findViewById(R.id.radio_tag1);
            mTag1TV.setText(tags.get(0).text);
            TextView mTag2TV = root.findViewById(R.id.radio_tag2);
            if (tags.size() >= 2) {
                mTag2TV.setText(tags.get(1).text);
                mTag2TV.setVisibility(View.VISIBLE);
            } else {
                mTag2TV.setVisibility(View.GONE);
            }
            tagContainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定猜你喜欢的数据
     */
    public static void bindGuessViews(final MyActivity activity, View mQuessYouLikeView, List<GuessBean> guessBeanList) {
        // A null or empty list hides the whole section; otherwise the four fixed slots are filled
        // and extra entries beyond four are ignored.
        if (guessBeanList != null && guessBeanList.size() > 0) {
            int[] contextViewIDs = new int[]{R.id.gessu_song_title1, R.id.gessu_song_title2, R.id.gessu_song_title3, R.id.gessu_song_title4};
            int[] splitIDs = new int[]{R.id.guess_split1, R.id.guess_split2, R.id.guess_split3};
            // Four title slots and three separators; separator i sits between slots i and i+1.
            for (int i = 0; i < 4; i++) {
                TextView titleTV = mQuessYouLikeView.findViewById(contextViewIDs[i]);
                if (i < guessBeanList.size()) {
                    GuessBean guess = guessBeanList.get(i);
                    titleTV.setText(guess.content);
                    // Each listener captures its own guess, so tapping slot 2 opens that entry's
                    // type, id and specialId even after the loop moves on.
                    titleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.openContent(activity, guess.type, guess.id, guess.specialId);
                        }
                    });
                    titleTV.setVisibility(View.VISIBLE);
                } else {
                    titleTV.setVisibility(View.GONE);
                }

                if (i < 3) {
                    View splitView = mQuessYouLikeView.findViewById(splitIDs[i]);
                    // A separator shows only when another item follows it; with two guesses,
                    // split1 is visible (0 < 1) and split2 and split3 are hidden.
                    splitView.setVisibility(i < guessBeanList.size() - 1 ? View.VISIBLE : View.GONE);
                }
            }
            mQuessYouLikeView.setVisibility(View.VISIBLE);
        } else {
            mQuessYouLikeView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses among three states: null data shows the empty prompt, data with both lists empty
     * shows the same prompt, and otherwise the hot and new sections are each shown or hidden by
     * their own list.
     */
    public static void bindMainComment(MyActivity activity, int from, View adverView, CommentInputController mCommentInputController, MainCommentBean data
            , int type, int subType, long contentId) {
        View hotHead = adverView.findViewById(R.id.layout_hot_head);
        View newHead = adverView.findViewById(R.id.layout_new_head);
        View emptyHead = adverView.findViewById(R.id.layout_empty);
        if (data == null) {
            // Any exception while wiring the empty prompt is only printed, and the method still
            // returns without touching the comment lists.
            try {
                hotHead.setVisibility(View.GONE);
                newHead.setVisibility(View.GONE);
                emptyHead.setVisibility(View.VISIBLE);
                adverView.findViewById(R.id.open_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e(TAG, "showMainComment 1 do comment " + type);
                        Map<String, String> map = new HashMap<>();
                        // type 2 and type 3 pick analytics event names by subType and fill the map
                        // with a from label and the content id; for any other type no event is
                        // sent and the map stays empty.
                        if (type == 2) {
                            if (subType == 1) {
                                Analytics.onEvent("course_play_page_click_hot_comment_btn", "content_id", contentId + "");
                            } else if (subType == 2) {
                                Analytics.onEvent("book_play_page_click_hot_comment_btn", "content_id", contentId + "");
                            }
                            map.put("from", "单集播放页_抢热评");
                            map.put("content_id", contentId + "");
                        } else if (type == 3) {
                            if (subType == 0) {
                                Analytics.onEvent("radio_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                            } else if (subType == 1) {
                                Analytics.onEvent("course_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                            } else if (subType == 2) {
                                Analytics.onEvent("book_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                            }
                            map.put("from", "专辑页_抢热评");
                            map.put("content_id", contentId + "");
                        }
                        // This check runs before the login handling, so while it holds, the input
                        // never opens and handleLoginPageClick is not reached.
                        if (YoungModeManager.hasPassword()) {
                            YoungModeManager.showUnavailable(activity);
                            return;
                        }

                        // When handleLoginPageClick returns true the click stops here; the map
                        // built above travels with it.
                        if (activity.handleLoginPageClick(v, null, null, map)) return;
                        // A null controller makes the tap end after tracking and checks, with no
                        // input shown.
                        if (mCommentInputController != null) {
                            mCommentInputController.openInput();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // Null lists count as empty, so this branch matches the null-data one except that it has
        // no try/catch around the wiring.
        if ((data.hotList == null || data.hotList.size() <= 0) && (data.newList == null || data.newList.size() <= 0)) {
            hotHead.setVisibility(View.GONE);
            newHead.setVisibility(View.GONE);
            emptyHead.setVisibility(View.VISIBLE);
            adverView.findViewById(R.id.open_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e(TAG, "showMainComment 2 do comment " + type);
                    Map<String, String> map = new HashMap<>();
                    if (type == 2) {
                        if (subType == 1) {
                            Analytics.onEvent("course_play_page_click_hot_comment_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_play_page_click_hot_comment_btn", "content_id", contentId + "");
                        }
                        map.put("from", "单集播放页_抢热评");
                        map.put("content_id", contentId + "");
                    } else if (type == 3) {
                        if (subType == 0) {
                            Analytics.onEvent("radio_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                        } else if (subType == 1) {
                            Analytics.onEvent("course_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_album_introduct_click_hot_comment_btn", "content_id", contentId + "");
                        }
                        map.put("from", "专辑页_抢热评");
                        map.put("content_id", contentId + "");
                    }
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(activity);
                        return;
                    }

                    if (activity.handleLoginPageClick(v, null, null, map)) return;
                    if (mCommentInputController != null) {
                        mCommentInputController.openInput();
                    }
                }
            });
            return;
        }

        // From here at least one list has items, so the empty prompt is hidden and each section
        // decides its own visibility.
        emptyHead.setVisibility(View.GONE);
        if (data.hotList != null && data.hotList.size() > 0) {
            adverView.findViewById(R.id.layout_hot_head).setVisibility(View.VISIBLE);
            TextView tips = adverView.findViewById(R.id.comment_hot_tips);
            // The header count comes from hotNum, not the list size, so hotNum 25 with three
            // previewed rows still reads 25.
            tips.setText("热门评论" + "（" + data.hotNum + "）");
            RecyclerView listView = adverView.findViewById(R.id.comment_hot_list);
            LayoutManagers.createHorizontalLayoutManager(listView, false);
            // A new adapter is built on every call and replaces whatever the list held before.
            CommentListAdapter hotAdapter = new CommentListAdapter(activity, from, type, subType, contentId, 0);
            // The adapter gets the same controller object as the empty prompt, which may be null
            // here too.
            hotAdapter.setOptionsListener(mCommentInputController);
            // At most three comments are previewed; with five hot comments, indices 0 to 2 are
            // passed and the rest are reached through the view-all button.
            hotAdapter.loadData(data.hotList.size() > 3 ? data.hotList.subList(0, 3) : data.hotList);
            listView.setAdapter(hotAdapter);
            // Unlike the empty-prompt listeners, this one has no young-mode check; it tracks, runs
            // the login handling, then opens the list with 1 as the last argument.
            adverView.findViewById(R.id.comment_hot_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    if (type == 2) {
                        if (subType == 1) {
                            Analytics.onEvent("course_play_page_click_comment_all_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_play_page_click_comment_all_btn", "content_id", contentId + "");
                        }
                        map.put("from", "单集播放页_查看全部热评");
                        map.put("content_id", contentId + "");
                    } else if (type == 3) {
                        if (subType == 0) {
                            Analytics.onEvent("radio_album_introduct_click_commnt_all_btn", "content_id", contentId + "");
                        } else if (subType == 1) {
                            Analytics.onEvent("course_album_introduct_click_comment_all_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_album_introduct_click_comment_all_btn", "content_id", contentId + "");
                        }
                        map.put("from", "专辑页_查看全部热评");
                        map.put("content_id", contentId + "");
                    }

                    if (activity.handleLoginPageClick(v, null, null, map)) return;
                    JumpUtil.openCommentList(activity, from, type, contentId, 1);
                }
            });
            adverView.findViewById(R.id.layout_hot_head).setVisibility(View.VISIBLE);
        } else {
            adverView.findViewById(R.id.layout_hot_head).setVisibility(View.GONE);
        }

        // Mirrors the hot section with newList, newNum and its own views; its button passes 0 as
        // the last argument to openCommentList.
        if (data.newList != null && data.newList.size() > 0) {
            adverView.findViewById(R.id.layout_new_head).setVisibility(View.VISIBLE);
            TextView tips = adverView.findViewById(R.id.comment_new_tips);
            tips.setText("最新评论" + "（" + data.newNum + "）");
            RecyclerView listView = adverView.findViewById(R.id.comment_new_list);
            LayoutManagers.createHorizontalLayoutManager(listView, false);
            CommentListAdapter newAdapter = new CommentListAdapter(activity, from, type, subType, contentId, 0);
            newAdapter.setOptionsListener(mCommentInputController);
            newAdapter.loadData(data.newList.size() > 3 ? data.newList.subList(0, 3) : data.newList);
            listView.setAdapter(newAdapter);
            adverView.findViewById(R.id.comment_new_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged at error level so the tap shows in the log regardless of the log
                    // filter level.
                    LogUtil.e(TAG, "showMainComment comment_all " + type);
                    Map<String, String> map = new HashMap<>();
                    if (type == 2) {
                        if (subType == 1) {
                            Analytics.onEvent("course_play_page_click_comment_all_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_play_page_click_comment_all_btn", "content_id", contentId + "");
                        }
                        map.put("from", "单集播放页_查看全部评论");
                        map.put("content_id", contentId + "");
                    } else if (type == 3) {
                        if (subType == 0) {
                            Analytics.onEvent("radio_album_introduct_click_commnt_all_btn", "content_id", contentId + "");
                        } else if (subType == 1) {
                            Analytics.onEvent("course_album_introduct_click_comment_all_btn", "content_id", contentId + "");
                        } else if (subType == 2) {
                            Analytics.onEvent("book_album_introduct_click_comment_all_btn", "content_id", contentId + "");
                        }
                        map.put("from", "专辑页_查看全部评论");
                        map.put("content_id", contentId + "");
                    }

                    if (activity.handleLoginPageClick(v, null, null, map)) return;
                    JumpUtil.openCommentList(activity, from, type, contentId, 0);
                }
            });
            adverView.findViewById(R.id.layout_new_head).setVisibility(View.VISIBLE);
        } else {
            adverView.findViewById(R.id.layout_new_head).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text, text color and background together so the button never shows a mix of
     * followed and unfollowed styles.
     */
    public static void updateFollowButton(TextView followTV, boolean hasFollowed) {
        if (hasFollowed) {
            followTV.setText("已关注");
            // Colors are resolved through the application context rather than the TextView's own
            // context.
            followTV.setTextColor(BaseApplication.appContext.getResources().getColor(R.color._afafaf));
            followTV.setBackgroundResource(R.drawable.has_follow_bg);
        } else {
            followTV.setText("关注");
            followTV.setTextColor(BaseApplication.appContext.getResources().getColor(R.color._F7D971));
            followTV.setBackgroundResource(R.drawable.follow_bg);
        }
    }

    /**
     * 将文本中以 # 包围的片段按 extend 中的 hyperlinks 设为可点击链接
     */
    public static void setHyperlinkText(final BaseActivity activity, TextView textView, String content, String extendStr) {
        // An empty or null extend string shows content as is, with its # markers left in.
        if (TextUtils.isEmpty(extendStr)) {
            textView.setText(content);
        } else {
            try {
                JSONObject extendJson = new JSONObject(extendStr);
                // The extend string must parse to a JSON object holding a hyperlinks array; a
                // parse failure or a missing key drops to the catch below and shows the raw
                // content.
                JSONArray hyperLinks = extendJson.getJSONArray("hyperlinks");
                // Spans are laid on the text with every # removed, so all positions below are
                // offsets in that stripped text.
                String noneSign = content.replace("#", "");
                SpannableString spanStr = new SpannableString(noneSign);
                int length = hyperLinks.length();
                int startPos = 0;
                int endPos = 0;
                String restText = content;
                // Each pass removes the next # pair from restText, so offsets before it already
                // match the stripped text; for a#bc#d#ef# the first pass spans 1 to 3 (bc) and the
                // second spans 4 to 6 (ef).
                for (int i = 0; i < length; i++) {
                    startPos = restText.indexOf("#", endPos);
                    restText = restText.replaceFirst("#", "");
                    // Searching from startPos + 1 skips the character that moved into startPos
                    // after the first # was removed.
                    endPos = restText.indexOf("#", startPos + 1);
                    restText = restText.replaceFirst("#", "");
                    // The i-th link entry belongs to the i-th # pair; if pairs run out, indexOf
                    // gives -1, setSpan throws, and the catch shows the raw content with no links
                    // at all.
                    JSONObject hyperLink = hyperLinks.getJSONObject(i);
                    final String value = hyperLink.optString("value");
                    final JSONObject link = hyperLink;
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            try {
                                MsgJumpInfo jumpInfo = new MsgJumpInfo();
                                // optInt yields 0 for a missing type, and a type of 0 or less
                                // makes the span do nothing on tap.
                                jumpInfo.type = link.optInt("type");
                                if (jumpInfo.type > 0) {
                                    try {
                                        // The same value is tried as uid and as id; a non-numeric
                                        // value leaves those fields as they were, while url still
                                        // receives it.
                                        jumpInfo.uid = Long.parseLong(value);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        jumpInfo.id = Long.parseLong(value);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    jumpInfo.url = value;
                                    jumpInfo.jump(activity);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Link color is given as an ARGB int.
                textView.setLinkTextColor(0xff507daf);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod turns focus, click and long click on, so these calls must come
                // after it to turn them back off.
                textView.setFocusable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
                textView.setText(spanStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while building spans shows the raw content, # markers included.
                textView.setText(content);
            }
        }
    }

    /**
     * Like setHyperlinkText, but with ready-made jump infos and a stop rather than a failure when
     * the # pairs run out.
     */
    public static void setJumpSpanText(final BaseActivity activity, TextView textView, String txt, List<MsgJumpInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            textView.setText(txt);
        } else {
            try {
                String noneSign = txt.replace("#", "");
                SpannableString spanStr = new SpannableString(noneSign);
                int length = infos.size();
                int startPos = 0;
                int endPos = 0;
                String restText = txt;
                for (int i = 0; i < length; i++) {
                    startPos = restText.indexOf("#", endPos);
                    restText = restText.replaceFirst("#", "");
                    endPos = restText.indexOf("#", startPos + 1);
                    restText = restText.replaceFirst("#", "");
                    // A missing pair ends the loop and keeps the spans already set; for #x# with
                    // two infos the second pass finds no # and stops.
                    if (startPos != -1 && endPos != -1) {
                        final MsgJumpInfo info = infos.get(i);
                        // Only infos with a positive type become tappable; the rest are still
                        // colored below.
                        if (info.type > 0) {
                            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    info.jump(activity);
                                }
                            }, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // An UnderlineSpan subclass is used only to color the pair with info.color
                        // and turn the underline off, whatever the type.
                        spanStr.setSpan(new UnderlineSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(info.color);
                                ds.setUnderlineText(false);
                            }
                        }, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        break;
                    }
                }
                // Movement method first, then the three setters switch off what it switched on.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setFocusable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
                textView.setText(spanStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                // On any exception the plain text is shown with its # markers intact.
                textView.setText(txt);
            }
        }
    }
}
