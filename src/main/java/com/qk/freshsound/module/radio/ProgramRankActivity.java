/*
 * Shows a program's reward ranking and sends rewards. parseIntent needs a non-zero program id and
 * reads the time, cover url and whether the program is the viewer's own. initViews loads the cover
 * and hides the panels, footer and amount input, and loadData runs ProgramRankLoadTask; the static
 * setters store the rewards list and amount. renderRewards consumes the list, and onClickRandom
 * and onClickReward then pick and submit the amount through RewardTask.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.LoadingDialog;
import unnamed.ProgramRankLoadTask;
import unnamed.RankItemClickListener;
import unnamed.RewardTask;
import unnamed.RankItem;
import unnamed.RadioUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.ProgramTypeHelper;
import unnamed.TaskRunner;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;

/**
 * 节目打赏榜、打赏
 */
public class ProgramRankActivity extends MyActivity {

    public long programId;
    public int programTime;
    public String url;
    /**
     * Stored through setRewards. renderRewards expects the viewer's own entry at index 0.
     */
    public List<RankItem> rewards;
    public SimpleDraweeView avatar;
    public TextView countView, myRewardView, rewardAmountView;
    public LinearLayout rankContainer;
    public View footerView, rankPanel, rewardPanel;
    public EditText input;
    /**
     * The coins to send: a random value from renderRewards, 0 after onClickRandom, or the typed
     * value in onClickReward.
     */
    public int amount;
    public boolean isMyProgram;
    public ProgramTypeHelper presenter = ProgramTypeHelper.getInstance();

    public static List getRewards(ProgramRankActivity activity) {
        return activity.rewards;
    }

    public static long getProgramId(ProgramRankActivity activity) {
        return activity.programId;
    }

    public static int getProgramTime(ProgramRankActivity activity) {
        return activity.programTime;
    }

    public static EditText getInput(ProgramRankActivity activity) {
        return activity.input;
    }

    public static LoadingDialog getProgressDialog(ProgramRankActivity activity) {
        return activity.loadingDialog;
    }

    public static ProgramTypeHelper getPresenter(ProgramRankActivity activity) {
        return activity.presenter;
    }

    public static TextView getCountView(ProgramRankActivity activity) {
        return activity.countView;
    }

    public static TextView getMyRewardView(ProgramRankActivity activity) {
        return activity.myRewardView;
    }

    public static int getAmount(ProgramRankActivity activity) {
        return activity.amount;
    }

    public static TextView getRewardAmountView(ProgramRankActivity activity) {
        return activity.rewardAmountView;
    }

    public static View getRewardPanel(ProgramRankActivity activity) {
        return activity.rewardPanel;
    }

    public static View getRankPanel(ProgramRankActivity activity) {
        return activity.rankPanel;
    }

    public static MyActivity getActivityContext(ProgramRankActivity activity) {
        return activity.mActivity;
    }

    public static List setRewards(ProgramRankActivity activity, List rewards) {
        activity.rewards = rewards;
        return rewards;
    }

    public static int setAmount(ProgramRankActivity activity, int amount) {
        activity.amount = amount;
        return amount;
    }


    @Override
    public void initViews() {
        setTitleText("打赏榜");
        avatar = (SimpleDraweeView) findViewById(R.id.anchor_cover);
        // The url extra goes through RadioUtil.buildImageUrl before loading; a missing extra
        // leaves url null.
        ImageLoader.loadImage(avatar, RadioUtil.buildImageUrl(url));
        countView = (TextView) findViewById(R.id.title); //打赏多少人
        rankContainer = (LinearLayout) findViewById(R.id.rank_container);
        footerView = findViewById(R.id.footer_rank_view);

        footerView.setVisibility(View.GONE);
        rankPanel = findViewById(R.id.rank_panel);
        rankPanel.setVisibility(View.GONE);
        rewardPanel = findViewById(R.id.reward_panel);
        rewardPanel.setVisibility(View.GONE);
        myRewardView = (TextView) findViewById(R.id.my_reward);
        rewardAmountView = (TextView) findViewById(R.id.reward_amount); //打赏金额

        input = (EditText) findViewById(R.id.input_reward);
        input.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_program_rank);
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new ProgramRankLoadTask(this));
    }

    @Override
    public boolean parseIntent(Intent intent) {
        programId = intent.getLongExtra("id", 0);
        if (programId == 0) {
            ToastUtil.show("节目号错误");
            finish();
            return false;
        }
        programTime = intent.getIntExtra("time", 0);
        url = intent.getStringExtra("url");
        isMyProgram = intent.getBooleanExtra("isMyProgram", false);
        // After its own checks, the result comes from the superclass.
        return super.parseIntent(intent);
    }

    public void renderRewards() {
        // Removes the viewer's own entry, so the list afterwards holds only the ranking; each call
        // removes one more entry.
        RankItem my = rewards.remove(0); //第一项是自己的打赏和排名
        // 0 coins shows "not yet rewarded". Otherwise a rank of 0 or less shows "not in the top
        // 100": coins 20 and rank 3 read "你打赏了20金币  排名第3".
        if (my.coins == 0) {
            myRewardView.setText("你还未打赏");
        } else {
            myRewardView.setText("你打赏了" + my.coins + "金币  " + (my.rank > 0 ? "排名第" + my.rank : "未进入前100名"));
        }
        amount = CommonUtil.randomInt(1, 50); //随机 1~50 金币
        rewardAmountView.setText(amount + "金币");
        rewardPanel.setVisibility(View.VISIBLE);
        rankPanel.setVisibility(View.VISIBLE);
        // Counted after the removal, so a loaded list of 6 entries shows 5 people.
        int count = rewards.size();
        countView.setText("已有" + count + "人打赏");
        rankContainer.removeAllViews();

        for (int i = 0; i < count; i++) {
            final RankItem info = rewards.get(i);
            View item = View.inflate(mActivity, R.layout.item_reward, null);
            item.setOnClickListener(new RankItemClickListener(this, info));
            // Places 1 to 3 get medal images and later rows a number: index 3 shows "4".
            switch (i) {
                case 0:
                    ((ImageView) item.findViewById(R.id.icon)).setImageResource(R.mipmap.top1);
                    break;
                case 1:
                    ((ImageView) item.findViewById(R.id.icon)).setImageResource(R.mipmap.top2);
                    break;
                case 2:
                    ((ImageView) item.findViewById(R.id.icon)).setImageResource(R.mipmap.top3);
                    break;
                default:
                    ((TextView) item.findViewById(R.id.rank_number)).setText(Integer.toString(i + 1));//打赏排名
                    break;
            }
            SimpleDraweeView avatar = (SimpleDraweeView) item.findViewById(R.id.avatar);
            ImageLoader.loadAvatar(avatar, info.avatar); //加载打赏的人的头像
            if (i >= 3) {
                // Rows from the fourth on lose the avatar background.
                avatar.setBackgroundResource(0);//前3名保留背景,其余无
            }
            ((TextView) item.findViewById(R.id.nick_name)).setText(info.nickname); //昵称
            ((TextView) item.findViewById(R.id.reward_amount)).setText(info.coins
                    + "金币"); //打赏金币
            // Each row is added at full width and 60 dp high.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(60.0F));

            rankContainer.addView(item, lp);
        }
        // The footer depends on presenter.rewardCount rather than on the rows drawn, and is shown
        // when that count is above 10.
        footerView.setVisibility(presenter.rewardCount <= 10 ? View.GONE : View.VISIBLE); //超过10人时显示底部
    }

    //切换为自定义金额输入,并随机显示一条提示
    public void onClickRandom(View v) {
        rewardPanel.setVisibility(View.GONE);
        // Resetting amount to 0 means onClickReward uses the typed value or rejects an empty
        // input.
        amount = 0;

        input.setText("");
        String[] texts = {
                "帅的人都打赏了88金币",
                "168  一路发发发",
                "有钱就是任性 188金币赏了！",
                "365个金币365天的思念",
                "升华革命友谊 就选520金币",
                "来波888 祝福主播发发发",
                "1314 给你一生一世的支持",
                "还有比1888金币更真挚的吗",
        };
        //随机选择提示下标
        int index = CommonUtil.randomInt(0, texts.length - 1);
        input.setHint(texts[index]);
        input.setVisibility(View.VISIBLE);
        //弹出键盘
        CommonUtil.showKeyboard(input);
    }

    public void onClickReward(View v) {
        // Rewarding one's own program is refused before any input is read.
        if (isMyProgram) {
            ToastUtil.show("不能给自己打赏哦");
            return;
        }
        //判断是否有输入数据
        if (input.getVisibility() == View.VISIBLE && input.length() > 0) {
            amount = Integer.valueOf(input.getText().toString());
        }
        // Reached, for example, after onClickRandom with nothing typed.
        if (amount == 0) {
            ToastUtil.show("请输入打赏金额");
            return;
        }
        CommonUtil.hideKeyboard(mActivity);//隐藏键盘
        // The progress dialog is shown before RewardTask starts, and getProgressDialog exposes
        // that dialog.
        showProgressDialog("打赏中...");
        TaskRunner.execute(new RewardTask(this));
    }
}
