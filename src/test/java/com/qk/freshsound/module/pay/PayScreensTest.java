/*
 * Runs the pay-related screens as one signed-in user. signIn runs before each test: it starts the
 * ApiServer, applies ApiConnection's environment, logs in and builds a fresh AppSession. Tests
 * start screens by Intent, tap and type through the session, and read results through the text
 * helper or the latest toast. Some tests instead ask VipManager or ProfileManager directly, to see
 * what actually reached the server.
 */
package com.qk.freshsound.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;
import com.qk.freshsound.module.gift.GiftShopActivity;
import com.qk.freshsound.module.gift.ReceiveGiftActivity;
import com.qk.freshsound.module.profile.ProfileEditActivity;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.freshsound.module.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ProfileManager;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.VipManager;

/**
 * As 晚安电台 (10001, 120 gold): gifts bought in the gift shop for another user show among that
 * user's gifts; a membership and a black card ordered stay unpaid (the billing stand-in answers
 * unpaid), so the card's privileges stay closed; the member center shows its plans and its order
 * stays unpaid too; the recharge agreement shows; an iron-fan level short of gold opens the recharge page; the job, emotion and hobbies chosen on the
 * profile's edit page reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * Rebuilt by signIn before every test; the tests drive and read screens only through it.
     */
    AppSession session;

    @Before
    public void signIn() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    /**
     * Casts the view found by id name to TextView; an absent view ends in NullPointerException and
     * a view of another kind in ClassCastException.
     */
    private String text(String id) { return ((TextView) session.find(id)).getText().toString(); }

    @Test
    public void giftsBoughtForAUserShowAmongItsGifts() {
        session.start(new Intent(session.app(), GiftShopActivity.class).putExtra("uid", 10002L));
        // Starts at 120 gold. One coffee plus one add tap makes a total of 2 × 10 = 20, and after
        // the buy the balance is 100, matching the X 2 shown later.
        assertEquals("120", text("tv_gift_balance"));
        session.tap("咖啡");
        session.tap("ll_gift_buy_count_add");
        assertEquals("20", text("tv_gift_buy_balance"));
        session.tap("购买赠送");
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text("tv_gift_balance"));
        session.tap("月亮");
        session.tap("ll_gift_buy_count_add");
        // With 100 gold left, raising the 月亮 count past the balance shows 余额不足 and holds the total
        // at 99.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text("tv_gift_buy_balance"));
        session.back();
        // Backing out without buying leaves the balance at 100, so only the coffee was charged.
        assertEquals("100", text("tv_gift_balance"));
        session.start(new Intent(session.app(), ReceiveGiftActivity.class).putExtra("uid", 10002L));
        assertEquals("咖啡", text("tv_gift_1_name"));
        assertEquals("X 2", text("tv_gift_1_count"));
    }

    @Test
    public void aGiftCountPastTheBalanceFallsToWhatItPays() {
        session.start(new Intent(session.app(), GiftShopActivity.class).putExtra("uid", 10002L));
        // The expected count comes from the live balance by integer division: with 120 gold it is
        // 120 / 10 = 12, and the total is 12 × 10 = 120.
        int count = Integer.parseInt(text("tv_gift_balance")) / 10; // 咖啡 costs 10
        session.tap("咖啡");
        // 300000000 is far beyond what the balance pays, so the field is expected to fall back to
        // the largest affordable count.
        session.type("edit_gift_buy_count", "300000000");
        assertEquals(String.valueOf(count), text("edit_gift_buy_count"));
        assertEquals(String.valueOf(count * 10), text("tv_gift_buy_balance"));
    }

    @Test
    public void aMembershipOrderStaysUnpaid() {
        session.start(new Intent(session.app(), VipBuyActivity.class));
        session.tap("3个月");
        session.tap("确认支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Reads membership from the server through VipManager instead of the screen; the level
        // must still be 0 after the failed payment.
        assertTrue(VipManager.getInstance().loadVipInfo(10001L));
        assertEquals(0, VipManager.getInstance().getVipInfo(10001L).level);
    }

    @Test
    public void aBlackCardOrderStaysUnpaidAndItsPrivilegesClosed() {
        session.start(new Intent(session.app(), BlackcardCenterActivity.class));
        assertEquals("未开通", text("tv_card_time"));
        session.tap("开通黑卡");
        assertEquals(BlackcardBuyActivity.class, session.top().getClass());
        assertEquals("ID: 10001", text("uid_text"));
        session.tap("立即开通");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        session.back();
        assertEquals(BlackcardCenterActivity.class, session.top().getClass());
        // 未开通 both before and after the failed order shows that the card state did not change.
        assertEquals("未开通", text("tv_card_time"));
        session.tap("img_kick");
        // With no card held, tapping this privilege icon yields the purchase-suspended toast.
        assertEquals("对不起，黑卡会员已暂停购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChoicesReachTheServer() {
        session.start(new Intent(session.app(), ProfileEditActivity.class));
        session.tap("职业");
        session.tap("计算机/互联网/通信");
        session.tap("产品经理");
        // Each picker is left with back, and the fetch at the end reads every choice from the
        // server rather than from the screen.
        session.back();
        session.tap("情感状态");
        session.tap("恋爱中");
        session.back();
        session.tap("兴趣爱好");
        session.tap("读书");
        session.tap("摄影");
        session.back();
        ProfileInfo info = new ProfileInfo();
        assertTrue(ProfileManager.getInstance().fetchProfile(10001L, info));
        // The expected values are tradeId 1 for the chosen category and emotionState 2 for 恋爱中.
        // Hobbies are joined with one space, in tap order.
        assertEquals(1, info.tradeId);
        assertEquals("产品经理", info.job);
        assertEquals(2, info.emotionState);
        assertEquals("读书 摄影", info.hobbies);
    }

    @Test
    public void anIronFanLevelShortOfGoldOpensTheRecharge() {
        // The level page takes its anchor from the anchor_uid extra. The T1 one-month plan costs
        // 300, more than the user's 120 gold, so 立即开通 opens ChargeActivity instead of paying.
        session.start(new Intent(session.app(), DHFanLevelBuyActivity.class).putExtra("anchor_uid", 10002L));
        assertEquals("故事小馆", text("purchase_view_0785"));
        assertEquals("还不是TA的铁杆粉丝", text("text_six"));
        session.tap("T1铁粉");
        session.tap("1个月");
        assertEquals("300", text("coin"));
        session.tap("立即开通");
        assertEquals(ChargeActivity.class, session.top().getClass());
        session.back();
        assertEquals("还不是TA的铁杆粉丝", text("text_six"));
    }

    @Test
    public void theMemberCenterShowsAndItsOrderStaysUnpaid() {
        session.start(new Intent(session.app(), SvipCenterActivity.class));
        assertEquals("尚未成为SVIP", text("tv_svip_expire"));
        assertEquals("会员1个月", text("tv_svip_desc"));
        session.tap("立即开通");
        session.tap("确认支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Restarts the member center instead of going back, so the expiry text comes from a newly
        // loaded screen.
        session.start(new Intent(session.app(), SvipCenterActivity.class));
        assertEquals("尚未成为SVIP", text("tv_svip_expire"));
    }

    @Test
    public void theRechargeAgreementShowsItsTitle() {
        session.start(new Intent(session.app(), ChargeActivity.class));
        session.tap("protocolLink");
        assertEquals(WebActivity.class, session.top().getClass());
        // The page's WebView is taken as the first child of the activity's webView container, and
        // session.html reads the markup it loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((WebActivity) session.top()).webView.getChildAt(0);
        assertTrue(session.html(page).contains("<h2>充值协议</h2>"));
    }
}
