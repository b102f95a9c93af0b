/*
 * Lists the gifts a user has received as a grid of three per row, each with name, icon and count.
 * The user id comes from the intent and falls back to the signed-in user's id; the title reads
 * 我的礼物 when the two match and 收到的礼物 otherwise. Records come from the shared GiftShopRepository
 * through fetchData and are laid out in onDataLoaded row by row, with no click handling.
 */
package com.qk.freshsound.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.GiftRecord;
import unnamed.GiftShopRepository;
import unnamed.ImageLoader;
import unnamed.ScreenUtil;
import unnamed.UserInfo;

public class ReceiveGiftActivity extends MyActivity {

    public LinearLayout listContainer;
    public GiftShopRepository repository = GiftShopRepository.getInstance();
    public long uid;
    public int itemHeight;

    @Override
    public void initView() {
        // Compares uid, so it picks the intended title only if parseIntent has already set uid.
        initTitle(uid==UserInfo.getUid()?"我的礼物":"收到的礼物");
        listContainer=(LinearLayout)findViewById(R.id.ll_gift_list_parent);
    }

    @Override
    public Object fetchData() {
        return repository.getReceivedGifts(uid);
    }

    @Override
    public void initParams() {
        // Same width formula as the gift shop: with screenWidth 1080, dp2px(40.0F)=120 and
        // dp2px(10.0F)=30 a row is 350 pixels.
        itemHeight=(ScreenUtil.screenWidth-ScreenUtil.dp2px(40.0F))/3+ScreenUtil.dp2px(10.0F);
    }

    @Override
    public void initData() {
        loadWithEmpty(null,false,0,"未收到任何礼物");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gift_received);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Without a uid extra the signed-in user's own id is used, and this method never rejects
        // the intent.
        uid=intent.getLongExtra("uid",UserInfo.getUid());
        return true;
    }

    @Override
    public void onDataLoaded(Object data) {
        List<GiftRecord> records=(List<GiftRecord>)data;
        final int size=records.size();
        // Rounds up: 4 records make 2 rows, the second holding only slot 1; 0 records add no rows.
        int lineCount=size/3;
        if(size%3>0){
            lineCount++;
        }
        View line;
        for(int i=0; i<lineCount; i++){
            line=View.inflate(activity, R.layout.item_gift_received,null);
            final GiftRecord giftRecord1=records.get(i*3);
            ((TextView)line.findViewById(R.id.tv_gift_1_name)).setText(giftRecord1.name);
            ((TextView)line.findViewById(R.id.tv_gift_1_count)).setText("X "+giftRecord1.count);
            ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_1_icon),giftRecord1.icon);

            if(i*3+1<size){
                final GiftRecord giftRecord2=records.get(i*3+1);
                ((TextView)line.findViewById(R.id.tv_gift_2_name)).setText(giftRecord2.name);
                ((TextView)line.findViewById(R.id.tv_gift_2_count)).setText("X "+giftRecord2.count);
                ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_2_icon),giftRecord2.icon);
                line.findViewById(R.id.tv_gift_2_buy).setVisibility(View.VISIBLE);
            }

            if(i*3+2<size){
                final GiftRecord giftRecord3=records.get(i*3+2);
                ((TextView)line.findViewById(R.id.tv_gift_3_name)).setText(giftRecord3.name);
                ((TextView)line.findViewById(R.id.tv_gift_3_count)).setText("X "+giftRecord3.count);
                ImageLoader.load((SimpleDraweeView)line.findViewById(R.id.fv_gift_3_icon),giftRecord3.icon);
                line.findViewById(R.id.tv_gift_3_buy).setVisibility(View.VISIBLE);
            }

            listContainer.addView(line);

            // Height is applied after addView, once the container has given the row layout params.
            line.getLayoutParams().height=itemHeight;
        }
    }
}
