/*
 * Handles the confirm tap for a points-shop prize. A prize of type 1 hands off to the Alipay
 * account page, with the user id, prize id and full name as extras, and stops there. Every other
 * prize is exchanged on an AsyncLoadTask that shows a waiting message, and on success the
 * activity's points label is set from UserSession.points.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.module.exchange.PointsShopActivity;
import com.qk.freshsound.module.exchange.PointsZfbActivity;

/**
 * Confirms an exchange: Alipay cash goes on to the account page, any other prize is exchanged at
 * once and the balance shown again.
 */
public class ExchangeConfirmListener implements View.OnClickListener {
    public final PointsShopActivity activity;
    public final PointsGoods goods;

    public ExchangeConfirmListener(PointsShopActivity activity, PointsGoods goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Type 1 needs the user's account details first, so no exchange request is made here.
        if (goods.type == 1) {
            activity.startActivity(new Intent(activity, PointsZfbActivity.class)
                    .putExtra("uid", UserSession.getUid()).putExtra("pid", goods.id).putExtra("name", goods.fullName));
            return;
        }
        new AsyncLoadTask(activity, "正在兑换，请稍候...") {
            @Override
            public Object loadData() {
                return PointsRepository.getInstance().exchange(goods.id);
            }

            @Override
            public void loadOK(View view, Object data) {
                // The loaded result is read as a Boolean; a false result shows nothing and leaves
                // the label as it was.
                if ((Boolean) data) {
                    ToastUtil.show("兑换成功");
                    // Shows whatever UserSession.points holds once the exchange has returned.
                    ExchangeConfirmListener.this.activity.pointsView.setText(Integer.toString(UserSession.points));
                }
            }
        };
    }
}
