/*
 * Exercises LookUpWordActivity against a local TestServer. Chinese input goes to the translate
 * endpoint with a signed query, and English input goes to the dictionary endpoint. Each test
 * checks both the rendered views and the request that reached the server. Failures and empty input
 * are checked through the latest toast rather than the meanings view.
 */
package com.evrovo.fhyy.main.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.sina.weibo.sdk.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

/** The word lookup, Chinese through Baidu translate and English words through iciba, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class LookUpWordActivityTest {
    private TestServer server;
    private LookUpWordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(LookUpWordActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Returns whatever the meanings view holds once it is non-empty. The result of until is not
     * checked here, so callers assert on the returned text.
     */
    private String lookUp(String word) {
        activity.findEditText(R.id.look_up_et).setText(word);
        activity.findViewById(R.id.look_up_btn).performClick();
        TestServer.until(() -> activity.findTextView(R.id.look_up_means_tv).length() > 0);
        return activity.findTextView(R.id.look_up_means_tv).getText().toString();
    }

    @Test
    public void chineseGoesToBaiduWithItsSignature() {
        server.reply("api/trans/vip/translate", "{\"from\":\"zh\",\"to\":\"en\",\"trans_result\":[{\"src\":\"你好\",\"dst\":\"Hello\"}]}");
        assertEquals("Hello", lookUp("你好"));
        // The word view echoes the query as typed, while the meanings view shows the translation.
        assertEquals("你好", activity.findTextView(R.id.look_up_word_tv).getText().toString());
        HttpUrl url = server.last("api/trans/vip/translate").getRequestUrl();
        assertEquals("auto", url.queryParameter("from"));
        assertEquals("en", url.queryParameter("to"));
        String appid = url.queryParameter("appid");
        String salt = url.queryParameter("salt");
        String sign = url.queryParameter("sign");
        // The sign is a 32-character MD5 hex digest over appid, the raw query text, salt and the
        // secret, in that order. Recomputing it from the sent parameters proves both the order and
        // that the unencoded text was signed.
        assertEquals(32, sign.length());
        assertTrue(sign.equals(MD5.hexdigest(appid + "你好" + salt + "YOUR_BAIDU_APP_SECRET")));
        // No request reached a dictionary path, so Chinese input takes only the translate route.
        assertEquals(0, server.requests().stream().filter(r -> r.getPath().contains("dictionary")).count());
    }

    @Test
    public void englishWordShowsMeaningsAndInflections() {
        server.reply("api/dictionary.php", "{\"word_name\":\"go\",\"exchange\":{\"word_pl\":\"\",\"word_third\":[\"goes\"],"
                + "\"word_past\":[\"went\"],\"word_done\":[\"gone\"],\"word_ing\":[\"going\"],\"word_er\":\"\",\"word_est\":\"\"},"
                + "\"symbols\":[{\"ph_en\":\"gəʊ\",\"ph_am\":\"ɡoʊ\",\"parts\":[{\"part\":\"vi.\",\"means\":[\"去\",\"走\"]}]}]}");
        // The part label comes first, followed by its two means joined by a full-width semicolon.
        assertEquals("vi. 去；走", lookUp("go"));
        assertEquals("go", server.last("api/dictionary.php").getRequestUrl().queryParameter("w"));
        // The British phonetic comes first, then the American one, each wrapped in brackets and
        // separated by two spaces.
        assertEquals("英 [gəʊ]  美 [ɡoʊ]", activity.findTextView(R.id.look_up_phonetic_tv).getText().toString());
        // Only the non-empty exchange arrays appear, so word_pl, word_er and word_est, which are
        // empty strings, are left out. The order is done, ing, past, third, not the order of the
        // reply.
        assertEquals("词形变化：过去分词-gone  现在分词-going  过去式-went  第三人称单数-goes",
                activity.findTextView(R.id.look_up_forms_tv).getText().toString());
    }

    @Test
    public void unknownWordAndFailuresShowTheirText() {
        server.reply("api/dictionary.php", "{\"word_name\":\"qzx\"}");
        // A reply with a word_name but no symbols shows the not-found text and hides the forms
        // line.
        assertEquals("未查到结果", lookUp("qzx"));
        assertEquals(View.GONE, activity.findViewById(R.id.look_up_forms_tv).getVisibility());

        // An empty query is rejected at once with a toast, so no server wait is needed before
        // reading it.
        activity.findEditText(R.id.look_up_et).setText("");
        activity.findViewById(R.id.look_up_btn).performClick();
        assertEquals("请输入要查询的内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // a non-2xx reply of either service ends in its status text
        server.reply("api/dictionary.php", 500, "").reply("api/trans/vip/translate", 429, "");
        String[][] failures = {{"go", "Server Error"}, {"你好", "Client Error"}};
        // go travels the dictionary route and the Chinese query travels the translate route, so
        // each status is reached through its own service.
        for (String[] failure : failures) {
            activity.findEditText(R.id.look_up_et).setText(failure[0]);
            activity.findViewById(R.id.look_up_btn).performClick();
            assertTrue(TestServer.until(() -> failure[1].equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        }
    }
}
