/*
 * Drives the iron-fan plan screen through AppSession against the local ApiServer while signed in
 * as a listener. Both tests start from the screen that openIronFanPlans returns. The first test
 * checks that a failed payment leaves the subtitle unchanged when the plan page is opened again.
 * The second puts a coupon on the chosen plan and checks that the pay dialog's total does not
 * move.
 */
package com.qk.freshsound.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.qk.lib.common.bean.CouponBean;

import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * Buying an anchor's iron-fan rank from its profile's fans club: the plans show, the payment
 * doesn't go through (the billing stand-in answers unpaid), and the user stays no iron fan.
 */
@RunWith(RobolectricTestRunner.class)
public class DHFanBuyTest {

    @Test
    public void anIronFanPlanStaysUnboughtWhenThePaymentFails() throws Exception {
        AppSession session = openIronFanPlans();
        // Confirms that the walk in openIronFanPlans ended on DHFanBuyActivity before any of its
        // views are read.
        assertEquals(DHFanBuyActivity.class, session.top().getClass());
        assertEquals("故事小馆", ((TextView) session.find("name_text")).getText().toString());
        assertEquals("还不是TA的铁杆粉丝", ((TextView) session.find("subtitle_text")).getText().toString());
        // The plan is picked before 立即开通, so the pay dialog's textDesc carries that plan's name,
        // as the next assertion expects.
        session.tap("3个月");
        session.tap("立即开通");
        assertEquals("3个月", ((TextView) session.dialog().findViewById(com.qk.freshsound.R.id.textDesc)).getText().toString());
        session.tap("确认支付");
        // The result is read from the latest toast, so no other toast may appear between 确认支付 and
        // this check.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        session.back();
        session.back();
        // Tapping 开通铁粉 again opens the plan page anew, so the unchanged subtitle reflects the
        // user's state after the failed payment rather than the old screen.
        session.tap("开通铁粉");
        assertEquals("还不是TA的铁杆粉丝", ((TextView) session.find("subtitle_text")).getText().toString());
    }

    @Test
    public void aChosenCouponKeepsThePlanPriceThatHasNoOriginalPrice() throws Exception {
        AppSession session = openIronFanPlans();
        session.tap("3个月");
        // payManager.fanPlans is indexed by selectedIndex, so the 3个月 tap must come first for the
        // coupon list below to land on that plan.
        DHFanBuyActivity buy = (DHFanBuyActivity) session.top();
        // The iron-fan plans bind the pay dialog with original amount 0; this plan offers a coupon.
        List<CouponBean> coupons = new ArrayList<>();
        coupons.add(new CouponBean(new JSONObject("{\"id\":1,\"type\":1,\"name\":\"新人听书券\",\"discount\":500,\"coupon_user_id\":1}")));
        buy.payManager.fanPlans.get(buy.selectedIndex).couponList = coupons;
        session.tap("立即开通");
        // The total is captured before a coupon is chosen, and the same TextView is read again
        // afterwards, so any in-place change of its text would fail the check.
        TextView total = session.dialog().findViewById(com.qk.freshsound.R.id.textTotalPrice);
        String price = total.getText().toString();
        session.tap("coupon_name_text");
        // Opens the coupon picker from its name row and takes row 0, the single coupon set above.
        session.tapRow("coupon_list_view", 0);
        assertEquals(price, total.getText().toString());
    }

    /** The listener opens the iron-fan plans of anchor 10002 from its profile's fans club. */
    private static AppSession openIronFanPlans() throws Exception {
        // Order matters: the server starts and ApiConnection.applyEnv(true) runs before the login,
        // and the login must succeed before any screen starts.
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        // The session prints to a null stream, so its trace is discarded.
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        // The anchor's profile is opened by the "uid" extra 10002, then the two taps go fans club,
        // then iron-fan plans.
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", 10002L));
        session.tap("粉丝团");
        session.tap("开通铁粉");
        return session;
    }
}
