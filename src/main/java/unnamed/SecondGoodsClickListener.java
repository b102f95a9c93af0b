package unnamed;

import android.view.View;

import com.qk.freshsound.module.exchange.PointsShopActivity;

/**
 * Exchange button of the second prize of a points shop row.
 */
public class SecondGoodsClickListener implements View.OnClickListener {
    public final PointsShopActivity activity;
    public final PointsGoods goods;

    public SecondGoodsClickListener(PointsShopActivity activity, PointsGoods goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExchange(goods);
    }
}
