/*
 * Builds the live-room popups: PK and qualifying invites, coupons, share posters, heart-rank and
 * qualifying-record sheets, party results, performance notices and small option sheets. Each
 * static method inflates a CommonDialog and fills it from the beans or arguments it gets. It then
 * attaches click handlers that report analytics events and call into room managers or a
 * StringCallback. No builder calls show() itself; the caller does that with the returned dialog.
 * List sheets fill later through AsyncLoadTask against LiveRoomRepository, and several result
 * dialogs cancel themselves after a fixed delay posted on a view or the activity handler. The
 * create/show methods at the end forward to these builders unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.http.infosubmit.SubmitShareResultBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.adapter.LivePartyPkWinAdapter;
import com.qk.live.bean.LiveHeartRankBean;
import com.qk.live.bean.LivePartyRankBean;
import com.qk.live.bean.LivePkOverWinBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.QualifyingRecordBean;
import com.qk.live.databinding.LiveDialogPkAcceptBinding;
import com.qk.live.databinding.LiveDialogQualifyResultBinding;
import com.qk.live.databinding.LiveDialogQualifySkillsBinding;
import com.qk.live.databinding.LiveDialogSharePostersBinding;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveModeViewNormal;
import com.qk.live.room.LiveModeViewPerform;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.perform.PerformHeartRankAdapter;
import com.qk.live.room.pk.LivePkResultBean;
import com.qk.live.room.pk.qualify.QualifyRecordAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDialogs {

    /**
     * Frames of the win animation played by showPkOverWinDialog, in playback order; FrameAnimator
     * receives the whole array, so adding, removing or reordering entries changes the sequence.
     */
    public static int[] pkWinIcons = new int[]{
            R.drawable.live_ic_party_pk_win_1,
            R.drawable.live_ic_party_pk_win_2,
            R.drawable.live_ic_party_pk_win_3,
            R.drawable.live_ic_party_pk_win_4,
            R.drawable.live_ic_party_pk_win_5,
            R.drawable.live_ic_party_pk_win_6,
            R.drawable.live_ic_party_pk_win_7,
            R.drawable.live_ic_party_pk_win_8,
            R.drawable.live_ic_party_pk_win_9,
            R.drawable.live_ic_party_pk_win_10,
            R.drawable.live_ic_party_pk_win_11,
            R.drawable.live_ic_party_pk_win_12,
            R.drawable.live_ic_party_pk_win_13,
            R.drawable.live_ic_party_pk_win_14,
            R.drawable.live_ic_party_pk_win_15,
            R.drawable.live_ic_party_pk_win_16,
            R.drawable.live_ic_party_pk_win_17,
            R.drawable.live_ic_party_pk_win_18,
            R.drawable.live_ic_party_pk_win_19,
            R.drawable.live_ic_party_pk_win_20,
            R.drawable.live_ic_party_pk_win_21,
            R.drawable.live_ic_party_pk_win_22,
            R.drawable.live_ic_party_pk_win_23,
            R.drawable.live_ic_party_pk_win_24,
            R.drawable.live_ic_party_pk_win_25,
            R.drawable.live_ic_party_pk_win_26
    };

    /**
     * type selects the variant. 1 is a line-PK invite that keeps the layout defaults and expires
     * after 30 seconds. 2 and 3 are qualifying invites (the event names mark 3 as a revenge
     * invite); they swap the header image and hide the PK-time and punishment rows. Both buttons
     * report room_id with type 0 for decline or 1 for accept, forward the choice through
     * modeView.pkManager when it exists, and cancel the dialog. Any other type leaves the layout
     * untouched, and its buttons only cancel.
     */
    public static CommonDialog showPkInviteDialog(BaseActivity act, int type, LiveModeViewNormal modeView, ChatMessage msg) {
        LiveDialogPkAcceptBinding binding = LiveDialogPkAcceptBinding.inflate(act.getLayoutInflater());
        // The binding root becomes the dialog content, which is why later lookups through
        // dialog.findViewById reach the same views as the binding fields.
        final CommonDialog dialog = new CommonDialog(act, false, binding.getRoot());

        ImageUtils.displayCenterCropNoPlaceholder(binding.headImage, msg.avatarUrl);
        binding.tvLeft.setText(msg.content);
        LiveBadgeBinder.bindAnchorLevel(msg.anchorLevel, dialog.findViewById(R.id.v_level_anchor));

        // Without pkInfo, the time button and the punishment label keep whatever the layout gives
        // them.
        if (msg.pkInfo != null) {
            // endTms is divided by 1000 and then by 60 to give minutes, so 300000 is shown as 5
            // minutes.
            binding.tvOk.setText(String.valueOf("PK时间：" + msg.pkInfo.endTms / 1000 / 60 + "分钟"));
            binding.tvName.setText(msg.pkInfo.pkPunish);
        }

        ImageUtils.displayDefault(binding.iconImage, msg.iconUrl);
        // The star count is set to the rating itself, so every star shown is filled: a rating of 3
        // gives three full stars. Zero or a negative rating hides the bar instead.
        int num = msg.rating;
        if (num <= 0) {
            binding.ratingBar.setVisibility(View.GONE);
        } else {
            binding.ratingBar.setNumStars(num);
            binding.ratingBar.setRating(msg.rating);
        }
        // Type 1 and unknown types skip this block and keep the layout's default visibility.
        if (type != 1) {
            switch (type) {
                case 2:
                    // Qualifying invite: shows the qualify header and the punishment label, and
                    // hides the PK title image, the view holding the PK time and the punishment
                    // row.
                    binding.qualifyImage.setVisibility(View.VISIBLE);
                    binding.tvPkPunish.setVisibility(View.VISIBLE);
                    binding.pkImage.setVisibility(View.GONE);
                    binding.tvOk.setVisibility(View.GONE);
                    binding.punishLayout.setVisibility(View.GONE);
                    binding.barLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Revenge invite: same as type 2, except that pkImage stays visible with the
                    // qualify-again title instead of showing qualifyImage.
                    binding.pkImage.setImageResource(R.drawable.live_ic_qualify_again_title);
                    binding.tvPkPunish.setVisibility(View.VISIBLE);
                    binding.pkImage.setVisibility(View.VISIBLE);
                    binding.tvOk.setVisibility(View.GONE);
                    binding.punishLayout.setVisibility(View.GONE);
                    binding.barLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        //取消
        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline: type 1 sends PK action 8, and types 2 and 3 send qualify action 6 with
                // the inviter's uid; all three report room_id with type 0. Because of the
                // pkManager null check, the dialog still closes when no PK manager is attached.
                Map<String, String> map = new HashMap<>();
                switch (type) {
                    case 1:
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "0");
                        Analytics.trackEventWithMap("click_live_line_pk_invite_btn", map);

                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestPkAction(8, 0, null);
                        }
                        break;
                    case 2:
                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestQualifyAction(6, msg.uid);
                        }
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "0");
                        Analytics.trackEventWithMap("click_live_room_rank_match_invite_popup", map);
                        break;
                    case 3:
                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestQualifyAction(6, msg.uid);
                        }
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "0");
                        Analytics.trackEventWithMap("click_live_room_rank_match_revenge_invite_popup", map);
                        break;
                }
                // Runs for every type, including types with no case, so the decline button always
                // closes the dialog.
                dialog.cancel();
            }
        });
        //开始pk
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept mirrors decline, using PK action 7 and qualify action 5 and reporting
                // type 1.
                Map<String, String> map = new HashMap<>();
                switch (type) {
                    case 1:
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "1");
                        Analytics.trackEventWithMap("click_live_line_pk_invite_btn", map);

                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestPkAction(7, 0, null);
                        }
                        break;
                    case 2:
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "1");
                        Analytics.trackEventWithMap("click_live_room_rank_match_invite_popup", map);
                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestQualifyAction(5, msg.uid);
                        }
                        break;
                    case 3:
                        map.put("room_id", String.valueOf(modeView.roomBean.id));
                        map.put("type", "1");
                        Analytics.trackEventWithMap("click_live_room_rank_match_revenge_invite_popup", map);
                        if (modeView.pkManager != null) {
                            modeView.pkManager.requestQualifyAction(5, msg.uid);
                        }
                        break;
                }
                dialog.cancel();
            }
        });
        // Only the line-PK invite expires. After 30 seconds it is cancelled if still showing,
        // which sends no PK action and no analytics. The isShowing check skips a dialog the user
        // already answered.
        if (type == 1) {//pk 30s消失
            modeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
            }, 30 * 1000);
        }
        return dialog;
    }

    /**
     * Adds one live_item_coupon row per coupon to ll_coupon_list, styled by coupon.type. Types 1
     * and 2 show a red or blue tag with their own background. Types 3 and 4 hide the tag but keep
     * its space (INVISIBLE) and use other backgrounds. Other types keep the row's layout defaults.
     * source decides which close and go events are tracked; an unrecognised source tracks nothing.
     * An empty list gives a dialog with no rows.
     */
    public static Dialog showCouponDialog(final BaseActivity act, List<CouponBean> couponList, String source) {
        final CommonDialog dialog = new CommonDialog(act, false, R.layout.live_dialog_coupon_popup);

        LinearLayout linearLayout = dialog.findViewById(R.id.ll_coupon_list);
        for (int i = 0; i < couponList.size(); i++) {
            CouponBean coupon = couponList.get(i);

            // A fresh row is inflated for each coupon, so rows never share views.
            View view = View.inflate(act, R.layout.live_item_coupon, null);

            LinearLayout mainLayout = view.findViewById(R.id.ll_coupon_body);
            TextView name = view.findViewById(R.id.tv_coupon_name);
            TextView discount = view.findViewById(R.id.tv_coupon_tag);
            name.setText(coupon.name);

            switch (coupon.type) {
                case 1:
                    discount.setTextColor(0xFFFF4040);
                    discount.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.live_bg_coupon_recharge);
                    break;
                case 2:
                    discount.setTextColor(0xFF47A3FF);
                    discount.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.live_bg_coupon_gift);
                    break;
                case 3:
                    discount.setVisibility(View.INVISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.live_bg_coupon_sign);
                    break;
                case 4:
                    discount.setVisibility(View.INVISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.live_bg_coupon_gold);
                    break;
            }

            // Type 1 shows a money amount ending in 元 (yuan); every other type shows discount
            // divided by 10 followed by 折 (tenths of full price), so a discount of 80 reads as 8折.
            String str = coupon.type == 1 ? KeyboardUtil.formatMoney(coupon.discount, false, false) + "元" : coupon.discount / 10 + "折";
            SpannableString sp = new SpannableString(str);
            // Sets every character but the last to 24 (the true flag means dip units). In 8折 only
            // the 8 grows and the unit keeps the tag's own size; the unit appended above ensures
            // the string is never empty.
            sp.setSpan(new AbsoluteSizeSpan(24, true), 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            discount.setText(sp);

            linearLayout.addView(view);
        }

        // Close only reports a source-specific event here; the extra flag is passed to
        // CommonDialog as given.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (source) {
                    case "live":
                        Analytics.trackEvent("click_liveroom_coupon_btn_close");
                        break;
                    case "home":
                        Analytics.trackEvent("click_home_coupon_btn_close");
                        break;
                    case "dhfan":
                        Analytics.trackEvent("click_dfanspay_coupon_btn_close");
                        break;
                    case "member":
                        Analytics.trackEvent("click_memberpay_coupon_btn_close");
                        break;
                }

            }
        }, true);

        // The go button opens the coupon page first and then reports the source-specific event.
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePageNavigator.openCouponPage(act);
                switch (source) {
                    case "live":
                        Analytics.trackEvent("click_liveroom_coupon_btn_go");
                        break;
                    case "home":
                        Analytics.trackEvent("click_home_coupon_btn_go");
                        break;
                    case "dhfan":
                        Analytics.trackEvent("click_dfanspay_coupon_btn_go");
                        break;
                    case "member":
                        Analytics.trackEvent("click_memberpay_coupon_btn_go");
                        break;
                }
            }
        }, true);


        return dialog;
    }

    /**
     * Builds a full-screen poster of the room (cover, title and a QR code of the share link) over
     * a blurred capture of the current activity. Its buttons save the poster or share it through
     * WeChat friend, WeChat circle, QQ friend, QQ Zone or Sina. Every button writes its channel
     * code into the shared map under source and reports it. The event name depends on whether
     * room.id is positive (a live room) or not (an H5 page, identified by activeTitle).
     */
    public static CommonDialog showSharePosterDialog(final BaseActivity act, final LiveRoomBean room) {
        LiveDialogSharePostersBinding binding = LiveDialogSharePostersBinding.inflate(act.getLayoutInflater());
        final CommonDialog dialog = new CommonDialog(act, false, binding.getRoot());
        dialog.setMatchParentTransparent();
        // The QR payload is the share URL with source=103 appended after an ampersand, so
        // room.shareUrl is expected to already carry a query string. The size is 56dp converted to
        // pixels.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(room.shareUrl + "&source=103", DensityUtil.dpToPx(56), true, null);
        binding.ivCard.setImageBitmap(qrCodeBitmap);
        ImageUtils.displayDefault(binding.ivCover, room.coverUrl);
        binding.tvTitle.setText(room.title);
        // The activity is captured while the builder runs, before this dialog appears, and blurred
        // with radius 25 to form the poster backdrop.
        binding.ivBg.setImageBitmap(ImageUtils.blurBitmap(KeyboardUtil.captureActivity(act), 25));

        // One map is shared by every button, so each click overwrites source; room_id or from is
        // fixed when the dialog is built.
        final Map<String, String> map = new HashMap<>();
        if(room.id>0)
            map.put("room_id", String.valueOf(room.id));
        else
            map.put("from",room.activeTitle);

        // Acts only on state 1, ignoring other states. It then fetches the share result through
        // TaskExecutor, passing progress as the channel value. If the result is OK and carries
        // coupons, it shows the coupon dialog with source live on the UI thread.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgressChanged(final int progress, int state) {
                if (state == 1) {
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            final SubmitShareResultBean bean = ExposureManager.getInstance().getShareResult(2, room.id, progress);
                            if (bean.isOK() && bean.couponList != null && bean.couponList.size() > 0)
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCouponDialog(act, bean.couponList, "live").show();
                                    }
                                });
                        }
                    });
                }
            }
        };
        binding.vUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save writes the poster view to the album under the name card plus the current
                // millis. The toast appears only when the save returns a result, and the dialog
                // stays open.
                map.put("source", String.valueOf(102));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                if (KeyboardUtil.saveViewToAlbum(binding.vPostCard, "card" + System.currentTimeMillis(), false) != null) {
                    ToastUtil.show("图片已保存的手机相册");
                }
            }
        });

        binding.vWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("source", String.valueOf(1));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                // The poster view is captured at click time, so the image holds the QR code and
                // the cover as currently loaded.
                Bitmap bitmap = KeyboardUtil.captureView(binding.vPostCard);
                // The progress listener is attached only for a real room; H5 shares get null and
                // start no reward check. The final flag is false here and true for the circle
                // button.
                ShareDispatcher.shareObject(act, room.id, room.id>0?progressListener:null, bitmap, false);
                dialog.cancel();
            }
        });

        binding.vWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("source", String.valueOf(2));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                Bitmap bitmap = KeyboardUtil.captureView(binding.vPostCard);
                ShareDispatcher.shareObject(act, room.id, room.id>0?progressListener:null, bitmap, true);
                dialog.cancel();
            }
        });

        binding.vQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("source", String.valueOf(4));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                Bitmap bitmap = KeyboardUtil.captureView(binding.vPostCard);
                // shareImage takes no listener, so the reward check is started by hand with
                // progress 4 and state 1 right after the share call returns, whatever room.id is.
                ShareDispatcher.shareImage(act, true, bitmap);
                progressListener.onProgressChanged(4, 1);
                dialog.cancel();
            }
        });

        binding.vQqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("source", String.valueOf(5));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                // QQ Zone shares a link instead of the poster image; the source parameter is built
                // from the labels 分享 (share) and QQ空间 (QQ Zone).
                String url = room.shareUrl + "&source=" + ShareDispatcher.buildShareKey("分享", "QQ空间");
                ShareDispatcher.shareNativeAlt(act, room.id, room.id>0?progressListener:null, url, room.shareTitle, room.shareContent, room.coverUrl, null);
                dialog.cancel();
            }
        });

        binding.vSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("source", String.valueOf(3));
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                Bitmap bitmap = KeyboardUtil.captureView(binding.vPostCard);
                Bitmap mBitmap = Bitmap.createBitmap(bitmap);
                ShareDispatcher.shareWithPoster(act, room.id, room.id>0?progressListener:null, null, false, null, mBitmap);
                dialog.cancel();
            }
        });

        binding.vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports source 0 before cancelling.
                map.put("source","0");
                Analytics.trackEventWithMap(room.id>0?"live_room_create_share_popup":"click_h5_page_create_share_popup", map);
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * Bottom sheet listing the heart rank horizontally. A pick goes through PerformInviteCallback,
     * which closes this sheet and opens the performer choice dialog. That dialog's callback builds
     * a fresh heart-rank sheet, so each round trip loads the data again. The AsyncLoadTask built
     * here fetches the rank once; a null, failed or empty result hides the list and shows
     * v_no_user.
     */
    public static CommonDialog showPerformHeartRankDialog(BaseActivity act, LiveModeViewPerform perform) {
        CommonDialog dialog=new CommonDialog(act,true,R.layout.live_dialog_perform_heart_rank);
        dialog.setBottom();

        final View noUserView=dialog.findViewById(R.id.v_no_user);
        RecyclerView recyclerView=dialog.findViewById(R.id.rcv_heart_rank);
        LayoutManagers.createHorizontalLayoutManager(recyclerView,true);
        // The callback holds this dialog so it can cancel it before the choice dialog opens.
        PerformHeartRankAdapter adapter=new PerformHeartRankAdapter(act,new PerformInviteCallback(dialog,perform,act));
        recyclerView.setAdapter(adapter);

        new AsyncLoadTask(act,false){

            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getHeartRank();
            }

            @Override
            public void loadOK(View view, Object result) {
                LiveHeartRankBean data = (LiveHeartRankBean) result;
                if(data!=null&&data.isOK()&&data.list!=null&&data.list.size()>0)
                    adapter.loadData(data.list);
                else {
                    recyclerView.setVisibility(View.GONE);
                    noUserView.setVisibility(View.VISIBLE);
                }
            }
        };

        dialog.findViewById(R.id.v_heart_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEventWithParam("click_live_room_public_perform_heartbeat_rank_rule_btn","room_id",String.valueOf(LiveRoomRepository.getInstance().liveId));
                // The rule button casts act to LiveRoomActivity, so this builder needs that
                // activity or the click fails. The click reports the current liveId before opening
                // the rule page.
                LiveWebDialogManager.getInstance().showWebRuleDialog((LiveRoomActivity)act, UrlBuilder.build("app/qk_protocol/heartvalue_rank_desc.html"), "");
            }
        });

        return dialog;
    }

    /**
     * Shows the end-of-match qualifying result: points, win streak, top contributor, and a look
     * chosen by successResult. 2 uses failure art. 3 replaces the centre with a 流局 (void match)
     * notice that carries effectiveNum and effectiveText. 0 hides the win image and the streak and
     * shows qualifyDengImage. Any other value keeps the layout's win look. The dialog cancels
     * itself after 30 seconds through view.postDelayed if it is still showing.
     */
    public static CommonDialog showQualifyResultDialog(BaseActivity act, LivePkResultBean bean, LiveModeView view) {
        LiveDialogQualifyResultBinding binding = LiveDialogQualifyResultBinding.inflate(act.getLayoutInflater());
        CommonDialog dialog = new CommonDialog(act, true, binding.getRoot());
        // A pointStatue of 2 only swaps the add icon; the number in tv_point is shown as given.
        if (bean.pointStatue == 2) {//扣分
            binding.addImage.setImageResource(R.drawable.live_ic_point_add_n);
        }

        TextView point = dialog.findViewById(R.id.tv_point);
        point.setText(String.valueOf(bean.point));

        // A streak of 3 shows 3连胜 (three wins in a row); cases 0, 2 and 3 below hide this title
        // again, whatever the streak.
        if (bean.winningStreak > 0) {
            binding.tvTitle.setText(String.valueOf(bean.winningStreak + "连胜"));
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        ImageUtils.displayCenterCropNoPlaceholder(dialog.findViewById(R.id.iv_head), bean.contributionMaxHead);
        TextView name = dialog.findViewById(R.id.tv_name);
        name.setText(String.valueOf(bean.contributionMaxName));
        // When a top contributor name exists, the tvFirst spacer is shrunk to 8dp by editing its
        // current layout params.
        if (!TextUtils.isEmpty(bean.contributionMaxName)) {
            ViewGroup.LayoutParams param = binding.tvFirst.getLayoutParams();
            param.height = DensityUtil.dpToPx(8);
        }

        // Runs after the streak and contributor setup, so its visibility changes win over the ones
        // made above.
        switch (bean.successResult) {
            case 2:
                binding.tvTitle.setVisibility(View.GONE);
                binding.qualifyWinImage.setImageResource(R.drawable.live_ic_qualify_faile);
                binding.baseLayout.setBackgroundResource(R.drawable.live_bg_pk_dialog_fail);
                binding.baseCenterLayout.setBackgroundResource(R.drawable.live_bg_qualify_bast_end_fail);
                binding.tvBest.setTextColor(0xFFFFFFFF);
                break;
            case 3:
                binding.tvOverLian.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.GONE);
                binding.qualifyWinImage.setVisibility(View.GONE);
                binding.qualifyDengImage.setVisibility(View.VISIBLE);
                binding.qualifyDengImage.setImageResource(R.drawable.live_ic_qualify_liu);
                binding.baseLayout.setBackgroundResource(R.drawable.live_bg_pk_dialog_fail);
                binding.baseCenterLayout.setVisibility(View.GONE);
                binding.tvLiu.setVisibility(View.VISIBLE);
                // Reads as "current void matches: " followed by the count.
                binding.tvLiu.setText("当前流局场次：" + bean.effectiveNum);
                binding.tvLiuEnd.setVisibility(View.VISIBLE);
                binding.tvLiuEnd.setText(bean.effectiveText);
                break;
            case 0:
                binding.tvOverLian.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.GONE);
                binding.qualifyWinImage.setVisibility(View.GONE);
                binding.qualifyDengImage.setVisibility(View.VISIBLE);
                break;
        }

        view.postDelayed(new Runnable() {//pk 30s消失
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }, 30 * 1000);
        return dialog;
    }

    /**
     * Bottom sheet of past qualifying records, laid out horizontally; QualifyRecordAdapter
     * receives the caller's callback directly. A successful load with records fills the adapter,
     * and a successful empty load shows tv_nothing. A failed or null load changes nothing and
     * leaves an empty list.
     */
    public static CommonDialog showQualifyingRankDialog(BaseActivity act, final StringCallback callback) {
        final CommonDialog dialog=new CommonDialog(act,true,R.layout.live_dialog_qualifying_rank);
        dialog.setBottom();

        final TextView noText=dialog.findViewById(R.id.tv_nothing);
        final RecyclerView recyclerView=dialog.findViewById(R.id.rcv_qualify);
        LayoutManagers.createHorizontalLayoutManager(recyclerView,true);
        QualifyRecordAdapter adapter=new QualifyRecordAdapter(act,callback);
        recyclerView.setAdapter(adapter);

        new AsyncLoadTask(act,false){

            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getQualifyingRecord();
            }

            @Override
            public void loadOK(View view, Object result) {
                QualifyingRecordBean data = (QualifyingRecordBean) result;
                if(data!=null&&data.isOK()){
                    if(data.list!=null&&data.list.size()>0)
                        adapter.loadData(data.list);
                    else {
                        noText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        };

        dialog.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only reports -1 to the callback; dismissing the sheet is left to the
                // callback.
                callback.onResult("-1");
            }
        });
        return dialog;
    }

    /**
     * Bottom sheet about the party's top spender, chosen by uid. The current user sees a
     * congratulation with their own head. uid 0 shows the condition for the title with an empty
     * head. Anyone else sees the winner compared with themselves. The gift button cancels the
     * sheet before calling back with an empty string.
     */
    public static CommonDialog showBestUserDialog(final BaseActivity act, final long uid, final StringCallback callback) {
        final CommonDialog dialog=new CommonDialog(act,true,R.layout.live_dialog_bast_user_click);
        dialog.setBottom();

        final View otherUserView=dialog.findViewById(R.id.v_other_user);
        final View myselfView=dialog.findViewById(R.id.v_top_myself);
        final SimpleDraweeView bestHeadView=dialog.findViewById(R.id.iv_best_head);
        final TextView bestTextView=dialog.findViewById(R.id.tv_best_text);

        final SimpleDraweeView headView1=dialog.findViewById(R.id.iv_head_1);
        final SimpleDraweeView headView2=dialog.findViewById(R.id.iv_head_2);

        final TextView nameView2=dialog.findViewById(R.id.tv_name_2);
        final TextView nameView1=dialog.findViewById(R.id.tv_name_1);

        final TextView goldView2 =dialog.findViewById(R.id.tv_gold_2);
        final TextView goldView1 =dialog.findViewById(R.id.tv_gold_1);

        final TextView willGetView = dialog.findViewById(R.id.tv_will_get);
        final SimpleDraweeView centerView=dialog.findViewById(R.id.v_center);

        new AsyncLoadTask(act,false){

            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getPartyRankLast();
            }

            @Override
            public void loadOK(View view, Object result) {
                LivePartyRankBean data = (LivePartyRankBean) result;
                // The privilege image is set before the uid branch, so every case shows it.
                ImageUtils.displayDefault(centerView,data.best_privilege);

                // Checked in this order: the viewer's own uid, then 0, then everyone else.
                if(uid==UserManager.getUid()){
                    myselfView.setVisibility(View.VISIBLE);
                    otherUserView.setVisibility(View.GONE);
                    ImageUtils.displayCenterCropNoPlaceholder(bestHeadView,UserManager.getHead());
                    // Says the viewer became this round's 神豪 and should enjoy the privileges
                    // below.
                    bestTextView.setText("恭喜您成为本场神豪！请享受以下特权！");
                }else if(uid==0L){
                    myselfView.setVisibility(View.VISIBLE);
                    otherUserView.setVisibility(View.GONE);
                    ImageUtils.displayCenterCropNoPlaceholder(bestHeadView,"");
                    // States the condition: first in contribution in this team battle, with more
                    // than 1000 gold.
                    bestTextView.setText("本场团战贡献第一且贡献值超过1000金币");
                } else {
                    myselfView.setVisibility(View.GONE);
                    otherUserView.setVisibility(View.VISIBLE);
                    // Only the comparison case depends on data; without it the comparison views
                    // keep their layout content.
                    if(data!=null){

                        ImageUtils.displayCenterCropNoPlaceholder(headView1,data.best_head);
                        ImageUtils.displayCenterCropNoPlaceholder(headView2,UserManager.getHead());

                        nameView1.setText(data.best_name);
                        nameView2.setText(UserManager.getNickname());

                        goldView1.setText(data.best_gold + "");
                        goldView2.setText(data.mine_gold + "");
                        // Gold the viewer still needs to pass the winner: a best of 1500 against
                        // the viewer's 1200 shows 301, one more than the gap.
                        willGetView.setText((data.best_gold - data.mine_gold + 1) + "");
                    }
                }
            }
        };

        dialog.findViewById(R.id.v_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                callback.onResult("");
            }
        });
        return dialog;
    }

    /**
     * Plays the top-spender SVGA once, with the head image from svg and a greeting for userName
     * when userName is not null. Loading runs through TaskExecutor on SvgaBestLoader, and
     * SvgaPlayCallback cancels the dialog when playback finishes.
     */
    public static CommonDialog showBestUserShowDialog(BaseActivity act,final String svg,final String userName){
        CommonDialog dialog=new CommonDialog(act,false,R.layout.live_dialog_bast_user_show);
        final SVGAImageView svgaImageView=dialog.findViewById(R.id.svg_party_best);
        // One loop means onFinished fires after a single play, which is what closes the dialog.
        svgaImageView.setLoops(1);

        TaskExecutor.executeTimed(new SvgaBestLoader(svg,act,userName,svgaImageView,dialog));

        return dialog;
    }

    /**
     * Notice for the emotion room, with text chosen by type. 1 introduces the next user with head
     * and name. 2 says the room has closed for today, and 3 says the performance moves earlier
     * because the performing anchor did not start. 4 says your room performs soon, 6 says your
     * time has ended, and 7 gives the extended end time. Other types leave tv_content as laid out.
     */
    public static CommonDialog showEmotionDialog(BaseActivity act,int type,String userName,String avatarUrl,String time,View.OnClickListener closeListener){
        CommonDialog dialog=new CommonDialog(act,false,R.layout.live_dialog_emotion_base);
        View nextUserView=dialog.findViewById(R.id.v_next_user);
        TextView textView=dialog.findViewById(R.id.tv_content);
        switch (type){
            case 1:
                nextUserView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                ImageUtils.displayCenterCropNoPlaceholder(dialog.findViewById(R.id.iv_head),avatarUrl);
                ((TextView)dialog.findViewById(R.id.tv_name)).setText(userName);
                break;
            case 6:
                textView.setText("你的演出时间已结束");
                break;
            case 2:
                textView.setText("今日情感小屋已打烊\n欢迎下次光临");
                break;
            case 3:
                textView.setText("当前演出主播没有正常开播\n你的演出时间将提前\n演出结束时间不变");
                break;
            case 4:
                textView.setText("你的房间即将进行演出");
                break;
            case 7:
                textView.setText("大家很喜欢你精彩的表演\n你的演出时间延长至\n"+time);
                break;
        }

        // A supplied closeListener replaces the default close handling on v_close.
        if(closeListener!=null)
            dialog.findViewById(R.id.v_close).setOnClickListener(closeListener);
        else
            dialog.setCloseListener();
        return dialog;
    }

    /**
     * Same sheet, with no custom close listener.
     */
    public static CommonDialog showPartyExitDialog(BaseActivity act,List<String> list,StringCallback callback){
        return showPartyExitDialogWithClose(act,list,callback,null);
    }
    /**
     * Bottom sheet with one centred 44dp row per string, in list order. Tapping a row cancels the
     * sheet and passes that exact string to the callback, so duplicate entries look the same to
     * the caller. closeListener goes to setCloseListener as given, including null from
     * showPartyExitDialog.
     */
    public static CommonDialog showPartyExitDialogWithClose(final BaseActivity act, List<String> list, final StringCallback callback, View.OnClickListener closeListener) {
        final CommonDialog dialog=new CommonDialog(act,true,R.layout.live_dialog_party_exit);
        dialog.setBottom();

        LinearLayout group=dialog.findViewById(R.id.v_add_view);
        for (int i = 0; i <list.size() ; i++) {
            final String item=list.get(i);
            TextView textView=new TextView(act);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(44)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF222222);
            textView.setTextSize(15);
            textView.setText(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    callback.onResult(item);
                }
            });
            group.addView(textView);
        }
        dialog.setCloseListener(closeListener, true);
        return dialog;
    }

    /**
     * End-of-party banner. Group 3 shows the user when a name or avatar is present, and a plain
     * image when both are empty. Group 1 shows the red win image, and any other group the blue
     * one.
     */
    public static CommonDialog showOverDrawDialog(BaseActivity act, String name, String avatar, int group) {
        CommonDialog dialog = new CommonDialog(act, false, R.layout.live_dialog_over_draw);

        View overView = dialog.findViewById(R.id.v_overdraw);
        ImageView imageView = dialog.findViewById(R.id.v_over_bg);

        if (group == 3) {
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(avatar)) {
                overView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.live_party_over_deng_nothing);
            } else {
                overView.setVisibility(View.VISIBLE);
                ImageUtils.displayCenterCropNoPlaceholder((SimpleDraweeView) dialog.findViewById(R.id.iv_head), avatar);
                ((TextView) dialog.findViewById(R.id.tv_name)).setText(name);
                imageView.setImageResource(R.drawable.live_party_over_deng);
            }
        } else {
            overView.setVisibility(View.GONE);
            imageView.setImageResource(group == 1 ? R.drawable.live_party_over_red_win : R.drawable.live_party_over_blue_win);
        }

        // Cancelled 3 seconds later through the activity handler, with no isShowing check.
        act.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 3 * 1000);

        return dialog;
    }

    /**
     * Full-screen win screen, red for type 1 and blue for any other type. topList fills two lists
     * of four: indexes 0 to 3 go to the upper list and 4 to 7 to the lower one. With fewer than 8
     * entries both stay empty, and entries past the eighth are ignored, so a list of 10 drops the
     * last two. Side views slide in, the pkWinIcons frames play, and the dialog cancels after 5
     * seconds.
     */
    public static CommonDialog showPkOverWinDialog(BaseActivity act, int type, List<LivePkOverWinBean> topList){
        CommonDialog dialog=new CommonDialog(act,false,type==1?R.layout.live_dialog_over_win_red:R.layout.live_dialog_over_win_blue);
        dialog.setMatchParent();

        RecyclerView upRecyclerView=dialog.findViewById(R.id.rcv_over_red);
        LayoutManagers.createVerticalLayoutManager(upRecyclerView,false);
        RecyclerViewAdapter<LivePkOverWinBean> adapter=new LivePartyPkWinAdapter(act,true);
        upRecyclerView.setAdapter(adapter);

        RecyclerView downRecyclerView=dialog.findViewById(R.id.rcv_over_blue);
        LayoutManagers.createVerticalLayoutManager(downRecyclerView,false);
        RecyclerViewAdapter<LivePkOverWinBean> adapter2=new LivePartyPkWinAdapter(act,false);
        downRecyclerView.setAdapter(adapter2);

        if(topList!=null&&topList.size()>=8){
            adapter.loadData(topList.subList(0,4));
            adapter2.loadData(topList.subList(4,8));
        }

        View leftView=dialog.findViewById(R.id.v_left);
        View rightView=dialog.findViewById(R.id.v_right);
        // The left and right views get their own slide animations, started together.
        Animation left=AnimationUtils.loadAnimation(act, R.anim.live_animator_party_win_left);
        Animation right=AnimationUtils.loadAnimation(act, R.anim.live_animator_party_win_right);
        leftView.startAnimation(left);
        rightView.startAnimation(right);

        FrameAnimator.play((ImageView) dialog.findViewById(R.id.iv_win_anim),pkWinIcons,100,0,1,0);
        act.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        },5*1000);

        return dialog;
    }

    /**
     * Static bottom sheet about the party rank, with the default close handling.
     */
    public static CommonDialog showPartyRankAboutDialog(BaseActivity act){
        CommonDialog dialog=new CommonDialog(act,true,R.layout.live_dialog_party_rank_about);
        dialog.setBottom(0,false);
        dialog.setCloseListener();
        return dialog;
    }

    /**
     * Public-performance counterpart of showEmotionDialog, using the same type codes with its own
     * wording (type 2 says today's shows are over). Type 1 uses the next-performer layout and
     * every other type the base layout. A null closeListener falls back to the default close.
     */
    public static CommonDialog showPerformDialog(BaseActivity act,int type,String userName,String avatarUrl,String time,View.OnClickListener closeListener){
        CommonDialog dialog=new CommonDialog(act,false,type==1?R.layout.live_dialog_perform_next:R.layout.live_dialog_perform_base);
        TextView textView=dialog.findViewById(R.id.tv_content);
        switch (type){
            case 1:
                textView.setVisibility(View.GONE);
                ImageUtils.displayCenterCropNoPlaceholder(dialog.findViewById(R.id.iv_head),avatarUrl);
                ((TextView)dialog.findViewById(R.id.tv_name)).setText(userName);
                break;
            case 6:
                textView.setText("你的公演时间已结束");
                break;
            case 2:
                textView.setText("今日演出已结束\n感谢你的支持～");
                break;
            case 3:
                textView.setText("当前演出主播没有正常开播\n你的演出时间将提前\n演出结束时间不变");
                break;
            case 4:
                textView.setText("你的房间即将进行演出");
                break;
            case 7:
                textView.setText("大家很喜欢你精彩的表演\n你的演出时间延长至\n"+time);
                break;
        }

        if(closeListener==null)
            dialog.setCloseListener();
        else
            dialog.findViewById(R.id.v_close).setOnClickListener(closeListener);
        return dialog;
    }

    /**
     * Transparent bottom popup without animation. It shows skillName on the first skill label when
     * position is 1 and on the second for any other position.
     */
    public static CommonDialog showQualifySkillsDialog(BaseActivity act,int position,String skillName){
        LiveDialogQualifySkillsBinding binding=LiveDialogQualifySkillsBinding.inflate(act.getLayoutInflater());
        CommonDialog dialog=new CommonDialog(act,false,binding.getRoot());
        dialog.setBottom();
        dialog.setMatchParentTransparent();
        dialog.setAnimation(0);

        if(position==1){
            binding.tvSkill1.setVisibility(View.VISIBLE);
            binding.tvSkill2.setVisibility(View.GONE);
            binding.tvSkill1.setText(skillName);
        }else {
            binding.tvSkill1.setVisibility(View.GONE);
            binding.tvSkill2.setVisibility(View.VISIBLE);
            binding.tvSkill2.setText(skillName);
        }
        dialog.setCloseListener();
        return dialog;
    }

    /**
     * Transparent popup whose centre spacer is set to space dp to place the button. The button
     * reads 打开声音 (turn sound on) when mute is true and 关闭声音 (turn sound off) otherwise.
     */
    public static CommonDialog showTalkMuteDialog(final BaseActivity act,int space,boolean mute,final StringCallback callback){
        final CommonDialog dialog=new CommonDialog(act,false,R.layout.live_dialog_talk_mute);
        dialog.setMatchParentTransparent();
        dialog.setAnimation(0);
        dialog.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels only if showing, then always calls back with an empty string, leaving
                // the actual toggle to the caller.
                if(dialog.isShowing())
                    dialog.cancel();
                callback.onResult("");
            }
        });
        View centerView=dialog.findViewById(R.id.v_center);
        ViewGroup.LayoutParams params=centerView.getLayoutParams();
        params.height= DensityUtil.dpToPx(space);
        ((TextView)dialog.findViewById(R.id.tv_open)).setText(mute?"打开声音":"关闭声音");

        dialog.setCloseListener();
        return dialog;
    }

    /**
     * Aliases for the builders above; each forwards its arguments unchanged.
     */
    public static CommonDialog createCallOverDialog(BaseActivity act,int type,String userName,String avatarUrl,String time,View.OnClickListener closeListener){ return showPerformDialog(act, type, userName, avatarUrl, time, closeListener); }

    public static CommonDialog createVideoOverDialog(BaseActivity act,int type,String userName,String avatarUrl,String time,View.OnClickListener closeListener){ return showEmotionDialog(act, type, userName, avatarUrl, time, closeListener); }

    /**
     * Same qualifying-record sheet, including the -1 result on close.
     */
    public static CommonDialog createMatchRecordDialog(BaseActivity act, StringCallback callback) { return showQualifyingRankDialog(act, callback); }

    public static CommonDialog showMoreSet(BaseActivity act,int space,boolean mute,StringCallback callback){ return showTalkMuteDialog(act, space, mute, callback); }

    public static CommonDialog createSkillsDialog(BaseActivity act,int position,String skillName){ return showQualifySkillsDialog(act, position, skillName); }

    public static CommonDialog createResultDialog(BaseActivity act, LivePkResultBean bean, LiveModeView view) { return showQualifyResultDialog(act, bean, view); }

    /**
     * Same list sheet as showPartyExitDialog, with no custom close listener.
     */
    public static CommonDialog showListDialog(BaseActivity act,List<String> list,StringCallback callback){ return showPartyExitDialog(act, list, callback); }
}
