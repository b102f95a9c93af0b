package unnamed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.bean.LiveRedPacketBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.redpacket.LiveGT3GeetestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's red packets: the packets waiting to be grabbed (from the room's more info and the
 * type-2019 message), the entry that shows them, and the packet dialog it opens. A grab the server
 * wants verified first goes through the captcha screen.
 */
public class FastAnim {

    /** The captcha challenge the captcha screen starts with. */
    public static class GeetestInfo {
        public String model;
        public String challenge;
        public String gt;
    }

    public static GeetestInfo geetestInfo;

    public final LiveModeView modeView;
    public final List<LiveRedPacketBean> redPackets = new ArrayList<>();
    public RedPacketDialog dialog;
    public View entryView;
    public TextView countText;

    public FastAnim(LiveModeView modeView) {
        this.modeView = modeView;
        entryView = modeView.findViewById(R.id.v_red_packet);
        countText = modeView.findViewById(R.id.tv_red_packet_num);
        if (entryView != null) {
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open();
                }
            });
        }
        refresh();
    }

    /** A new packet from the room's messages; one already listed is replaced. */
    public synchronized void update(LiveRedPacketBean bean) {
        if (bean == null) {
            return;
        }
        for (int i = 0; i < redPackets.size(); i++) {
            if (redPackets.get(i).id == bean.id) {
                redPackets.set(i, bean);
                refresh();
                return;
            }
        }
        redPackets.add(bean);
        refresh();
    }

    public synchronized void updateRedPackets(List<LiveRedPacketBean> list) {
        redPackets.clear();
        if (list != null) {
            redPackets.addAll(list);
        }
        refresh();
    }

    /** Drops grabbed packets and counts those left on the entry. */
    public synchronized void refresh() {
        for (int i = redPackets.size() - 1; i >= 0; i--) {
            if (redPackets.get(i).isGrab) {
                redPackets.remove(i);
            }
        }
        if (entryView != null) {
            entryView.setVisibility(View.VISIBLE);
        }
        if (countText != null) {
            countText.setText(String.valueOf(redPackets.size()));
        }
    }

    /** Opens the first waiting packet, or the page that sends one when none waits. */
    public synchronized void open() {
        if (redPackets.isEmpty()) {
            modeView.openRedPacket();
            return;
        }
        if (dialog == null) {
            dialog = new RedPacketDialog(modeView, this);
        }
        dialog.showRedPacket(redPackets.get(0));
    }

    /** The server asked to verify the grab: opens the captcha screen for a new challenge. */
    public void startGeetest(boolean again) {
        GeetestInfo info = new GeetestInfo();
        info.model = "0";
        info.challenge = Long.toString(System.currentTimeMillis());
        info.gt = "";
        geetestInfo = info;
        modeView.activity.startActivity(new Intent(modeView.activity, LiveGT3GeetestActivity.class));
    }

    public static void tint(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintImage(ImageView imageView, int color) {
        tint(imageView, color);
    }
}
