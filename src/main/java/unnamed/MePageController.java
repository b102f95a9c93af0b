/*
 * Sets up the three RecyclerView sections of the 我的 page: two grids of fixed menu tiles built from
 * the parallel menuTitles and menuIcons arrays, and a list of web service entries. setupAdapters
 * attaches the adapters, loads the fixed tiles and installs click listeners that pass menu ids to
 * dispatchClick. insertWebItem, loadServices, setItemBadge and setItemChecked later change adapter
 * data and refresh it. Most menu actions log an analytics event, stop if
 * YoungModeManager.hasPassword() is true, run the activity's login check, then navigate.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.module.me.MeAdapter;
import com.qk.freshsound.module.me.MeWebAdapter;
import com.qk.freshsound.module.me.VisitorActivity;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页面的控制器
 */
public class MePageController {
    /**
     * An index in this array is the menu id handled by dispatchClick: buildTopItems uses ids 0 to
     * 2 and buildBottomItems ids 3 to 9, so reordering entries changes which action each tile
     * triggers.
     */
    public static final String[] menuTitles = {
            "我的等级",
            "我的背包",
            "我的钱包",
            "鲜声商城",
            "会员中心",
            "财富特权",
            "荣誉勋章",
            "任务中心",
            "访客记录",
            "客服中心"
    };

    /**
     * Must stay parallel to menuTitles and at least as long, because both builders read
     * menuIcons[i] for every title index i.
     */
    public static final int[] menuIcons = {
            R.drawable.drawable_0443,
            R.drawable.drawable_0444,
            R.drawable.drawable_0445,
            R.drawable.drawable_043b,
            R.drawable.drawable_043c,
            R.drawable.drawable_043d,
            R.drawable.drawable_043e,
            R.drawable.drawable_043f,
            R.drawable.drawable_0440,
            R.drawable.drawable_0441
    };

    /**
     * Used as the context for every adapter, login check and navigation call.
     */
    public BaseActivity activity;
    //第一、第二个区块列表
    public MeAdapter topAdapter;
    public MeAdapter bottomAdapter;

    //更多服务
    public MeWebAdapter serviceAdapter;

    public MePageController(BaseActivity activity) {
        this.activity = activity;
        // The adapters are created empty here; setupAdapters attaches them and loads the fixed
        // tiles.
        topAdapter = new MeAdapter(activity);
        bottomAdapter = new MeAdapter(activity);
        serviceAdapter = new MeWebAdapter(activity);
    }

    public void setupAdapters(RecyclerView rcMe1, RecyclerView rcMe2, RecyclerView rcMe3) {
        rcMe1.setAdapter(topAdapter);
        LayoutManagers.setupLayoutManager(rcMe1, false, 4);
        //区块1点击
        topAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Top-grid items are MeMenuItem objects, so the cast fails for any other type
                // loaded into topAdapter.
                MeMenuItem menuItem = (MeMenuItem) item;
                int id=menuItem.id;
                // 18 is the id insertWebItem gives web tiles. Such a tile with a WebBean takes
                // this branch; any other id, including 18 without a bean, goes to dispatchClick,
                // where no case matches 18 and nothing happens.
                if (id ==18&&((MeMenuItem) item).webBean!=null){//捕鱼
                    Analytics.onEvent("me_click_catch_fish_btn");
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(activity);
                        return;
                    }
                    Map<String,String>map=new HashMap<>();
                    map.put("from","我的_摸鱼入口");
                    // A true result from the login check ends the click; the map carries this
                    // entry's from label.
                    if (activity.handleLoginPageClick(null,null,null,map)){
                        return;
                    }
                    // Assigned before webBean.jump, so the value is already in place when the jump
                    // runs.
                    PageEntrySource.entrySource="22";
                    ((MeMenuItem) item).webBean.jump(activity);
                    return;
                }
                dispatchClick(id);
            }
        });

        //第一个区块数据
        topAdapter.loadData(buildTopItems(null));

        //第二个区块
        rcMe2.setAdapter(bottomAdapter);
        // The bottom grid holds only fixed tiles, so its clicks go straight to dispatchClick with
        // no web-tile branch.
        LayoutManagers.setupLayoutManager(rcMe2, false, 4);
        bottomAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                MeMenuItem menuItem = (MeMenuItem) item;
                dispatchClick(menuItem.id);
            }
        });

        // Loads ids 3 to 9, so position p in this grid holds id p + 3; for example, position 4 is
        // 会员中心 (id 7).
        bottomAdapter.loadData(buildBottomItems());

        //第三个区块
        rcMe3.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Service items are the WebBean objects passed to loadServices.
                WebBean webBean = (WebBean) item;
                Map<String, String> map = new HashMap<>();
                // The position is logged as text, for example "2" for the third entry, with the
                // bean's title and URL as label and content_id.
                map.put("num", Integer.toString(position));
                map.put("label", webBean.web_title);
                map.put("content_id", webBean.web_url);
                Analytics.onEventWithParams("me_click_more_service", map);
                // Unlike the web tile in the top grid, this jump runs without the young-mode or
                // login checks.
                webBean.jump(activity);
            }
        });
        LayoutManagers.setupLayoutManager(rcMe3, false, 4);
    }

    /**
     * 我的页面的点击处理
     *
     * @param menuId
     */
    public final void dispatchClick(int menuId) {
        // One map is shared by all cases; only cases that put a from label pass it to
        // handleLoginPageClick.
        Map<String, String> map = new HashMap<>();
        // Cases match the menuTitles indexes 0 to 9; any other id falls through with no action.
        switch (menuId) {
            case 0:
                Analytics.onEvent("me_click_my_level");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_我的等级");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                WebNavigator.getInstance().openMyLevel(activity);
                break;
            case 1:
                Analytics.onEvent("me_click_my_backpack");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_我的背包");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                WebNavigator.getInstance().openBackpack(activity);
                break;
            case 2:
                Analytics.onEvent("me_click_my_wallet");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_我的钱包");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                JumpUtil.openWallet(activity);
                break;
            // The market and member-center cases (3 and 4) check young mode but skip the login
            // check, and each logs an extra enter-page event.
            case 3:
                Analytics.onEvent("me_click_market");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                WebNavigator.getInstance().openShop(activity,-1);
                // Logged after openShop returns, whereas case 4 logs its page event before
                // starting the activity.
                Analytics.onEventWithParam("enter_market_page","from","我的");
                break;
            case 4:
                Analytics.onEvent("me_click_member_center");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                Analytics.onEventWithParam("enter_svip_center_page","from","我的页面");
                activity.startActivity(new Intent(activity, SvipCenterActivity.class));
                break;
            case 5:
                Analytics.onEvent("me_click_my_wealth");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_财富特权");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                // The page URL comes from a relative path passed to ApiConnection.buildUrl.
                WebNavigator.getInstance().openUrlWithTitle(activity, ApiConnection.buildUrl("app/level_privilege/pay_user.html"), "财富特权");
                break;
            case 6:
                Analytics.onEvent("me_click_my_medal");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_荣誉勋章");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                WebNavigator.getInstance().openUrl(activity,ApiConnection.buildUrl("app/medal/main.html"));
                break;
            case 7:
                Analytics.onEvent("me_click_my_task");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_任务中心");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                WebNavigator.getInstance().openUrl(activity,ApiConnection.buildUrl("app/task_center/main.html"));
                break;
            case 8:
                Analytics.onEvent("me_click_visitor");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                    return;
                }
                map.put("from", "我的_访客记录");
                if (activity.handleLoginPageClick(null, null, null, map)) {
                    return;
                }
                activity.openActivity(VisitorActivity.class);
                break;
            // Customer service is the only case with neither a young-mode nor a login check.
            case 9:
                Analytics.onEvent("me_click_sevice");
                WebNavigator.getInstance().openUrl(activity,ApiConnection.buildUrl("app/mine/help_feedback.html"));
                break;
        }
    }
    /**
     * 在第一个区块插入网页入口
     */
    public void insertWebItem(WebBean webBean){
        // The web tile gets imageUrl from the bean instead of the iconRes that fixed tiles use.
        MeMenuItem menuItem=new MeMenuItem();
        menuItem.imageUrl=webBean.img_url;
        menuItem.title=webBean.web_title;
        // Id 18 makes the top-grid listener send clicks on this tile to the bean's jump rather
        // than to dispatchClick.
        menuItem.id=18;
        menuItem.webBean=webBean;
        // Requires topAdapter.mData to hold at least three items, because List.add(3, ...) throws
        // otherwise. With the three default tiles, the web tile lands last at position 3, and a
        // second call puts the newer tile before the older one.
        topAdapter.mData.add(3,menuItem);
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Clicks on these entries are handled by the listener installed in setupAdapters.
     */
    public void loadServices(List<WebBean> list){

        serviceAdapter.loadData(list);
    }


    /**
     * Builds tiles for ids 0 to 2 and skips any id found in itemBlackList; null means no
     * filtering. For example, a blacklist of [1] yields ids 0 and 2.
     */
    public final List<MeMenuItem> buildTopItems(List<Integer> itemBlackList) {
        List<MeMenuItem> menuItems = new ArrayList<>();

        //前3个条目
        for (int i = 0; i < 3; i++) {
            boolean inBackList = false;
            if (itemBlackList != null) {
                for (int j = 0; j < itemBlackList.size(); j++) {
                    // The list element is unboxed for this comparison, so a null element throws
                    // NullPointerException.
                    if (i == itemBlackList.get(j)) {
                        inBackList = true;
                        break;
                    }
                }
            }
            if (!inBackList) {
                MeMenuItem menuItem = new MeMenuItem();
                menuItem.id = i;
                menuItem.title = menuTitles[i];
                menuItem.iconRes = menuIcons[i];
                menuItems.add(menuItem);
            }
        }
        return menuItems;
    }

    public final List<MeMenuItem> buildBottomItems() {
        List<MeMenuItem> menuItems = new ArrayList<>();
        // Builds ids 3 to menuTitles.length - 1, which is 3 to 9 with ten titles; no blacklist
        // applies.
        for (int i = 3; i < menuTitles.length; i++) {
            MeMenuItem menuItem = new MeMenuItem();
            menuItem.id = i;
            menuItem.title = menuTitles[i];
            menuItem.iconRes = menuIcons[i];
            menuItems.add(menuItem);
        }
        return menuItems;
    }

    /**
     * 设置红点
     *
     * @param position
     * @param newValue
     */
    public List<MeMenuItem> setItemBadge(int listPosition, int position, int newValue) {
        // While YoungModeManager.hasPassword() is true, every badge is forced to 0 whatever the
        // caller passed.
        if (YoungModeManager.hasPassword()) {
            newValue = 0;
        }
        List<MeMenuItem> changedItems = new ArrayList<>();
        // listPosition 1 targets the top grid and 2 the bottom grid; any other value changes
        // nothing. position indexes the adapter's mData and is not a menu id; an index outside it
        // throws IndexOutOfBoundsException.
        if (listPosition == 1) {
            MeMenuItem menuItem = topAdapter.mData.get(position);
            menuItem.badge = newValue;
            topAdapter.notifyDataSetChanged();
        } else if (listPosition == 2) {
            MeMenuItem menuItem = bottomAdapter.mData.get(position);
            menuItem.badge = newValue;
            bottomAdapter.notifyDataSetChanged();
        }
        return changedItems;
    }

    /**
     * Uses the same routing as setItemBadge but sets the checked flag, which is forced to false
     * while young mode has a password.
     */
    public List<MeMenuItem> setItemChecked(int listPosition, int position, boolean newValue) {
        if (YoungModeManager.hasPassword()) {
            newValue = false;
        }
        List<MeMenuItem> changedItems = new ArrayList<>();
        if (listPosition == 1) {
            MeMenuItem menuItem = topAdapter.mData.get(position);
            menuItem.checked = newValue;
            topAdapter.notifyDataSetChanged();
        } else if (listPosition == 2) {
            MeMenuItem menuItem = bottomAdapter.mData.get(position);
            menuItem.checked = newValue;
            bottomAdapter.notifyDataSetChanged();
        }
        return changedItems;
    }
}
