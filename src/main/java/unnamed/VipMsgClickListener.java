/*
 * Opens what a message center line points to when it is tapped, chosen by the line's type. Types 1
 * and 2 log an analytics event and open the SVIP center, 3 opens the line's web URL, 4 opens the
 * backpack category page, and 5 offers actions on the user named in its info JSON. Any other type
 * does nothing. Each context it starts from comes from the adapter through MessageListAdapter's
 * static accessors.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.module.pay.SvipCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMsgClickListener implements View.OnClickListener {
    public final MessageListAdapter adapter;
    public final VipMsg msg;

    public VipMsgClickListener(MessageListAdapter adapter, VipMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        switch (msg.type) {
            case 1:
            case 2:
                Analytics.logEventWithParam("enter_svip_center_page", "from", "消息中心");
                MessageListAdapter.getSvipStartHost(adapter).startActivity(new Intent(MessageListAdapter.getSvipIntentContext(adapter), SvipCenterActivity.class));
                return;
            case 3:
                WebNavigator.getInstance().openUrl(MessageListAdapter.getWebContextForCard(adapter), msg.webUrl);
                return;
            case 4:
                WebNavigator.getInstance().openUrl(MessageListAdapter.getBackpackWebContext(adapter), ApiConnection.buildUrl("app/back_pack/category.html?type=2"));
                return;
            case 5:
                // With empty or null info, a type 5 line does nothing.
                if (!TextUtils.isEmpty(msg.info)) {
                    try {
                        JSONObject json = new JSONObject(msg.info);
                        // A missing or non-numeric "uid" throws JSONException, which is only
                        // printed, so no dialog appears.
                        long uid = json.getLong("uid");
                        // optInt gives 0 when "scene" is absent.
                        int scene = json.optInt("scene");
                        List<String> options = new ArrayList<>();
                        options.add("查看资料");
                        options.add("超管处理");
                        options.add("解除全平台禁言");
                        // The option picked is handled by OptionSelectListener, which gets this
                        // listener, uid and scene.
                        ListDialog.create(MessageListAdapter.getDialogActivity(adapter), true, 0, options, new OptionSelectListener(this, uid, scene)).show();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
