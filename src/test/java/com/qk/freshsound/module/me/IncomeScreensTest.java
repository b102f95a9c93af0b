/*
 * Robolectric tests of the Me tab's income, gift, Alipay binding, promo code, collect, follow,
 * history, entrance-effect and share-income screens, each started directly by Intent through an
 * AppSession once signIn has started ApiServer and logged in. Server state is changed by direct
 * API calls or by switching accounts mid-test, for example a gift sent as the listener and then
 * read as the anchor, and screens are started again to reload it. text reads a TextView by its id
 * name. Withdrawal limits are checked on IncomeApplyActivity, with the balance passed as the total
 * extra.
 */
package com.qk.freshsound.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ActionManager;
import unnamed.BaseResponse;
import unnamed.LiveApi;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The me tab's income side screens against the server stand-in: a gift shows in the anchor's
 * income and received gifts, the Alipay account binds, a promo code is entered once, and the
 * collect, follow, history, entrance-effect and share-income pages show the user's own state.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeScreensTest {

    /**
     * The session starts no activity, so each test opens its own screen after this returns.
     */
    private AppSession signIn(String phone, String pwd) throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, phone, pwd, null).isOK());
        return session;
    }

    private String text(AppSession session, String id) {
        // The cast throws a ClassCastException if the view is not a TextView, and getText throws
        // if find returns null.
        return ((TextView) session.find(id)).getText().toString();
    }

    @Test
    public void giftReachesIncomeAndAlipayBinds() throws Exception {
        AppSession session = signIn("13800000001", "night2024");
        session.start(new Intent(session.app(), IncomeActivity.class));
        // The weekly figure is read before the gift, so the check below is relative and holds
        // whatever the starting amount is.
        double week = Double.parseDouble(text(session, "week_term"));
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        // The gift is sent while signed in as the listener, and fetch must report success.
        assertTrue(UrlBuilder.fetch(new BaseResponse(), LiveApi.giveGiftUrl(10001, 10004, 10001, 2, 1, false, false, 0, null), true));
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());

        session.start(new Intent(session.app(), IncomeActivity.class));
        // The week figure must grow by 0.10, with 0.001 of tolerance for the parsed double; for
        // example, 1.20 must become 1.30.
        assertEquals(week + 0.10, Double.parseDouble(text(session, "week_term")), 0.001);
        session.start(new Intent(session.app(), MyReceiveGiftActivity.class));
        assertNotNull(session.find("小听众 送出10金币的礼物"));

        session.start(new Intent(session.app(), IncomeBindZFBActivity.class));
        session.type("支付宝账号", "13800000001");
        session.type("支付宝姓名", "晚安");
        session.tap("id_03ae");
        session.tap("确认");
        // This only checks that the bind screen is no longer on top.
        assertTrue(!(session.top() instanceof IncomeBindZFBActivity));
        session.start(new Intent(session.app(), IncomeActivity.class));
        // The bound account is shown with its middle four digits masked.
        assertEquals("138****0001", text(session, "name_text"));

        // 100 yuan is more than the 0.40 yuan of income: refused before any request
        session.start(new Intent(session.app(), IncomeApplyActivity.class).putExtra("account", "13800000001")
                .putExtra("name", "晚安").putExtra("total", 40));
        session.type("请输入提现金额", "100");
        session.tap("提交");
        // The refusal shows as a toast, and the screen stays open.
        assertEquals("金额已超出可提现余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        AppSession session = signIn("13800000001", "night2024");
        // 500 yuan of income (in fen); 1000 yuan is more than that
        session.start(new Intent(session.app(), IncomeApplyActivity.class).putExtra("account", "13800000001")
                .putExtra("name", "晚安").putExtra("total", 50000));
        // 1000 yuan against a total of 50000 fen, which is 500 yuan.
        session.type("请输入提现金额", "1000");
        session.tap("提交");
        assertEquals("金额已超出可提现余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoCodeIsEnteredOnce() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        session.start(new Intent(session.app(), MyCodeActivity.class));
        // The user's own code is XS followed by their uid.
        assertEquals("XS10004", text(session, "id_03ee"));
        session.type("请输入优惠码", "XS10004");
        session.tap("提交");
        // Entering one's own code is refused with this toast.
        assertEquals("不能使用自己的优惠码", ShadowToast.getTextOfLatestToast());
        session.type("请输入优惠码", "XS10001");
        // Not asserted here; the reopened screen below shows whether the code was taken.
        session.tap("提交");
        session.start(new Intent(session.app(), MyCodeActivity.class));
        assertEquals("已使用优惠码：XS10001", text(session, "rounded"));
        // Once a code is used, the entry field is gone, so finding its hint returns null.
        assertEquals(null, session.find("请输入优惠码"));
    }

    @Test
    public void collectsFollowsEffectAndShareIncome() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        // Called before the collect screen opens; the program title found there is the check on
        // it.
        assertTrue(ActionManager.getInstance().submitCheckIn(true, 2, 1003));
        session.start(new Intent(session.app(), CollectActivity.class));
        assertNotNull(session.find("末班地铁"));
        session.start(new Intent(session.app(), FollowAnchorActivity.class));
        assertNotNull(session.find("晚安电台"));
        session.start(new Intent(session.app(), HistoryActivity.class));
        assertNotNull(session.find("收听过的节目出现在这里"));

        session.start(new Intent(session.app(), LiveEffectActivity.class));
        assertEquals("无", text(session, "id_03fa"));
        // Records showHome's visibility before the toggle, so the test holds for either starting
        // state.
        int on = session.top().findViewById(com.qk.freshsound.R.id.showHome).getVisibility();
        session.tap("id_07c0");
        session.start(new Intent(session.app(), LiveEffectActivity.class));
        // Reopening the screen reloads the setting: GONE must become VISIBLE, and any other value
        // must become GONE.
        assertEquals(on == View.GONE ? View.VISIBLE : View.GONE,
                session.top().findViewById(com.qk.freshsound.R.id.showHome).getVisibility());

        session.start(new Intent(session.app(), ShareIncomeActivity.class));
        // This account has no share income, no exchange records and no red packets.
        assertEquals("0", text(session, "totalIncomeText"));
        assertNotNull(session.find("暂无兑换记录"));
        session.start(new Intent(session.app(), ShareRedPacketActivity.class));
        assertNotNull(session.find("暂未收到红包"));
    }
}
