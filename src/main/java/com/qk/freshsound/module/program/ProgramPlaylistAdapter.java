/*
 * Binds the programs of the player's current special into playlist rows. The row whose id matches
 * the player's program gets a playing or paused icon and a highlighted title. Each row's price
 * label and download button depend on the special's pay type, the program's and the special's
 * purchase state, and whether a young-mode password is set. Tapping a row makes the player play
 * that program. Tapping a buy label passes the program and the player's svip flag to the purchase
 * helper.
 */
package com.qk.freshsound.module.program;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;
import unnamed.ProgramDownloader;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.PurchaseDialogHelper;
import unnamed.YoungModeManager;

public class ProgramPlaylistAdapter extends RecyclerViewAdapter<ProgramBean> {

    public ProgramPlayer player;
    public SpecialBean special;
    public PurchaseDialogHelper callback;
    public ProgramPlaylistAdapter(MyActivity activity, PurchaseDialogHelper callback) {
        super(activity);
        ProgramRepository.getInstance();
        player = ProgramPlayer.getInstance();
        // The special is copied once here; if the player later switches special, this adapter
        // keeps the old one.
        special = player.special;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId(int position, ProgramBean bean) {
        return R.layout.playlist_item_program;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final ProgramBean bean, int position) {
        ImageView followIv = (ImageView) helper.getView(R.id.followIv);
        TextView titleTv = (TextView) helper.getView(R.id.titleTv);
        titleTv.setText(bean.title);
        // The playing state is worked out only when a row is bound, so the list has to be rebound
        // after the player's program or play state changes.
        if (player.programId == bean.id) {
            if (player.isPlaying()) {
                ImageUtils.setImageResourceAnimated(followIv, R.drawable.followiv_playing);
            } else {
                ImageUtils.setImageResourceOrBitmap(followIv, R.drawable.followiv_pause);
            }
            followIv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(activity.getResources().getColor(R.color.program_playlist_programtitle_playing));
        } else {
            // Both branches set the icon, visibility and color because rows are recycled;
            // otherwise a row could keep a previous playing row's look.
            ImageUtils.clearImageDrawable(followIv);
            followIv.setVisibility(View.GONE);
            titleTv.setTextColor(0xFF333333);
        }

        final TextView priceTv = (TextView) helper.getView(R.id.priceTv);
        final View downloadBtn = helper.getView(R.id.downloadBtn);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramDownloader.downloadWithCheck(activity, bean, null);
            }
        });

        // With no special, or when the player's playMode is 1, both the price label and the
        // download button are hidden.
        if (special != null && player.playMode != 1) {
            // For payType 0 there is no price. Download appears unless the special is type 2 with
            // downloadAble other than 1, or a young-mode password is set. For example, type 2 with
            // downloadAble 0 stays hidden, and type 1 shows download when there is no password.
            if (special.payType == 0) {
                priceTv.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.GONE);
                if (special.type != 2 || special.downloadAble == 1) {
                    if (!YoungModeManager.hasPassword()) {
                        downloadBtn.setVisibility(View.VISIBLE);
                    }
                }

            } else if (special.payType == 1) {
                // For payType 1, ownership is read from special.isBuy; payType 2 reads each
                // program's own isBuy instead. Download appears only for a bought type-2 special.
                downloadBtn.setVisibility(View.GONE);
                if (bean.isPay) {
                    if (special.isBuy) {
                        priceTv.setVisibility(View.GONE);
                        if (special.type == 2 && !YoungModeManager.hasPassword()) {
                            downloadBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (special.isTimeFree) {
                            priceTv.setVisibility(View.VISIBLE);
                            priceTv.setText("限免");
                            // Clearing the background and making the label unclickable undoes a
                            // recycled buy button; an old click listener may stay attached but
                            // does not fire on touch while the view is unclickable.
                            priceTv.setBackground(null);
                            priceTv.setClickable(false);
                        } else {
                            priceTv.setVisibility(View.VISIBLE);
                            priceTv.setText("购买");
                            priceTv.setBackgroundResource(R.drawable.program_playlist_price_bg);
                            priceTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // player.isSvip is read when the label is tapped, not when the
                                    // row is bound.
                                    callback.showPurchase(activity, bean, player.isSvip);
                                }
                            });
                            priceTv.setClickable(true);
                        }
                    }
                } else {
                    // When bean.isPay is false the row shows the trial label, with the button
                    // background but not clickable.
                    priceTv.setVisibility(View.VISIBLE);
                    priceTv.setText("试听");
                    priceTv.setBackgroundResource(R.drawable.program_playlist_price_bg);
                    priceTv.setClickable(false);
                }
            } else if (special.payType == 2) {
                // For payType 2 the label starts visible and is hidden only when a bought type-2
                // program can show the download button.
                downloadBtn.setVisibility(View.GONE);
                priceTv.setVisibility(View.VISIBLE);
                if (bean.isPay) {
                    if (bean.isBuy) {
                        // For a bought program of type 2, the label is replaced by the download
                        // button unless a young-mode password is set; other types show the bought
                        // label instead.
                        if (special.type == 2) {
                            if (!YoungModeManager.hasPassword()) {
                                downloadBtn.setVisibility(View.VISIBLE);
                                priceTv.setVisibility(View.GONE);
                            }
                        } else {
                            priceTv.setText("已购");
                            priceTv.setBackground(null);
                            priceTv.setClickable(false);
                        }
                    } else {
                        if (special.isTimeFree) {
                            priceTv.setText("限免");
                            priceTv.setBackground(null);
                            priceTv.setClickable(false);
                        } else {
                            // The svip price is used only when the special has a non-empty
                            // svipDiscount and the player reports svip. For example, with
                            // priceSingle 10 and priceSingleSvip 8, an svip user sees 8 and anyone
                            // else sees 10.
                            if (!TextUtils.isEmpty(special.svipDiscount) && player.isSvip) {
                                priceTv.setText(special.priceSingleSvip + "金币");
                            } else {
                                priceTv.setText(special.priceSingle + "金币");
                            }
                            priceTv.setBackgroundResource(R.drawable.program_playlist_price_bg);
                            priceTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callback.showPurchase(activity, bean, player.isSvip);
                                }
                            });
                            priceTv.setClickable(true);
                        }
                    }
                } else {
                    priceTv.setText("试听");
                    priceTv.setBackgroundResource(R.drawable.program_playlist_price_bg);
                    priceTv.setClickable(false);
                }
            } else {
                // Any pay type other than 0, 1 or 2 hides both views.
                priceTv.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.GONE);
            }
        } else {
            priceTv.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hands the program to the player; the row icons change only when the
                // list is rebound.
                player.setPlayProgram(bean);
            }
        });
    }
}
