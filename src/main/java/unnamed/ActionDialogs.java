/*
 * Builds the dialogs for daily sign-in rewards, achievement medals, sharing, comment actions and
 * report reasons. Each method fills layout views from a data bean and attaches listener objects
 * that carry the state their async tasks need. The sign-in dialog shares a one-element claimed
 * flag with SignInClickListener and with its own close handler. The comment menu calls
 * handleLoginPageClick before replying or opening the report list, and the report listeners submit
 * the reason string found at the tapped position.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.action.DailySignInfo;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.freshsound.module.profile.AchvInfo;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.view.CommonViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionDialogs {
    /**
     * Fixed-size list from Arrays.asList, assigned once in the static initializer; set works on it
     * but add or remove throws UnsupportedOperationException.
     */
    public static List<String> reportReasons;

    static {
        Arrays.asList("人身攻击", "发布色情/违法等不良信息", "发布广告骚扰信息");
        reportReasons = Arrays.asList("广告等垃圾信息", "违法侵权内容", "不宜公开讨论的政治内容");
    }

    /**
     * Returns the dialog unshown, so the caller decides when to show it. With a null info the
     * layout stays unfilled and neither the sign-in listener nor the tracking close listener is
     * attached.
     */
    public static CommonDialog createSignInDialog(BaseActivity activity, DailySignInfo info, AudioEffectListener listener) {

        CommonDialog dialog = new CommonDialog(activity, false, R.layout.layout_00cb);
        dialog.setCloseListener();
 
        if(info == null) {
            return dialog;
        }
 
        // One-element array so the anonymous close listener and SignInTask, reached through
        // SignInClickListener, read and write the same flag. SignInTask sets it to true when it
        // swaps in the live-room panel.
        final boolean[] claimed = {false};

        // Five reward slots; rewards past the fifth are not shown.
        View[] views = new View[5];
        views[0] = dialog.findViewById(R.id.lly_1);
        views[1] = dialog.findViewById(R.id.lly_2);
        views[2] = dialog.findViewById(R.id.lly_3);
        views[3] = dialog.findViewById(R.id.lly_4);
        views[4] = dialog.findViewById(R.id.lly_5);

        View[] diamondViews = new View[7];
        diamondViews[0] = dialog.findViewById(R.id.btn_day_1);
        diamondViews[1] = dialog.findViewById(R.id.btn_day_2);
        diamondViews[2] = dialog.findViewById(R.id.btn_day_3);
        diamondViews[3] = dialog.findViewById(R.id.btn_day_4);
        diamondViews[4] = dialog.findViewById(R.id.btn_day_5);
        diamondViews[5] = dialog.findViewById(R.id.btn_day_6);
        diamondViews[6] = dialog.findViewById(R.id.btn_day_7);
 
        View[] liveViews = new View[2];
        liveViews[0] = dialog.findViewById(R.id.lly_live_1);
        liveViews[1] = dialog.findViewById(R.id.lly_live_2);

        View signButton = dialog.findViewById(R.id.lly_sign_action);
        View enterLivePanel = dialog.findViewById(R.id.ll_live_panel);

        // Normal rewards come first, then SVIP rewards, and both share the five slots in that
        // order. With 3 normal and 4 SVIP rewards, the slots show the 3 normal ones and the first
        // 2 SVIP ones. rewardList must not be null, because addAll(null) throws
        // NullPointerException; svipList may be null.
        List<DailySignInfo.DailySignRewardInfo> rewardInfos = new ArrayList<>();
        rewardInfos.addAll(info.rewardList);
        List<DailySignInfo.DailySignRewardInfo> svipRewardList = info.svipList;
        if(svipRewardList != null){
            rewardInfos.addAll(svipRewardList);
        }

        for(int i=0; i<rewardInfos.size(); i++) {
            if(i < 5){
                DailySignInfo.DailySignRewardInfo rewardInfo = rewardInfos.get(i);

                // Only filled slots are made visible; unused slots keep the visibility the layout
                // gives them.
                views[i].setVisibility(View.VISIBLE);
                TextView tvCountView = views[i].findViewById(R.id.tv_reward_count);
                TextView tvSVIPTag = views[i].findViewById(R.id.tv_svip_tag);
                ImageView imgView = views[i].findViewById(R.id.img_cover);
                TextView tvNameTag = views[i].findViewById(R.id.tv_name);
                ImageUtils.displayWithRadius(imgView, rewardInfo.iconUrl, DensityUtil.dp(8.0f));
                tvSVIPTag.setVisibility(rewardInfo.isSVIP ? View.VISIBLE : View.GONE);
                tvCountView.setText("x"+rewardInfo.num);
                tvNameTag.setText(rewardInfo.name);
            }
        }

        // Live-room rewards are optional and fill at most two slots; the SVIP tag is always hidden
        // for them.
        if(info.liveRewardList != null) {
            for (int i = 0; i < info.liveRewardList.size(); i++) {
                if (i < 2) {
                    DailySignInfo.DailySignRewardInfo rewardInfo = info.liveRewardList.get(i);
                    liveViews[i].setVisibility(View.VISIBLE);
                    TextView tvCountView = liveViews[i].findViewById(R.id.tv_reward_count);
                    TextView tvSVIPTag = liveViews[i].findViewById(R.id.tv_svip_tag);
                    ImageView imgView = liveViews[i].findViewById(R.id.img_cover);
                    TextView tvNameTag = liveViews[i].findViewById(R.id.tv_name);
                    ImageUtils.displayWithRadius(imgView, rewardInfo.iconUrl, DensityUtil.dp(8.0f));
                    tvSVIPTag.setVisibility(View.GONE);
                    tvCountView.setText("x" + rewardInfo.num);
                    tvNameTag.setText(rewardInfo.name);
                }
            }
        }

        // Fills only the day slots that have an entry in diamondList, so diamondList must not be
        // null. signDay splits the slots: with signDay 3, indexes 0 to 2 (days 1 to 3) get the
        // claimed mark at half opacity, index 3 gets the today mark, and indexes 4 to 6 get the
        // claim mark.
        for(int i=0; i<7; i++) {
            if(i<info.diamondList.size()) {
                TextView diamondCount = diamondViews[i].findViewById(R.id.date_text_0844);
                TextView diamondDay = diamondViews[i].findViewById(R.id.tv_reward_day);
                View claimedMark = diamondViews[i].findViewById(R.id.img_claimed);
                View todayMark = diamondViews[i].findViewById(R.id.tv_today_mark);
                View claimMark = diamondViews[i].findViewById(R.id.tv_claim_mark);
                diamondCount.setText("x"+info.diamondList.get(i));
                diamondDay.setText("第"+(i+1)+"天");
                if(i<info.signDay) {
                    claimedMark.setVisibility(View.VISIBLE);
                    todayMark.setVisibility(View.GONE);
                    claimMark.setVisibility(View.GONE);
                    diamondCount.setAlpha(0.5f);
                    diamondDay.setAlpha(0.5f);
                } else if(i==info.signDay) {
                    claimedMark.setVisibility(View.GONE);
                    todayMark.setVisibility(View.VISIBLE);
                    claimMark.setVisibility(View.GONE);
                    diamondCount.setAlpha(1);
                    diamondDay.setAlpha(1);
                } else {
                    claimedMark.setVisibility(View.GONE);
                    todayMark.setVisibility(View.GONE);
                    claimMark.setVisibility(View.VISIBLE);
                    diamondCount.setAlpha(1);
                    diamondDay.setAlpha(1);
                }
            }
        }
  
        // The SVIP purchase link appears only when isPromptSvip is set. Its click logs the sign-in
        // popup as the source and opens SvipCenterActivity, leaving this dialog open.
        TextView tvSvipBuy = dialog.findViewById(R.id.tv_svip_buy);
        if (info.isPromptSvip){
            CommonViewHelper.applyStyle(tvSvipBuy, null);
            tvSvipBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("enter_svip_center_page", "from", "签到弹窗");
                    activity.startActivity(new Intent(activity, SvipCenterActivity.class));
                }
            });
            tvSvipBuy.setVisibility(View.VISIBLE);
        } else {
            tvSvipBuy.setVisibility(View.GONE);
        }
        // The right button starts the sign-in request. It is handed the claimed array, the sign
        // button, the live panel and the dialog, so SignInTask can change this same dialog when
        // the result arrives.
        dialog.setRightListener(new SignInClickListener(activity, listener, info, claimed, signButton, enterLivePanel, dialog), false);

        // Close logs one of two events, depending on whether SignInTask took the live-room path;
        // that path is the only place claimed is set.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!claimed[0]){
                    Analytics.onEvent("sign_in_close_btn");
                } else {
                    Analytics.onEvent("sign_in_get_click_close");
                }
            }
        }, true);
        return dialog;
    }
    /**
     * Shows the dialog at once; back and the close icon both cancel it. The action button is set
     * up only when from is 1. States 0 to 3 give the labels not activated (button disabled), claim
     * medal, wear medal and remove medal; any other state keeps the layout's text.
     */
    public static void showAchvDialog(final BaseActivity activity, final int from, final AchvInfo info, final AudioEffectListener listener) {

        final Dialog achvDialog = new Dialog(activity, R.style.custom_dialog2);
        achvDialog.getWindow().setContentView(R.layout.dialog_achv);
        achvDialog.setCancelable(true);
 
        ImageView imgView = achvDialog.findViewById(R.id.img_achv);
        ImageUtils.displayFitCenter(imgView, info.picUrl);
 
        TextView tvName = achvDialog.findViewById(R.id.tv_name);
        tvName.setText(info.name);
 
        TextView tvDes = achvDialog.findViewById(R.id.tv_des);
        tvDes.setText(info.des);

        achvDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                achvDialog.cancel();
            }
        });

        TextView tvBtn = achvDialog.findViewById(R.id.btn_handle);
        if(from == 1){
            tvBtn.setVisibility(View.VISIBLE);
            if(info.state == 0){
                tvBtn.setEnabled(false);
                tvBtn.setText("尚未激活");
            } else if(info.state == 1) {
                tvBtn.setText("领取勋章");
            } else if(info.state==2) {
                tvBtn.setText("佩戴勋章");
            } else if(info.state==3) {
                tvBtn.setText("取消佩戴");
            }
            // The listener is attached for every state, but in state 0 the button is disabled, so
            // it gets no clicks.
            tvBtn.setOnClickListener(new MedalWearClickListener(tvBtn, activity, info, info.state, achvDialog, listener));
        }
         
        achvDialog.show();
    }

    public static ShareDialog createShareMoreDialog(BaseActivity activity, List<ShareMoreBean> list, ProgressListener progressListener, int sharePosition, long contentId, ShareBean shareBean) {
        return new ShareDialog(activity, true, list, shareBean, contentId, progressListener);
    }

    /**
     * Position 0 replies and position 1 reports. Before either action, the click goes to
     * handleLoginPageClick with a from label and content_id; if that returns true, the click ends
     * there. contentType 2 is labelled as the episode play page and 3 as the album page; other
     * values still run both actions but send only content_id.
     */
    public static void showCommentActions(final BaseActivity activity, final long targetContentId, final int contentType, final int subType, long contentIdForAnalytics, final ItemClickListener itemClickListener) {
        final long contentIdAnalytics = contentIdForAnalytics;
        List<String> list = new ArrayList<>();
        list.add("回复");
        list.add("举报");

        ListDialog.create(activity, true, 0, list, new ItemClickListener() {
            @Override
            public void onItemClick(int tag, int position) {

                Map<String, String> params = new HashMap<>();
                if (position == 0) {
                    // The analytics event depends on both contentType and subType. subType 0 is
                    // handled only under contentType 3, so other pairs log nothing here.
                    if (contentType == 2) {
                        if (subType == 1) {
                            // 听课-回复
                            Analytics.onEvent("course_play_page_click_reply_comment_btn", "content_id", "" + contentIdAnalytics);
                        } else if (subType == 2) {
                            // 听书-回复
                            Analytics.onEvent("book_play_page_click_reply_comment_btn", "content_id", "" + contentIdAnalytics);
                        }
                        params.put("from", "单集播放页_评论回复");
                    } else if (contentType == 3) {
                        if (subType == 0) {
                            // 电台-回复
                            Analytics.onEvent("radio_album_introduct_click_reply_comment_btn", "content_id", "" + contentIdAnalytics);
                        } else if (subType == 1) {
                            // 听课-回复
                            Analytics.onEvent("course_album_introduct_click_reply_comment_btn", "content_id", "" + contentIdAnalytics);
                        } else if (subType == 2) {
                            // 听书-回复
                            Analytics.onEvent("book_album_introduct_click_reply_comment_btn", "content_id", "" + contentIdAnalytics);
                        }
                        params.put("from", "专辑页_回复");
                    }
                    params.put("content_id", "" + contentIdAnalytics);
                    if (activity.handleLoginPageClick(null, null, null, params)) {
                        return;
                    }
                    // A reply goes back to the caller's listener with the same tag and position,
                    // so the caller owns the reply flow.
                    itemClickListener.onItemClick(tag, position);
                } else if (position == 1) {
                    if (contentType == 2) {
                        params.put("from", "单集播放页_举报");
                    } else if (contentType == 3) {
                        params.put("from", "专辑页_举报");
                    }
                    params.put("content_id", "" + contentIdAnalytics);
                    if (activity.handleLoginPageClick(null, null, null, params)) {
                        return;
                    }
                    ActionDialogs.showReportDialog(activity, contentType, subType, contentIdAnalytics);
                }

            }
        }).show();
    }

    /**
     * One local list is given to both the dialog and CommentReportListener, so the tapped position
     * indexes the strings that were shown. targetUid is stored as the listener's contentId.
     */
    public static void showReportDialog(final BaseActivity activity, final int contentType, final int subType, final long targetUid) {

        final List<String> reasonList = Arrays.asList("人身攻击", "发布色情/违法等不良信息", "发布广告骚扰信息");
        ListDialog.create(activity, true, 0, reasonList, new CommentReportListener(targetUid, contentType, subType, activity, reasonList)).show();

    }

    /**
     * The caller's list is both shown and indexed by ProgramReportListener, so it must not change
     * while the dialog is open.
     */
    public static void showProgramReportDialog(final BaseActivity baseActivity, final ProgramBean programBean, final List<String> reportReasonList) {
        ListDialog.create(baseActivity, true, 0, reportReasonList, new ProgramReportListener(baseActivity, programBean, reportReasonList)).show();
    }
}
