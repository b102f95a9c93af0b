/*
 * Shows an end-of-live share card with the avatar, name, ID, liveNum, a tip line and a QR code of
 * the share link, plus buttons that share it. The constructor finds the views and wires the close,
 * WeChat, circle and QQ buttons. bindData must then be called: it wires Sina and QZone, fills the
 * card from the bean and finally calls show(). The image shares capture the card container as a
 * bitmap, while QZone shares the link. Every share reports the same analytics event with a numeric
 * source for each button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.live.R;
import com.qk.live.room.over.LiveOverBean;

import java.util.HashMap;

/**
 * 直播结束，分享图片二维码
 */
public class LiveOverShareDialog extends CommonDialog {

    public LinearLayout picContainer;
    public SimpleDraweeView avatarView;
    public TextView nameText, uidText, liveNumText, tipsText, qrCodeTipsText;
    public ImageView qrCodeImage, wechatButton, circleButton, qqButton, qzoneButton, sinaButton;

    public LiveOverShareDialog(BaseActivity activity, boolean cancelable) {
        super(activity, cancelable, R.layout.live_dialog_over_share);

        picContainer = findViewById(R.id.v_pic);
        avatarView = findViewById(R.id.sv_head);
        nameText = findViewById(R.id.tv_name);
        uidText = findViewById(R.id.tv_uid);
        liveNumText = findViewById(R.id.tv_live_num);
        tipsText = findViewById(R.id.tv_tips);
        qrCodeImage = findViewById(R.id.iv_qr_code);
        qrCodeTipsText = findViewById(R.id.tv_qr_code_tips);
        qrCodeTipsText.setText("识别二维码\n让世界听见你");

        wechatButton = findViewById(R.id.iv_wechat);
        circleButton = findViewById(R.id.iv_circle);
        qqButton = findViewById(R.id.iv_qq);
        qzoneButton = findViewById(R.id.iv_qzone);
        sinaButton = findViewById(R.id.iv_sina);

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container gets a different background only for the capture and gets its
                // usual one back right after. The bitmap therefore differs from the screen, and
                // the dialog itself looks unchanged.
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share_rect);
                Bitmap bitmap = KeyboardUtil.viewToBitmap(picContainer);
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share);
                // The status comes from the share callback. Source 1 marks this button, 2 the
                // circle button, 3 Sina, 4 QQ and 5 QZone.
                ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgressChanged(int position, int status) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("source", String.valueOf(1));
                        map.put("status", String.valueOf(status));
                        Analytics.trackEventParams("end_live_share_popup_share_btn", map);
                    }
                };
                ShareDispatcher.shareWechatImage(activity, 0L, listener, bitmap, false);
            }
        });
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share_rect);
                Bitmap bitmap = KeyboardUtil.viewToBitmap(picContainer);
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share);
                ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgressChanged(int position, int status) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("source", String.valueOf(2));
                        map.put("status", String.valueOf(status));
                        Analytics.trackEventParams("end_live_share_popup_share_btn", map);
                    }
                };
                // Same call as the WeChat button except for the last flag.
                ShareDispatcher.shareWechatImage(activity, 0L, listener, bitmap, true);
            }
        });
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share_rect);
                Bitmap bitmap = KeyboardUtil.viewToBitmap(picContainer);
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share);
                // QQ gets no progress listener. The event is recorded right after the call, with
                // status fixed at "1" whatever the share's outcome.
                ShareDispatcher.shareQqImage(activity, true, bitmap);
                HashMap<String, String> map = new HashMap<>();
                map.put("source", String.valueOf(4));
                map.put("status", "1");
                Analytics.trackEventParams("end_live_share_popup_share_btn", map);
            }
        });
        findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void bindData(final LiveOverBean bean) {
        // Sina is wired even when bean is null, since it needs only the captured card.
        sinaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share_rect);
                Bitmap bitmap = KeyboardUtil.viewToBitmap(picContainer);
                picContainer.setBackgroundResource(R.drawable.live_bg_over_live_share);
                ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgressChanged(int position, int status) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("source", String.valueOf(3));
                        map.put("status", String.valueOf(status));
                        Analytics.trackEventParams("end_live_share_popup_share_btn", map);
                    }
                };
                ShareDispatcher.shareSina((BaseActivity) mActivity, 0L, listener, null, false, null, bitmap);
            }
        });

        if (null != bean) {
            if (null != bean.share) {
                // The QR code is built from web_url; if it comes back null, the image view keeps
                // whatever it showed before.
                Bitmap bitmap = QrCodeUtils.createQrCode(bean.share.web_url, 104, false, null);
                if (null != bitmap) {
                    qrCodeImage.setImageBitmap(bitmap);
                }
                // QZone is wired only when share data exists, so without it the QZone button has
                // no listener. It shares the link, title and content with a fixed image address
                // instead of the card bitmap.
                qzoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressListener listener = new ProgressListener() {
                            @Override
                            public void onProgressChanged(int position, int status) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("source", String.valueOf(5));
                                map.put("status", String.valueOf(status));
                                Analytics.trackEventParams("end_live_share_popup_share_btn", map);
                            }
                        };
                        ShareDispatcher.shareQzone(mActivity, 0L, listener, bean.share.web_url,
                                bean.share.title, bean.share.content, "https://cdn.liveapp.example/wdata/upload/2020/09/8/17/5810658476378606916.png", null);
                    }
                });
            }

            // Card fields are filled only for a non-null bean. With null, the event still fires
            // and the dialog still shows, with the layout's defaults.
            ImageUtils.displayDefault(avatarView, bean.head);
            nameText.setText(bean.name);
            uidText.setText("鲜声ID：" + bean.uid);
            liveNumText.setText(String.valueOf(bean.liveNum));

            // A non-empty shareNote is shown as it is; otherwise note goes through
            // setHighlightText with fixed colour, size and "#" marker arguments.
            if (!TextUtils.isEmpty(bean.shareNote)) {
                tipsText.setText(bean.shareNote);
            } else {
                CommonViewHelper.setHighlightText(tipsText, bean.note, 0xFFFF2500, 16, "#");
            }
        }
        Analytics.trackEvent("end_live_share_popup");
        // show() comes last, so the card is filled before it appears.
        show();
    }
}
