/*
 * Drives MainActivity under Robolectric against a local TestServer and checks the tab bar, the
 * module red-dot flags, the once-a-day activity report and the profile tab. Each test registers
 * canned replies by path before starting the activity, because its requests go out while it
 * starts; setUp gives every test a sign-info reply worth 120 points. Screens are checked by
 * walking the view tree for shown text, and navigation by popping the intents Robolectric records
 * as started.
 */
package com.evrovo.fhyy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.base.model.UserItem;
import com.evrovo.fhyy.base.model.UserItemCallback;
import com.evrovo.fhyy.expand.cache.VideoManagerActivity;
import com.evrovo.fhyy.expand.manager.ExpandCollectActivity;
import com.evrovo.fhyy.expand.manager.ExpandHistoryActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.framework.model.event.bus.RedDotEvent;
import com.evrovo.fhyy.mall.MallBookListActivity;
import com.evrovo.fhyy.me.AboutActivity;
import com.evrovo.fhyy.me.CustomerServiceActivity;
import com.evrovo.fhyy.me.SettingActivity;
import com.evrovo.fhyy.me.ShareActivity;
import com.evrovo.fhyy.me.purchased.PurchasedActivity;
import com.evrovo.fhyy.me.user.UserInfoActivity;
import com.evrovo.fhyy.me.vip.VipActivity;
import com.evrovo.fhyy.message.MessageDialog;
import com.evrovo.fhyy.point.MallActivity;
import com.evrovo.fhyy.point.SignActivity;
import com.evrovo.fhyy.point.model.SignPointInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen (tabs, red dots, daily report) and the profile tab (header, points, menu rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainScreenTest {
    /**
     * Started before and closed after each test; replies are set per path, and the requests
     * received are read back with last and requests.
     */
    private TestServer server;

    /**
     * EventBus subscriber that keeps the map from the most recent RedDotEvent; it receives only
     * while registered.
     */
    public static class DotListener {
        Map<String, Boolean> states;

        @Subscribe
        public void onEvent(RedDotEvent event) {
            states = event.getNewMessageStates();
        }
    }

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // The profile shows these points as "积分：120" and passes them on to the points mall.
        server.reply("user/getSignInfo", "{\"success\":true,\"obj\":{\"userPoint\":120}}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Saves user u1 of the given type as logged in, builds a new MainActivity, switches to the
     * profile tab and lets pending work run. Replies must be set before the call; calling it again
     * builds a second activity against the same server and user store.
     */
    private MainActivity start(int userType) {
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":" + userType + ",\"nickName\":\"小明\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        TestServer.idle();
        return main;
    }

    /** The profile tab's list (each tab has a recyclerview). */
    static View profileList(MainActivity main) {
        // Returns the profile fragment's list, or null when no ProfileFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.evrovo.fhyy.main.profile.ProfileFragment) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    /**
     * Depth-first walk that appends the text of every shown TextView in child order to out and
     * returns out, so hidden views drop out while nested rows keep screen order.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the list row holding the given text. */
    static void tapRow(View view, String text) {
        // The text must be on some view under view; the climb stops at the RecyclerView's direct
        // child, the row's item view, which is what gets clicked.
        View row = find(view, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; unlike texts it
     * does not skip hidden views, and it returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * activities in order, and null means none is left.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenLoadsFlagsAndShowsTheDailyReportOnce() {
        // Registered before start so the RedDotEvent posted while the activity loads the module
        // flags is caught, and unregistered after.
        DotListener dots = new DotListener();
        EventBus.getDefault().register(dots);
        server.reply("v2/common/queryModuleStatus", "{\"success\":true,\"attributes\":{\"day_sentence\":true,\"my_clazz\":false}}");
        server.reply("userActivity/addActivityInfo", "{\"success\":true,\"attributes\":{\"message\":{\"title\":\"活动\",\"content\":\"周末活动开始啦\"}}}");
        MainActivity main = start(1);
        EventBus.getDefault().unregister(dots);
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals("[教材, 进阶, 课外, 我的]", texts((View) main.findViewById(R.id.tab_book).getParent(), new ArrayList<String>()).toString());
        // start clicked the profile tab, so the first tab fragment is hidden and the fourth is
        // shown.
        assertTrue(tabs.get(0).isHidden() && !tabs.get(3).isHidden());

        // The module-status request carries the saved user's id, and the reply's true and false
        // values land in DataManager's flags.
        assertEquals("u1", server.last("queryModuleStatus").getRequestUrl().queryParameter("userId"));
        assertEquals(Boolean.TRUE, dots.states.get("day_sentence"));
        assertTrue(DataManager.getInstance().isFlagSet("day_sentence"));
        assertFalse(DataManager.getInstance().isFlagSet("my_clazz"));

        // Clearing a flag tells the server and posts the map again with the flag off.
        server.reply("v2/common/updateModuleStatus", "{\"success\":true}");
        // Registered again so the map posted after clearFlag is caught; the wait holds until that
        // map has day_sentence false.
        EventBus.getDefault().register(dots);
        DataManager.getInstance().clearFlag("day_sentence");
        assertTrue(TestServer.until(() -> Boolean.FALSE.equals(dots.states.get("day_sentence"))));
        EventBus.getDefault().unregister(dots);
        // Only the prefix is fixed: the cleared module, then the user id; what follows is not
        // checked.
        assertTrue(server.last("updateModuleStatus").getBody().readUtf8().startsWith("moduleId=day_sentence&userId=u1&"));

        String report = server.last("addActivityInfo").getBody().readUtf8();
        assertTrue(report, report.startsWith("userid=u1&") && report.contains("platformName=android"));
        MessageDialog dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) {
                dialog = (MessageDialog) f;
            }
        }
        assertNotNull(dialog);
        assertTrue(texts(dialog.getView(), new ArrayList<String>()).contains("周末活动开始啦"));

        // A second start the same day sends no report.
        start(1);
        int reports = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests()) {
            if (r.getPath().contains("addActivityInfo")) {
                reports++;
            }
        }
        assertEquals(1, reports);
    }

    @Test
    public void profileShowsUserAndPointsAndRowsByUserType() {
        View list = profileList(start(1));
        List<String> shown = texts(list, new ArrayList<String>());
        // The nickname comes from the saved user JSON and the points from the sign-info reply set
        // in setUp.
        assertTrue(shown.toString(), shown.contains("小明") && shown.contains("积分：120"));
        // Type 1 shows purchased resources without teacher certification, type 2 adds teacher
        // certification, and type 3 shows neither row.
        assertTrue(shown.contains("已购资源") && !shown.contains("教师认证"));
        assertTrue(texts(profileList(start(2)), new ArrayList<String>()).contains("教师认证"));
        shown = texts(profileList(start(3)), new ArrayList<String>());
        assertFalse(shown.contains("教师认证") || shown.contains("已购资源"));
    }

    @Test
    public void profileWithNoUserShowsTheCommonRows() {
        MainActivity main = start(1);
        // Logging out after start and adding a fresh ProfileFragment over the content makes it
        // build its rows with no user; commitNow creates its view at once, so getView is usable on
        // the next lines.
        AppHelper.setLoginState(App.getAppContext(), false);
        Fragment profile = com.evrovo.fhyy.main.profile.ProfileFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        TestServer.idle();
        List<String> shown = texts(profile.getView().findViewById(R.id.recyclerview), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("积分兑换") && !shown.contains("已购资源"));
    }

    @Test
    public void userItemFailuresReachTheCaller() {
        server.reply("v2/login/getMyInfo", "{\"success\":false,\"msg\":\"noUser\"}");
        // A one-element array lets the anonymous callback hand back its result; either callback
        // sets it, so the wait also ends on success and the next assertion tells the two apart.
        final String[] error = new String[1];
        DataManager.getInstance().loadUserItem("u1", new UserItemCallback() {
            @Override
            public void onUserItemError(HttpErrorItem e) {
                error[0] = e.getMsg();
            }

            @Override
            public void onUserItemLoaded(UserItem item) {
                error[0] = "loaded";
            }
        });
        assertTrue(TestServer.until(() -> error[0] != null));
        // The server's msg "noUser" reaches the caller as this display text, not as sent.
        assertEquals("用户不存在", error[0]);
    }

    @Test
    public void profileRowsOpenTheirScreens() {
        MainActivity main = start(2);
        View list = profileList(main);
        String[][] rows = {{"教师认证", VipActivity.class.getName()}, {"积分兑换", MallActivity.class.getName()},
                {"每日签到", SignActivity.class.getName()}, {"我的收藏", ExpandCollectActivity.class.getName()},
                {"我的下载", VideoManagerActivity.class.getName()}, {"浏览记录", ExpandHistoryActivity.class.getName()},
                {"帮助与咨询", CustomerServiceActivity.class.getName()}, {"分享中心", ShareActivity.class.getName()},
                {"关于我们", AboutActivity.class.getName()}, {"小明", UserInfoActivity.class.getName()}};
        // The row text is the assertion message, so a failure names the row; each pass pops one
        // intent, so every tap is checked against its own started activity.
        for (String[] row : rows) {
            tapRow(list, row[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(row[0], row[1], intent.getComponent().getClassName());
            if (row[1].equals(MallActivity.class.getName())) {
                // The points mall receives the 120 points from the sign-info reply as a parcelable
                // extra.
                assertEquals(120, ((SignPointInfo) intent.getParcelableExtra("signPointInfo")).getUserPoint());
            }
        }
        // The user screen's result 20 makes the header read the user again.
        tapRow(list, "小明");
        Intent userInfo = shadowOf(main).getNextStartedActivity();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":2,\"nickName\":\"小红\"}");
        shadowOf(main).receiveResult(userInfo, 20, null);
        TestServer.idle();
        assertTrue(texts(list, new ArrayList<String>()).contains("小红"));
        tapRow(list, "友情链接");
        assertEquals(UrlConfig.getFriendLinkUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        main.findViewById(R.id.profile_set).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    @Test
    public void bookStoreRowFollowsTheCheckFlag() {
        MainActivity main = start(1);
        View list = profileList(main);
        // First reply: flag true at the top level, which leads to the web page.
        server.reply("common/getyxshop", "{\"success\":true,\"flag\":true}");
        tapRow(list, "一学书城");
        // The store check is a network round trip, so the test waits, using peek so the intent
        // stays queued for the next line to pop.
        assertTrue(TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("path").endsWith("yxsc/index.html"));

        // The second reply puts flag false under obj and the third is an HTTP 500 with an empty
        // body; both end in the native book list.
        server.reply("common/getyxshop", "{\"success\":true,\"obj\":{\"flag\":false}}");
        tapRow(list, "一学书城");
        assertTrue(TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(MallBookListActivity.class.getName(), next(main));

        server.reply("common/getyxshop", 500, "");
        tapRow(list, "一学书城");
        assertTrue(TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(MallBookListActivity.class.getName(), next(main));
        // Nothing is left in the queue, so no tap started a second activity.
        assertNull(next(main));
    }
}
