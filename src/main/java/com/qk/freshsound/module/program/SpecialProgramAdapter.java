/*
 * Binds each program row of an album page and wires its buttons. convert picks a play-bill or
 * ranked layout from special.isPlayBill and highlights the title of the program the player is on.
 * It then sets the buy button and download icon from the album's payType, its type and the
 * purchase flags. Purchase clicks pass the login check and then go to one shared
 * PurchaseDialogHelper. setSvip changes which price svip users see and closes any open purchase
 * dialog.
 */
package com.qk.freshsound.module.program;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.JumpUtil;
import unnamed.ProgramDownloader;
import unnamed.ProgramPlayer;
import unnamed.PurchaseDialogHelper;
import unnamed.TimeUtils;
import unnamed.YoungModeManager;

public class SpecialProgramAdapter extends RecyclerViewAdapter<ProgramBean> {

    /**
     * The album that every row belongs to; its payType, type and purchase flags drive each row's
     * button state.
     */
    public SpecialBean special;
    public boolean svip;
    /**
     * Built once with the album and the caller's listener, and shared by every row's buy click.
     */
    public PurchaseDialogHelper buyHelper;

    public SpecialProgramAdapter(MyActivity activity, SpecialBean special, boolean svip, PurchaseDialogHelper.BuyResultListener listener) {
        super(activity);
        this.special = special;
        this.svip = svip;
        buyHelper = new PurchaseDialogHelper(0, special, listener);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ProgramBean bean, int position) {
        // The two layouts hold different views, so only the views of the matching layout are bound
        // here; rank, time, duration and the last-play marker exist only in the non-play-bill row.
        if (special.isPlayBill) {
            holder.loadImage(R.id.iv_cover, bean.cover);
            holder.setText(R.id.tv_play_bill_title, bean.name);
        } else {
            holder.setText(R.id.tv_rank, String.valueOf(bean.orderNumber));
            holder.setText(R.id.tv_time, TimeUtils.formatTimeAgoShort(bean.releaseTms,0));
            holder.setText(R.id.tv_times, TimeUtils.formatMinutesSeconds(bean.audioDur));

            TextView tvLastPlay = (TextView) holder.itemView.findViewById(R.id.tv_last_play);
            TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
            // Both marker states are set on every bind because a recycled row may still carry the
            // playing icon from another program.
            if (bean.isLastPlay) {
                tvLastPlay.setVisibility(View.VISIBLE);
                tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.ic_playing2), null, null);
            } else {
                tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                tvLastPlay.setVisibility(View.GONE);
            }
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // Compares the player's current programId with this row, so the highlight only moves when
        // rows are rebound.
        tvTitle.setTextColor(ProgramPlayer.getInstance().programId == bean.id ? activity.getResources().getColor(R.color.color_e40231) : Color.BLACK);
        holder.setText(R.id.tv_title, bean.title);

        holder.setText(R.id.tv_count, ProgramDownloader.formatCount(bean.playNum));

        TextView btn = (TextView) holder.getView(R.id.btn_buy);
        ImageView ivDownload = (ImageView) holder.getView(R.id.iv_download);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map carries the click source and album id into the login check. If reading
                // the id throws, content_id is simply left out. A true return from
                // handleLoginPageClick ends the click before tracking or downloading.
                Map<String, Object> data=new HashMap<>();
                data.put("from","专辑页_下载");
                try{
                    data.put("content_id",""+((ContentBaseInfo) special).id);
                }catch (Exception e) {}
                if(activity.handleLoginPageClick(v, null, null,data)) {
                    return;
                }
                if (special.type == 0) {
                    Analytics.track("radio_album_program_click_download_btn");
                }
                ProgramDownloader.downloadWithCheck(activity, bean, null);
            }
        });
        // Reset before branching: only the per-item purchase branch sets white text and an icon,
        // and recycled rows would otherwise keep them.
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        btn.setTextColor(activity.getResources().getColor(R.color.color_ff712b));

        // The buy button is never shown here. The download icon appears unless the album is type 2
        // without downloadAble 1, and never while YoungModeManager.hasPassword() is true.
        if (special.payType == 0) {
            btn.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            if (special.type != 2 || special.downloadAble == 1) {
                if (!YoungModeManager.hasPassword()) {
                    ivDownload.setVisibility(View.VISIBLE);
                }
            }
        } else if (special.payType == 1) {
            ivDownload.setVisibility(View.GONE);
            if (!bean.isPay) {
                btn.setVisibility(View.VISIBLE);
                btn.setText("试听");
                btn.setBackgroundResource(R.drawable.shape_ff9624_10);
                // setClickable(false) keeps a buy listener left on a recycled button from firing.
                btn.setClickable(false);
            } else if (special.isBuy) {
                btn.setVisibility(View.GONE);
                if (special.type == 2) {
                    if (!YoungModeManager.hasPassword()) {
                        ivDownload.setVisibility(View.VISIBLE);
                    }
                }
            } else if (special.isTimeFree) {
                btn.setVisibility(View.VISIBLE);
                btn.setText("限免");
                btn.setBackground(null);
                btn.setClickable(false);
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setText("购买");
                btn.setBackgroundResource(R.drawable.shape_ff9624_10);
                // The listener is attached on every bind, replacing whatever listener the recycled
                // button had.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (special.type == 0) {
                            Analytics.trackWithParam("radio_album_click_buy_all", "content_id", "" + ((ContentBaseInfo) special).id);
                        } else if (special.type == 1) {
                            Analytics.trackWithParam("course_album_click_buy", "content_id", "" + ((ContentBaseInfo) special).id);
                        } else if (special.type == 2) {
                            Analytics.trackWithParam("book_album_click_buy", "content_id", "" + ((ContentBaseInfo) special).id);
                        }
                        Map<String, Object> data=new HashMap<>();
                        data.put("from","专辑页_购买");
                        try{
                            data.put("content_id",""+((ContentBaseInfo) special).id);
                        }catch (Exception e) {}
                        if(activity.handleLoginPageClick(v, null, null,data)) return;
                        buyHelper.showPurchase(activity, bean, svip);
                    }
                });
                btn.setClickable(true);
            }
        } else if (special.payType == 2) {
            ivDownload.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            if (!bean.isPay) {
                btn.setText("试听");
                btn.setBackgroundResource(R.drawable.shape_ff9624_10);
                btn.setClickable(false);
            } else if (bean.isBuy) {
                if (special.type == 2) {
                    btn.setVisibility(View.GONE);
                    if (!YoungModeManager.hasPassword()) {
                        ivDownload.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn.setText("已购");
                    btn.setBackground(null);
                    btn.setClickable(false);
                }
            } else if (special.isTimeFree) {
                btn.setText("限免");
                btn.setBackground(null);
                btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                btn.setClickable(false);
            } else {
                // The svip price is shown only when the album has a non-empty svipDiscount and the
                // adapter's svip flag is set. svip true with an empty svipDiscount still shows
                // priceSingle.
                if (!TextUtils.isEmpty(special.svipDiscount) && svip) {
                    btn.setText(special.priceSingleSvip);
                } else {
                    btn.setText(special.priceSingle);
                }
                btn.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                btn.setBackgroundResource(R.drawable.shape_ff9624_14);
                btn.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_pay_one), null, null, null);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 albums send no tracking event for a single-program buy.
                        if (special.type != 0) {
                            if (special.type == 1) {
                                Analytics.trackWithParam("course_album_program_click_buy_one_btn", "content_id", "" + ((ContentBaseInfo) bean).id);
                            } else if (special.type == 2) {
                                Analytics.trackWithParam("book_album_program_click_buy_one_btn", "content_id", "" + ((ContentBaseInfo) bean).id);
                            }
                        }
                        Map<String, Object> data=new HashMap<>();
                        data.put("from","专辑页_购买");
                        try{
                            data.put("content_id",""+((ContentBaseInfo) special).id);
                        }catch (Exception e) {}
                        if(activity.handleLoginPageClick(v, null, null,data)) return;
                        buyHelper.showPurchase(activity, bean, svip);
                    }
                });
                btn.setClickable(true);
            }
        } else {
            btn.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        }
        // A row click tracks only type 0 albums, then opens the player with the album id and this
        // program.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (special.type == 0) {
                    Analytics.track("radio_album_click_play");
                }
                JumpUtil.toPlayProgram(activity, ((ContentBaseInfo) special).id, bean);
            }
        });
    }

    @Override
    public int getItemViewLayoutId(int position, ProgramBean item) {
        // Must agree with the views convert binds, since both follow special.isPlayBill.
        return special.isPlayBill ? R.layout.item_play_bill_program_list : R.layout.item_special_program_list;
    }

    /**
     * Rebinds every row so prices follow the new svip state, and dismisses purchase dialogs that
     * were opened under the old one.
     */
    public void setSvip(boolean svip) {
        this.svip = svip;
        notifyDataSetChanged();
        buyHelper.dismissDialogs();
    }
}
