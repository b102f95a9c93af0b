/*
 * Shows the user's points and the goods they can be exchanged for, three goods to each inflated
 * row. fetchData returns the repository goods list. bindData refreshes the points text, toggles
 * the empty view, and builds enough rows to hold every good, each sized to itemSize from
 * initParams. Each filled slot gets its own click listener carrying its PointsGoods.
 * confirmExchange checks the balance before asking for confirmation in a dialog whose listener is
 * ExchangeConfirmListener, and the top-right action opens the exchange-record web page for the
 * signed-in uid.
 */
package com.qk.freshsound.module.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.PointsRepository;
import unnamed.PointsGoods;
import unnamed.FirstGoodsClickListener;
import unnamed.SecondGoodsClickListener;
import unnamed.ThirdGoodsClickListener;
import unnamed.ToastUtil;
import unnamed.ExchangeConfirmListener;
import unnamed.UserSession;
import unnamed.UrlHelper;
import unnamed.WebNavigator;
import unnamed.MessageDialog;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;

public class PointsShopActivity extends MyActivity {
    public TextView pointsView;
    public View emptyView;
    public LinearLayout listContainer;
    public PointsRepository dataRepo = PointsRepository.getInstance();
    /**
     * Row height in pixels, set in initParams and applied to every row that bindData adds.
     */
    public int itemSize;

    @Override
    public void initViews() {
        setPageTitle("积分商城", R.drawable.ic_jlsc_help);
        emptyView = findViewById(R.id.empty_container);
        emptyView.setVisibility(View.VISIBLE);
        pointsView = (TextView) findViewById(R.id.points);
        listContainer = (LinearLayout) findViewById(R.id.list_container);
    }

    @Override
    public void initData() {
        initEmptyView(null, false, 0, "暂无商品");
    }

    @Override
    public Object fetchData() {
        return dataRepo.getGoodsList();
    }

    /**
     * For example, on a 1080-pixel-wide screen where dp2px(40f) gives 120 and dp2px(10f) gives 30,
     * itemSize is (1080 - 120) / 3 + 30 = 350.
     */
    @Override
    public void initParams() {
        // height of one row of three goods
        itemSize = (ScreenUtil.screenWidth - ScreenUtil.dp2px(40f)) / 3 + ScreenUtil.dp2px(10f);
    }

    @Override
    public void onClickTopRight(View view) {
        WebNavigator.getInstance().openUrlWithTitle(activity, UrlHelper.buildUrl("wap/item/get_my_item_list.htm")+"?uid="+ UserSession.getUid(), "兑换记录");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_points_shop);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewritten on every resume from UserSession.points, not only when goods load.
        pointsView.setText(Integer.toString(UserSession.points));
    }

    @Override
    public void bindData(Object data) {
        List<PointsGoods> goodsList = (List<PointsGoods>) data;
        pointsView.setText(Integer.toString(UserSession.points));
        // The empty view is visible from initViews onward and is hidden here only when at least
        // one good arrived.
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);

        // Rows round up: 7 goods give 7 / 3 = 2 rows plus one for the remainder, so 3 rows, with
        // the last holding one good.
        int itemCount = goodsList.size(), rowCount = itemCount / 3;
        if (itemCount % 3 > 0) {
            rowCount++;
        }

        for (int i = 0; i < rowCount; i++) {
            View itemView = View.inflate(activity, R.layout.item_points_goods, null);
            int index = i * 3;

            //添加第一个
            PointsGoods goods = goodsList.get(index);
            ((TextView) itemView.findViewById(R.id.name1)).setText(goods.name);
            ((TextView) itemView.findViewById(R.id.points1)).setText(Integer.toString(goods.points));
            ImageLoader.loadImage((SimpleDraweeView) itemView.findViewById(R.id.image), goods.image);
            // Every row starts at an index below itemCount, so the first slot is always filled;
            // this code leaves its button's visibility as the layout sets it.
            itemView.findViewById(R.id.btn_change).setOnClickListener(new FirstGoodsClickListener(this, goods));

            //添加第二个
            index++;
            // With 7 goods the third row starts at index 6, so index 7 fails this test and slots
            // two and three stay unset.
            if (index < itemCount) {
                goods = goodsList.get(index);
                ((TextView) itemView.findViewById(R.id.name2)).setText(goods.name);
                ((TextView) itemView.findViewById(R.id.points2)).setText(Integer.toString(goods.points));
                ImageLoader.loadImage((SimpleDraweeView) itemView.findViewById(R.id.image2), goods.image);
                View btn = itemView.findViewById(R.id.btn_change2);
                // The second and third buttons are made visible only for filled slots.
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new SecondGoodsClickListener(this, goods));
            }

            //添加第三个
            index++;
            if (index < itemCount) {
                goods = goodsList.get(index);
                ((TextView) itemView.findViewById(R.id.name3)).setText(goods.name);
                ((TextView) itemView.findViewById(R.id.points3)).setText(Integer.toString(goods.points));
                ImageLoader.loadImage((SimpleDraweeView) itemView.findViewById(R.id.image3), goods.image);
                View btn = itemView.findViewById(R.id.btn_change3);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new ThirdGoodsClickListener(this, goods));
            }
            listContainer.addView(itemView);
            // View.inflate with a null root leaves the row without layout params, and addView
            // supplies them, so the height can only be set after adding the row.
            itemView.getLayoutParams().height = itemSize;
        }
    }

    public final void confirmExchange(PointsGoods goods) {
        // An equal balance is enough: with 100 points, a 100-point good passes and a 101-point
        // good shows the toast.
        if (UserSession.points < goods.points) {
            ToastUtil.show("积分不足");
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this, true, null, "您将兑换" + goods.fullName + "。奖品会在15个工作日内发送您的钱袋，请留意“我的钱袋”通知",
                "取消", "确定", new ExchangeConfirmListener(this, goods), true);
        messageDialog.show();
    }
}
