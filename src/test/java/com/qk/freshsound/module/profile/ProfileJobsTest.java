/*
 * Walks the Me-area screens with AppSession as a signed-in listener. signIn sets up each test: it
 * starts the ApiServer, applies ApiConnection's environment, makes a successful login and creates
 * a fresh session. Tests reach screens by Intent, tap and type through the session, and check
 * results three ways: by text after reopening a screen, by the latest toast, or by calling
 * managers and static fields directly. State written in one step, such as a follow, a redeemed
 * code or a join, is read back in later steps of the same test. One test logs in again as two
 * other users, and each screen it starts afterwards belongs to the user who logged in last.
 */
package com.qk.freshsound.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.action.ReportUserActivity;
import com.qk.freshsound.module.chat.ChatMoreActivity;
import com.qk.freshsound.module.me.CodeActivity;
import com.qk.freshsound.module.me.MyWalletActivity;
import com.qk.freshsound.module.me.fansclub.FansClubActivity;
import com.qk.freshsound.module.pay.ChargeActivity;
import com.qk.freshsound.module.pay.ChargeResultActivity;
import com.qk.lib.common.image.ImageBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ActionManager;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The Me jobs through their own screens, signed in as the server stand-in's listener: the profile
 * and its note, an anchor's works and albums tabs, following another user, the head picture and
 * the photo wall (a deleted photo stays gone when another is added), the
 * wallet and a charge that stays unpaid, a coupon code and the coupon list, a report, and joining a fans club
 * with gold; an anchor's albums show the day they were made and list by kind, and 喜欢 lists the
 * programs the user liked.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Recreated before every test by signIn.
     */
    AppSession session;

    @Before
    public void signIn() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    /**
     * Reads a TextView's text by view id name; a missing view ends in NullPointerException.
     */
    String text(String id) {
        return ((TextView) session.find(id)).getText().toString();
    }

    /**
     * Opens ProfileActivity for the given uid. The own-profile tests start it without this extra
     * and get the signed-in user's page.
     */
    void openProfile(long uid) {
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", uid));
    }

    @Test
    public void editsTheNoteFromTheProfile() {
        session.start(new Intent(session.app(), ProfileActivity.class));
        assertEquals("小听众", text("tv_title"));
        assertNull(session.find("私信")); // one's own page offers no chat or follow
        session.tap("编辑");
        session.tap("修改简介");
        session.type("edit_view", "夜里听歌的人");
        session.tap("保存");
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        session.back();
        assertEquals(ProfileActivity.class, session.top().getClass());
        // The note is checked on the profile after leaving the edit page, so the saved text must
        // have reached the profile screen.
        assertEquals("夜里听歌的人", text("note_text"));
    }

    @Test
    public void showsAnAnchorsWorksAndAlbums() {
        openProfile(10001L);
        session.tap("作品");
        assertTrue(session.find("第1期 失眠的夜晚") != null && session.find("第2期 雨声与你") != null);
        session.tap("专辑");
        assertTrue(session.find("晚安心语") != null);
    }

    @Test
    public void albumSubTabsListTheirKind() {
        openProfile(10002L);
        session.tap("专辑");
        assertNull(session.find("城市怪谈")); // a paid course, not a radio album
        session.tap("课程");
        assertNotNull(session.find("城市怪谈"));
    }

    @Test
    public void theLikeTabListsTheProgramsTheUserLiked() {
        // The like is made through ActionManager before the profile opens, so the 喜欢 tab must show
        // it on its first load.
        assertTrue(ActionManager.getInstance().submitCheckIn(true, 2, 1003L)); // 喜欢 on 末班地铁's page
        session.start(new Intent(session.app(), ProfileActivity.class));
        session.tap("喜欢");
        assertNotNull(session.find("末班地铁"));
    }

    @Test
    public void anAnchorsAlbumsShowTheirCreationDay() {
        openProfile(10001L);
        session.tap("专辑");
        // Expects the album's creation day written in 年月日 form, with two-digit month and day.
        assertNotNull(session.find("2025年12月05日"));
    }

    @Test
    public void picksAHeadFromTheAlbum() {
        session.start(new Intent(session.app(), ProfileEditActivity.class));
        session.tap("修改头像");
        session.step("pick src/test/resources/pictures/face.png");
        // The head is picked and uploaded off the main thread. The loop runs up to 100 "wait 100"
        // steps and stops as soon as the success toast shows.
        for (int i = 0; i < 100 && !"头像更新成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            session.step("wait 100");
        }
        assertEquals("头像更新成功", ShadowToast.getTextOfLatestToast());
        assertNull(session.find("picker_delete_btn")); // the photo wall doesn't take the head
    }

    @Test
    public void aWallPhotoDeletedStaysGoneWhenAnotherIsAdded() {
        session.start(new Intent(session.app(), ProfileEditActivity.class));
        // Add, delete, then add again: the deleted photo must not be kept alongside the new one.
        // Both the static editProfile list and the picker's views must hold exactly one entry.
        session.tap("picker_item_image"); // the photo wall's add button, its only cell
        session.step("pick src/test/resources/pictures/cover.png");
        session.tap("picker_delete_btn");
        session.tap("picker_item_image");
        session.step("pick src/test/resources/pictures/face.png");
        assertEquals(1, ProfileEditActivity.editProfile.picUrlList.size()); // the new photo alone is saved
        assertEquals(1, ((ProfileEditActivity) session.top()).albumPicker.views.size());
    }

    @Test
    public void couponRowsShowTheirOwnTexts() {
        session.start(new Intent(session.app(), CodeActivity.class));
        session.type("login_input_code", "QK2025NY");
        // Redeeming this code first adds a coupon, so the list below holds at least the seeded
        // coupon plus this one.
        session.tap("提交");
        session.start(new Intent(session.app(), MyWalletActivity.class));
        session.tap("优惠券");
        android.view.ViewGroup rows = session.list(session.find("recycler_view"));
        assertTrue(rows.getChildCount() >= 2); // the seed's coupon and the one just taken
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A height above 0 means the row was laid out with a visible size.
            assertTrue(rows.getChildAt(i).getHeight() > 0);
            assertFalse(rows.getChildAt(i).findViewById(com.qk.freshsound.R.id.tv2_2).isShown()); // a live coupon's texts stay in their block
        }
        assertNotNull(session.find("新年听书券"));
    }

    @Test
    public void followsAndUnfollowsAnotherUser() {
        openProfile(10002L);
        assertEquals("故事小馆", text("tv_title"));
        session.tap("关注");
        // thirdText flips to 已关注 on follow. Reopening the profile checks that the follow was
        // stored, and profileFirstFrontText then reads 1.
        assertEquals("已关注", text("thirdText"));
        session.back();
        openProfile(10002L);
        assertEquals("已关注", text("thirdText"));
        assertEquals("1", text("profileFirstFrontText"));
        session.tap("已关注");
        // Unfollowing asks for confirmation, and 忍痛取消 confirms it; reopening then shows 关注 again.
        session.tap("忍痛取消");
        assertEquals("关注", text("thirdText"));
        session.back();
        openProfile(10002L);
        assertEquals("关注", text("thirdText"));
    }

    @Test
    public void aChargeFromTheWalletStaysUnpaid() {
        session.start(new Intent(session.app(), MyWalletActivity.class));
        // The balance reads 50 both before the charge and after the wallet is reopened, so the
        // failed payment added no gold.
        assertEquals("50", text("secondFrontText"));
        session.tap("充值");
        session.tap("立即支付");
        session.tap("确认支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment still moves to ChargeResultActivity, which shows 充值未成功.
        assertEquals(ChargeResultActivity.class, session.top().getClass());
        assertNotNull(session.find("充值未成功"));
        session.start(new Intent(session.app(), MyWalletActivity.class));
        assertEquals("50", text("secondFrontText"));
    }

    @Test
    public void reportsAUser() {
        session.start(new Intent(session.app(), ChatMoreActivity.class).putExtra("uid", 10002L).putExtra("name", "故事小馆"));
        session.tap("举报"); // the chat's more page asks whether the user may report
        assertEquals(ReportUserActivity.class, session.top().getClass());
        assertNull(session.find("永久")); // a normal user sees no super admin's punishments
        session.step("row report_user_images 0"); // the add cell's source dialog: 拍照, 从相册选择, 取消
        // The tap must find v_close, and the source dialog is closed before any submit is tried.
        assertTrue(session.tap("v_close"));
        session.tap("提交");
        // Submitting with no reason is refused. Picking a reason and typing text then succeeds and
        // returns to ChatMoreActivity.
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        session.tap("人身攻击");
        session.type("report_user_reason", "总是骂人");
        session.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChatMoreActivity.class, session.top().getClass());
    }

    @Test
    public void anotherUsersHeadOpensInTheBrowser() {
        openProfile(10001L);
        assertTrue(session.tap("backgroundImage"));
        assertEquals(ImageBrowseActivity.class, session.top().getClass());
        // The browser opens with the single head image, counted as 1/1.
        assertEquals("1/1", text("tv_title"));
    }

    @Test
    public void aSeedCouponCodeIsTakenOnce() {
        session.start(new Intent(session.app(), CodeActivity.class));
        session.type("login_input_code", "QKWELCOM");
        session.tap("提交");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After a successful redeem the code page finishes, leaving no activity on top.
        assertNull(session.top());
        session.start(new Intent(session.app(), CodeActivity.class));
        session.type("login_input_code", "QKWELCOM");
        session.tap("提交");
        // Reusing a redeemed code and entering an unknown one each give their own toast.
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        session.type("login_input_code", "QK000000");
        session.tap("提交");
        assertEquals("兑换码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joiningAFansClubTakesGoldAndListsTheMember() throws Exception {
        assertTrue(UserApi.getInstance().login(0, "13800000006", "heart2024", null).isOK()); // no gold
        session.start(new Intent(session.app(), ProfileFansClubActivity.class).putExtra("anchor_uid", 10001L));
        session.tap("加入粉丝团");
        // A user with no gold who tries to join is sent to ChargeActivity instead.
        assertEquals(ChargeActivity.class, session.top().getClass());

        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK()); // 120 gold
        session.start(new Intent(session.app(), ProfileFansClubActivity.class).putExtra("anchor_uid", 10003L));
        session.tap("加入粉丝团");
        assertEquals("1", text("name_text_0829"));
        assertNotNull(session.find("晚安电台"));
        session.start(new Intent(session.app(), MyWalletActivity.class));
        // Joining anchor 10003's club costs 10 gold: 120 − 10 = 110. The club then shows 1 in
        // name_text_0829 and lists the user.
        assertEquals("110", text("secondFrontText"));
        session.start(new Intent(session.app(), FansClubActivity.class));
        // The joined club then appears on the user's FansClubActivity.
        assertNotNull(session.find("民谣酒馆"));
    }
}
