/*
 * Walks the course, search, rank, purchase and dynamics screens as 13800000004 against the local
 * API server. The @Before method starts the server, logs in, creates a session that logs to
 * System.out and grants permissions before any screen opens. Each test then starts one activity by
 * intent and asserts on texts found by view id or by text. The two helpers read a TextView's text
 * by id and gather every shown text in screen order, so list order is checked with indexOf.
 */
package com.qk.freshsound.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.dynamic.DynamicActivity;
import com.qk.freshsound.module.me.BuyCourseActivity;
import com.qk.freshsound.module.rank.RankProgramActivity;
import com.qk.freshsound.module.search.SearchResultMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * As 13800000004 (10004, follows only 晚安电台): the courses (the paid albums) list and open with
 * their lessons, the anchor is followed from a course's page, its order stays unpaid and its share
 * page saves the poster; the programs' search page, the hot programs' rank, the bought courses and
 * the anchors' dynamics list what the server has.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {
    AppSession session;

    @Before
    public void signIn() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session = new AppSession(System.out);
        session.grantPermissions();
    }

    private String text(String id) {
        return ((TextView) session.find(id)).getText().toString();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        session.collectTexts(session.screen(), texts);
        return texts;
    }

    @Test
    public void aCategorysCourseOpensWithItsLessonsFollowsItsAnchorAndStaysUnbought() {
        session.start(new Intent(session.app(), CourseListActivity.class).putExtra("type_id", 2).putExtra("title", "故事"));
        session.tap("城市怪谈");
        assertEquals(CourseInfoActivity.class, session.top().getClass());
        assertEquals("城市怪谈", text("title_text"));
        // The course page shows its first lesson: order 第1节 and the program 末班地铁.
        assertEquals("第1节", text("order_text"));
        assertEquals("末班地铁", text("content_text"));
        session.tap("关注");
        assertEquals("已关注", text("follow_button"));
        // The buy button ends in a 支付失败 toast and leaves the course page on top.
        session.tap("buy_button");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(CourseInfoActivity.class, session.top().getClass());

        session.tap("立即分享");
        assertEquals(CourseShareActivity.class, session.top().getClass());
        assertEquals("城市怪谈", text("course_name_text"));
        assertEquals("故事小馆", text("teacher_name_text"));
        // The share page steps to the next poster and picks 朋友圈 before saving; the save is judged
        // only by its toast.
        session.tap("下一张");
        session.tap("朋友圈");
        session.tap("保存图片");
        assertEquals("图片已保存到手机相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryWithoutPaidAlbumsHasNoCourses() {
        // type_id 1 is a category with no paid albums, so the list shows its empty notice.
        session.start(new Intent(session.app(), CourseListActivity.class).putExtra("type_id", 1));
        assertNotNull(session.find("还没有任何课程"));
    }

    @Test
    public void theProgramsSearchPageListsProgramsFoundByName() {
        session.start(new Intent(session.app(), SearchResultMoreActivity.class).putExtra("type", 1).putExtra("key", "末班"));
        assertNotNull(session.find("末班地铁"));
        // Typing a new key into search_edit and tapping 搜索 reruns the search on the same page, so
        // 南方姑娘 appears after a start from 末班.
        session.type("search_edit", "南方");
        session.tap("搜索");
        assertNotNull(session.find("南方姑娘"));
    }

    @Test
    public void theHotProgramsRankListsMostPlayedFirst() {
        session.start(new Intent(session.app(), RankProgramActivity.class));
        List<String> t = texts();
        // Texts are collected top to bottom, so the lower index is the higher rank.
        assertTrue(t.indexOf("南方姑娘") < t.indexOf("末班地铁"));
    }

    @Test
    public void noCourseIsBought() {
        session.start(new Intent(session.app(), BuyCourseActivity.class));
        assertNotNull(session.find("还没有购买任何内容"));
    }

    @Test
    public void theAnchorsDynamicsListTheFollowedAnchorsProgramsNewestFirst() {
        session.start(new Intent(session.app(), DynamicActivity.class));
        List<String> t = texts();
        // The >= 0 check stops an absent 第2期 from passing as index -1 before the order is
        // compared. 末班地铁 must not appear at all.
        assertTrue(t.indexOf("第2期 雨声与你") >= 0 && t.indexOf("第2期 雨声与你") < t.indexOf("第1期 失眠的夜晚"));
        assertTrue(!t.contains("末班地铁"));
    }
}
