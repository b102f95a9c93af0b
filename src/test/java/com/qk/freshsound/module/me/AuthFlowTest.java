package com.qk.freshsound.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;
import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiRequests;
import unnamed.BaseJsInterface;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.UserDataManager;

/**
 * Real-name auth from the Me tab's task center: the code sent to the bound phone, the name and id
 * number, the agreement, the face check's guide and action, and the passed check filed with the
 * server, whose note the success page shows, and withdrawing income then goes on to the amount;
 * leaving the face check files no pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    AppSession session;

    /** Signed in, from the Me tab to the face check's guide, filling in the form on the way. */
    ALBiometricsActivity openFaceCheck(String phone, String pwd) throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        UserApi.getInstance().login(0, phone, pwd, null);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.tap("我的");
        session.tap("任务中心");
        // the page's 去认证 button calls the app's bridge
        WebView page = (WebView) ((WebActivity) session.top()).webView.getChildAt(0);
        ((BaseJsInterface) shadowOf(page).getJavascriptInterface("qk")).JumpToAppModule("{\"type\":7,\"is_live\":true}");
        session.settle();
        assertEquals(AuthActivity.class, session.top().getClass());

        session.tap("获取验证码");
        session.type("请输入验证码", server.ApiServer.sentCode(phone));
        session.tap("下一步");
        session.type("请输入真实姓名", "张三");
        assertFalse(session.find("下一步").isEnabled()); // the id number is empty
        assertFalse(session.tap("下一步")); // a disabled control does nothing
        session.type("请输入身份证号", "11010519491231002X");
        session.tap("下一步");
        session.tap("agreementCheckBox");
        session.tap("同意授权，并继续");

        ALBiometricsActivity check = (ALBiometricsActivity) session.top();
        assertEquals("张三，请本人进行人脸验证", check.parentView.guideWidget.greetingView.getText().toString());
        return check;
    }

    @Test
    public void signedInUserPassesRealNameAuth() throws Exception {
        openFaceCheck("13800000004", "listen2024");
        session.tap("开始验证");
        // a face in view, held still, then the asked-for action (a change inside the face)
        session.step("camera src/test/resources/pictures/face.png src/test/resources/pictures/face-blink.png");
        assertEquals(AuthSuccessActivity.class, session.top().getClass());
        assertNotNull(session.find("已认证：张*"));
        session.start(new Intent(session.app(), IncomeActivity.class));
        session.tap("申请提现");
        assertEquals(IncomeApplyActivity.class, session.top().getClass());
    }

    @Test
    public void onlyTheVerifiedUserGoesOnToWithdraw() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        UserApi.getInstance().login(0, "13800000004", "listen2024", null);
        assertTrue(UrlBuilder.isSuccess(ApiRequests.faceAuth(10004L, "11010519491231002X", "张三", 0), true));
        assertTrue(UserDataManager.getInstance().submitReport("face-ok", true, 10004));
        UserApi.getInstance().login(0, "13800000003", "music2024", null); // never verified
        session.start(new Intent(session.app(), IncomeActivity.class));
        session.tap("申请提现");
        assertNotNull(session.find("您还没有实名认证，无法提现"));
        session.tap("取消");
        UserApi.getInstance().login(0, "13800000004", "listen2024", null);
        session.start(new Intent(session.app(), IncomeActivity.class));
        session.tap("申请提现");
        assertEquals(IncomeApplyActivity.class, session.top().getClass());
    }

    @Test
    public void leavingTheFaceCheckFilesNoPass() throws Exception {
        openFaceCheck("13800000002", "story2024");
        session.back();
        session.tap("退出");
        assertEquals(AuthActivity.class, session.top().getClass());
        assertEquals("认证失败 -1", ShadowToast.getTextOfLatestToast());
        assertNull(UserDataManager.getInstance().getAuthSuccess());
    }
}
