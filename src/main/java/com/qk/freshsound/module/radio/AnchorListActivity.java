/*
 * Builds the anchor screen: a separately inflated layout holds five avatar slots (avatar, name and
 * level views), an empty view, a tip view and a container for anchor rows, and the XListView gets
 * an AnchorListAdapter. loadData shows the loading state and hands AnchorLoadTask to TaskRunner.
 * The static accessors let classes that are given an instance read its views, adapter and shared
 * DataManager. A follow action from the adapter arrives in onItemAction and is passed to
 * RadioUtil.changeFollow with callbacks bound to the affected item. releaseData clears the anchor
 * data the singleton holds.
 */
package com.qk.freshsound.module.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.AnchorFollowFailCallback;
import unnamed.AnchorFollowSuccessCallback;
import unnamed.AnchorItem;
import unnamed.AnchorListAdapter;
import unnamed.AnchorLoadTask;
import unnamed.AnchorRefreshListener;
import unnamed.DataManager;
import unnamed.FollowClickListener;
import unnamed.ImageLoader;
import unnamed.ItemActionListener;
import unnamed.AnchorItemClickListener;
import unnamed.NameClickListener;
import unnamed.RadioUtil;
import unnamed.TaskRunner;

/**
 * 主播
 */
public class AnchorListActivity extends MyActivity implements
        ItemActionListener {
    public XListView xListView;
    public AnchorListAdapter listAdapter;
    /**
     * A process-wide singleton, so the anchor fields cleared in releaseData are shared state
     * rather than per-screen copies.
     */
    public DataManager presenter = DataManager.getInstance();
    public View headerView;
    public LinearLayout listContainer;
    public View tipView;
    /**
     * The avatar, name and level arrays are parallel: index 0 to 4 in each refers to the same
     * header slot. All three stay null until initViews runs.
     */
    public SimpleDraweeView[] avatarViews;
    public TextView[] nameViews;
    public View[] levelViews;
    public View emptyView;

    public static DataManager getPresenter(AnchorListActivity activity) {
        return activity.presenter;
    }

    public static AnchorListAdapter getListAdapter(AnchorListActivity activity) {
        return activity.listAdapter;
    }

    public static LinearLayout getListContainer(AnchorListActivity activity) {
        return activity.listContainer;
    }

    public static View getTipView(AnchorListActivity activity) {
        return activity.tipView;
    }

    public static View getHeaderView(AnchorListActivity activity) {
        return activity.headerView;
    }

    public static MyActivity getActivityContext(AnchorListActivity activity) {
        return activity.mActivity;
    }

    public static MyActivity getHostActivity(AnchorListActivity activity) {
        return activity.mActivity;
    }

    public static XListView getXListView(AnchorListActivity activity) {
        return activity.xListView;
    }

    public static SimpleDraweeView[] getAvatarViews(AnchorListActivity activity) {
        return activity.avatarViews;
    }

    public static MyActivity getOwnerActivity(AnchorListActivity activity) {
        return activity.mActivity;
    }

    public static TextView[] getNameViews(AnchorListActivity activity) {
        return activity.nameViews;
    }

    public static View[] getLevelViews(AnchorListActivity activity) {
        return activity.levelViews;
    }

    public static MyActivity getCurrentActivity(AnchorListActivity activity) {
        return activity.mActivity;
    }

    public static View getEmptyView(AnchorListActivity activity) {
        return activity.emptyView;
    }

    /**
     * Delegates to addItemView so a caller holding only the instance can append an anchor row.
     */
    public static void addRandomItemView(AnchorListActivity activity, AnchorItem info) {
        activity.addItemView(info);
    }

    @Override
    public void initViews() {
        setTitleText("主播");
        // Inflated with no parent, so this view is not attached to any layout when it is created
        // here.
        headerView = View.inflate(this, R.layout.activity_list_anchor_header, null);
        emptyView = headerView.findViewById(R.id.empty_view);
        avatarViews = new SimpleDraweeView[5];
        avatarViews[0] = (SimpleDraweeView) headerView.findViewById(R.id.avatar1);
        avatarViews[1] = (SimpleDraweeView) headerView.findViewById(R.id.avatar2);
        avatarViews[2] = (SimpleDraweeView) headerView.findViewById(R.id.avatar3);
        avatarViews[3] = (SimpleDraweeView) headerView.findViewById(R.id.avatar4);
        avatarViews[4] = (SimpleDraweeView) headerView.findViewById(R.id.avatar5);
        nameViews = new TextView[5];
        nameViews[0] = (TextView) headerView.findViewById(R.id.avatar_name1);
        nameViews[1] = (TextView) headerView.findViewById(R.id.avatar_name2);
        nameViews[2] = (TextView) headerView.findViewById(R.id.avatar_name3);
        nameViews[3] = (TextView) headerView.findViewById(R.id.avatar_name4);
        nameViews[4] = (TextView) headerView.findViewById(R.id.avatar_name5);
        levelViews = new View[5];
        levelViews[0] = headerView.findViewById(R.id.avatar_level1);
        levelViews[1] = headerView.findViewById(R.id.avatar_level2);
        levelViews[2] = headerView.findViewById(R.id.avatar_level3);
        levelViews[3] = headerView.findViewById(R.id.avatar_level4);
        levelViews[4] = headerView.findViewById(R.id.avatar_level5);
        // The empty view and the tip view both start hidden.
        emptyView.setVisibility(View.GONE);
        listContainer = (LinearLayout) headerView.findViewById(R.id.item_container);
        tipView = headerView.findViewById(R.id.tip_view);
        tipView.setVisibility(View.GONE);
        xListView = (XListView) findViewById(R.id.xListView);
        // Both pull-to-refresh and load-more are switched off, so the list has no paging from pull
        // gestures while the refresh listener is still installed.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        // Passes this activity as the ItemActionListener, so row button actions from the adapter
        // come back through onItemAction.
        listAdapter = new AnchorListAdapter(this.mActivity, this);
        xListView.setAdapter(listAdapter);
        xListView.setXListViewListener(new AnchorRefreshListener(this));
    }


    @Override
    public void releaseData() {
        // Drops the four anchor collections from the shared singleton so the data does not outlive
        // this screen.
        presenter.topAnchors = null;
        presenter.randomAnchors = null;
        presenter.anchorList = null;
        presenter.anchorNotice = null;
    }

    @Override
    public void loadData() {
        // The loading state is shown before the task starts; hiding it is left to the code the
        // task runs.
        showLoading();
        TaskRunner.execute(new AnchorLoadTask(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_list_anchor);
    }

    @Override
    public void onItemAction(int position, int id) {
        //判断行为,点击哪个按钮关注
        switch (id) {
            // Action id 1 is the follow button; any other id is ignored.
            case 1:
                try {
                    AnchorItem item = (AnchorItem) listAdapter.getItem(position);
                    // A relation of 1 or less is treated as already followed: relation 0 or 1
                    // gives true, and 2 gives false. This flag tells changeFollow which way to
                    // toggle.
                    boolean isFollowed = item.relation <= 1;
                    RadioUtil.changeFollow(mActivity, item.uid, isFollowed,
                            0, new AnchorFollowSuccessCallback(this, item), new AnchorFollowFailCallback(this, item), true);
                } catch (Exception ex) {
                    // Any exception, such as a failed cast from getItem, is only printed, and the
                    // tap does nothing.
                    ex.printStackTrace();
                }
                break;
        }
    }

    public final void addItemView(AnchorItem info) {
        View view = View.inflate(mActivity, R.layout.item_anchor_random, null);
        SimpleDraweeView avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        ImageLoader.loadAvatar(avatarView, info.avatar);
        ((TextView) view.findViewById(R.id.nick_name)).setText(info.nickname);
        ((TextView) view.findViewById(R.id.user_introduce)).setText(info.introduce);
        View imageFollow = view.findViewById(R.id.image_follow);
        // Uses the same relation <= 1 rule as onItemAction: the fvc image for followed anchors and
        // unfvc otherwise.
        imageFollow.setBackgroundResource(info.relation <= 1 ? R.mipmap.fvc : R.mipmap.unfvc);
        imageFollow.setOnClickListener(new FollowClickListener(this, info));
        TextView introduce = (TextView) view.findViewById(R.id.user_introduce);
        introduce.setText(info.introduce);
        // The click listener is given the introduce TextView itself rather than the item.
        introduce.setOnClickListener(new NameClickListener(this, introduce));
        view.setOnClickListener(new AnchorItemClickListener(this, info));
        // Rows are appended in call order below any rows already in the container.
        listContainer.addView(view);
    }
}
