/*
 * Shows the gifts fetched for the user id passed in the intent as a grid of three per row, and
 * opens a purchase dialog for a tapped gift. parseIntent reads the id, fetchData asks the shared
 * GiftShopRepository for that id's gifts, and onDataLoaded inflates one row per three items into
 * listContainer. The balance label is read from UserInfo.balance both when data arrives and on
 * every resume. showBuyDialog either opens a charge prompt when the balance is below one unit
 * price, or wires the count, cost, point and confirm views to listeners that share the same
 * GiftItem and text views.
 */
package com.qk.freshsound.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.ChargeActivity;

import java.util.List;

import unnamed.BuyGiftClickListener;
import unnamed.ChargePromptListener;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DialogCloseListener;
import unnamed.GiftCountDecreaseListener;
import unnamed.GiftCountIncreaseListener;
import unnamed.GiftCountTextWatcher;
import unnamed.GiftItem;
import unnamed.GiftShopRepository;
import unnamed.ImageLoader;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;
import unnamed.UserInfo;

public class GiftShopActivity extends MyActivity {

    public TextView balanceText;
    public LinearLayout listContainer;
    public GiftShopRepository repository = GiftShopRepository.getInstance();
    public long uid;
    public String userName;
    public String userHead;
    /**
     * Pixel height for every row, computed once in initParams and applied to each inflated row in
     * onDataLoaded.
     */
    public int itemHeight;

    @Override
    public void initView() {
        initTitleWithIcon("礼物商城",R.drawable.ripple_topbar_question_bg);
        balanceText=(TextView)findViewById(R.id.tv_gift_balance);
        listContainer=(LinearLayout)findViewById(R.id.ll_gift_list_parent);
    }

    @Override
    public Object fetchData() {
        return repository.getShopGifts(uid);
    }

    @Override
    public void initParams() {
        // One third of the screen width less 40dp, plus 10dp; e.g. screenWidth 1080 with
        // dp2px(40.0F)=120 and dp2px(10.0F)=30 gives 960/3+30=350, and integer division drops any
        // remainder.
        itemHeight=(ScreenUtil.screenWidth-ScreenUtil.dp2px(40.0F))/3+ScreenUtil.dp2px(10.0F);
    }

    @Override
    public void initData() {
        loadWithEmpty(null,false,R.drawable.bg_default_add,"暂无商品");
    }

    @Override
    public void onClickTopRight(View v) {
        // The top-right icon leads to charging, and onResume refreshes the balance label when the
        // user comes back.
        launchActivity(ChargeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gift_shop);
    }

    /**刷新余额**/
    @Override
    public void onResume() {
        super.onResume();
        // Reads the static UserInfo.balance, so a change made while this screen was paused shows
        // here.
        balanceText.setText(Integer.toString(UserInfo.balance));
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra yields 0L, which is rejected below just like an explicit zero; returning
        // false after finish reports that the intent was unusable.
        uid=intent.getLongExtra("uid", 0L);
        if(uid==0L){
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        userName=intent.getStringExtra("name");
        userHead=intent.getStringExtra("head");
        return true;
    }

    @Override
    public void onDataLoaded(Object data) {
        // Unchecked cast: fetchData must hand back a List of GiftItem or this throws
        // ClassCastException.
        List<GiftItem> items=(List<GiftItem>)data;
        balanceText.setText(Integer.toString(UserInfo.balance));
        final int size=items.size();
        // Rounds size/3 up: 7 items give 2 full rows plus one for the remainder, so 3 rows; an
        // empty list gives 0 rows and adds nothing.
        int lineCount=size/3;
        if(size%3>0){
            lineCount++;
        }
        View line;
        for(int i=0; i<lineCount; i++){
            line=View.inflate(activity,R.layout.item_gift,null);
            // Slot 1 always has an item because i*3 < size for every i below lineCount; the final
            // local is captured by the click listener so each row opens its own gift.
            final GiftItem giftItem1=items.get(i*3);
            ((TextView)line.findViewById(R.id.tv_gift_1_name)).setText(giftItem1.name);
            ((TextView)line.findViewById(R.id.tv_gift_1_price)).setText(Integer.toString(giftItem1.price));
            ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_1_icon),giftItem1.icon);
            // Slot 1 listens on its whole parent layout, while slots 2 and 3 listen on their buy
            // views.
            line.findViewById(R.id.ll_gift_1_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBuyDialog(giftItem1);
                }
            });

            // Slots 2 and 3 are filled only when the list reaches them; with 7 items the last row
            // (i=2) fills slot 1 only, and its other buy views keep the visibility the layout
            // gives them.
            if(i*3+1<size){
                final GiftItem giftItem2=items.get(i*3+1);
                ((TextView)line.findViewById(R.id.tv_gift_2_name)).setText(giftItem2.name);
                ((TextView)line.findViewById(R.id.tv_gift_2_price)).setText(Integer.toString(giftItem2.price));
                ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_2_icon),giftItem2.icon);
                View giftBuy2=line.findViewById(R.id.tv_gift_2_buy);
                giftBuy2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBuyDialog(giftItem2);
                    }
                });
                giftBuy2.setVisibility(View.VISIBLE);
            }

            if(i*3+2<size){
                final GiftItem giftItem3=items.get(i*3+2);
                ((TextView)line.findViewById(R.id.tv_gift_3_name)).setText(giftItem3.name);
                ((TextView)line.findViewById(R.id.tv_gift_3_price)).setText(Integer.toString(giftItem3.price));
                ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_3_icon),giftItem3.icon);
                View giftBuy3=line.findViewById(R.id.tv_gift_3_buy);
                giftBuy3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBuyDialog(giftItem3);
                    }
                });
                giftBuy3.setVisibility(View.VISIBLE);
            }

            listContainer.addView(line);

            // Set after addView because a view inflated with a null parent has no layout params
            // until the LinearLayout assigns them; reading them earlier would return null.
            line.getLayoutParams().height=itemHeight;
        }
    }

    //弹出购买对话框
    public final void showBuyDialog(GiftItem giftInfo){
        try{
            // Compares the balance with one unit price only; with balance 5 and price 8 the charge
            // prompt opens and no purchase dialog is built.
            if(UserInfo.balance<giftInfo.price){
                new ConfirmDialog(activity,true,null,"余额不足，请充值","取消","充值",new ChargePromptListener(this),true).show();
                return;
            }
            CommonDialog giftBuyDialog=new CommonDialog(activity,true,R.layout.dialog_gift_buy);
            // Tapping the dialog's outer frame closes it through DialogCloseListener.
            giftBuyDialog.findViewById(R.id.fl_gift_buy_parent).setOnClickListener(new DialogCloseListener(this,giftBuyDialog));

            ((TextView)giftBuyDialog.findViewById(R.id.tv_name)).setText(giftInfo.name);
            ImageLoader.load((SimpleDraweeView)giftBuyDialog.findViewById(R.id.fv_gift_buy_icon),giftInfo.icon);
            TextView balanceView = (TextView) giftBuyDialog.findViewById(R.id.tv_gift_buy_balance);
            // Starts at the price of one unit, matching the count of 1 set below.
            balanceView.setText(Integer.toString(giftInfo.price));
            TextView pointText=(TextView)giftBuyDialog.findViewById(R.id.tv_gift_buy_point);
            // Ten points per price unit; multiplication binds before concatenation, so price 5
            // shows 积分 +50 rather than +510.
            pointText.setText("积分 +"+giftInfo.price*10);
            EditText countText=(EditText)giftBuyDialog.findViewById(R.id.edit_gift_buy_count);
            countText.setText("1");
            // The watcher and both step buttons receive the same count, cost and point views and
            // the same gift.
            countText.addTextChangedListener(new GiftCountTextWatcher(this,countText,balanceView,giftInfo,pointText));
            countText.clearFocus();
            giftBuyDialog.findViewById(R.id.ll_gift_buy_count_add).setOnClickListener(new GiftCountIncreaseListener(this,countText,balanceView,giftInfo,pointText));
            giftBuyDialog.findViewById(R.id.ll_gift_buy_count_minus).setOnClickListener(new GiftCountDecreaseListener(this,countText,balanceView,giftInfo,pointText));
            EditText commentText=(EditText)giftBuyDialog.findViewById(R.id.edit_gift_buy_input);
            // The message box shows only for gifts whose hasInput is true; the confirm listener
            // receives it either way.
            commentText.setVisibility(giftInfo.hasInput?View.VISIBLE:View.GONE);
            giftBuyDialog.findViewById(R.id.tv_gift_buy_confirm).setOnClickListener(new BuyGiftClickListener(this,countText,giftInfo,giftBuyDialog,commentText));

            giftBuyDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
