/*
 * Drives the account screens under Robolectric against a local TestServer, whose reply for each
 * path a test scripts before the click or launch that sends the request. Local input checks are
 * asserted right after a click. Anything that depends on a reply goes through TestServer.until,
 * because the requests run asynchronously. setUp starts a fresh server and tearDown closes it, so
 * scripted replies and recorded requests belong to one test only. The helpers read the next
 * started activity and type into or click views by id.
 */
package com.evrovo.fhyy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.mockwebserver.RecordedRequest;

/** Start, log in (account, SMS, third party), register, forced offline. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Successful login reply: the uid u1 here is what UserSession reports afterwards, and the same
     * body serves account, SMS and third-party login.
     */
    private static final String USER = "{\"success\":true,\"attributes\":{\"uid\":\"u1\",\"type\":1,"
            + "\"submitAddressInfoStatus\":true,\"nickName\":\"小明\"}}";
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Robolectric hands out each started intent only once, so a second call returns null unless
     * another activity was started in between; null also means nothing was started at all.
     */
    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The id must belong to an EditText, otherwise the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startOpensWelcomeThenLogin() {
        // The package's launch intent must resolve to WelcomeActivity; its login button then
        // starts LoginActivity and finishes the welcome screen.
        Intent launch = App.getAppContext().getPackageManager().getLaunchIntentForPackage("com.evrovo.fhyy");
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        click(welcome, R.id.welcome_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginWithAccountAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Validation runs in order and before any request: an empty account is reported first, and
        // only once an account is present is the missing password reported.
        click(login, R.id.login_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_account, "13800000000");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The server's password_error code is shown as localized text, not as the raw code, and no
        // screen is opened.
        server.reply("/phone/login", "{\"success\":false,\"msg\":\"password_error\"}");
        type(login, R.id.login_password, "bad");
        click(login, R.id.login_btn);
        assertTrue(TestServer.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(nextStarted(login));

        // The password field still holds bad, so this second click resends the same form; only the
        // scripted reply differs.
        server.reply("/phone/login", USER);
        click(login, R.id.login_btn);
        assertTrue(TestServer.until(login::isFinishing));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals("u1", UserSession.getUserId());
        // startsWith is used because the interceptor appends common parameters such as clientType
        // and uid after the form fields.
        String sent = server.last("/phone/login").getBody().readUtf8();
        assertTrue(sent, sent.startsWith("username=13800000000&password=bad&pageType=1"));
    }

    @Test
    public void loginWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tab_sms);
        type(login, R.id.login_phone, "13900000000");
        // The code request is a GET; the phone number and codeType=1 travel as query parameters.
        server.reply("systemCheck/sendMsgCode", "{\"success\":true}");
        click(login, R.id.login_send_code);
        assertTrue(TestServer.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        RecordedRequest code = server.last("sendMsgCode");
        assertEquals("13900000000", code.getRequestUrl().queryParameter("userPhoneNo"));
        assertEquals("1", code.getRequestUrl().queryParameter("codeType"));

        // SMS login posts to the register path with the typed code as verifyCode, and succeeds on
        // the same USER reply.
        server.reply("/phone/register", USER);
        type(login, R.id.login_code, "1234");
        click(login, R.id.login_btn);
        assertTrue(TestServer.until(login::isFinishing));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(server.last("/phone/register").getBody().readUtf8().contains("verifyCode=1234"));
    }

    @Test
    public void thirdPartySignInWithoutTheApps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no third-party apps on the device, the QQ and Weixin buttons report the missing
        // app, while Weibo reports a cancelled authorization; none of them opens a screen.
        click(login, R.id.login_qq);
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_weixin);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_weibo);
        assertEquals("您取消了授权", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void weixinCodeLogsIn() {
        // Weixin login is a three-step chain, each step fed by the previous reply: code c9 yields
        // token t9 and openid o9, the token fetches the profile, and the profile goes to
        // AssociatedLogin. There sex 2 is sent as gender=2 and the nickname is form-encoded.
        server.reply("sns/oauth2/access_token", "{\"access_token\":\"t9\",\"openid\":\"o9\"}");
        server.reply("sns/userinfo", "{\"openid\":\"o9\",\"nickname\":\"小红\",\"headimgurl\":\"h\",\"sex\":\"2\"}");
        server.reply("login/AssociatedLogin", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createWeixinIntent(App.getAppContext(), "c9")).setup().get();
        assertTrue(TestServer.until(login::isFinishing));
        assertEquals("c9", server.last("oauth2/access_token").getRequestUrl().queryParameter("code"));
        assertEquals("t9", server.last("sns/userinfo").getRequestUrl().queryParameter("access_token"));
        String sent = server.last("AssociatedLogin").getBody().readUtf8();
        assertTrue(sent, sent.startsWith("type=weixin&openId=o9&nickname=%E5%B0%8F%E7%BA%A2&headImgurl=h&gender=2"));
    }

    @Test
    public void weixinErrorStatusesAreReported() {
        // Each launch restarts the chain from the token step; a 500 there and a 404 on the profile
        // step surface as two different status texts.
        server.reply("sns/oauth2/access_token", 500, "");
        Robolectric.buildActivity(LoginActivity.class, LoginActivity.createWeixinIntent(App.getAppContext(), "c9")).setup();
        assertTrue(TestServer.until(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast())));

        server.reply("sns/oauth2/access_token", "{\"access_token\":\"t9\",\"openid\":\"o9\"}");
        server.reply("sns/userinfo", 404, "");
        Robolectric.buildActivity(LoginActivity.class, LoginActivity.createWeixinIntent(App.getAppContext(), "c9")).setup();
        assertTrue(TestServer.until(() -> "Client Error".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void registerWithPhoneAndCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone, "13700000000");
        click(register, R.id.register_send_code);
        // Only waits for the code request; if it never arrived, server.last below would return
        // null and the codeType check would fail.
        TestServer.until(() -> server.last("sendMsgCode") != null);
        assertEquals("1", server.last("sendMsgCode").getRequestUrl().queryParameter("codeType"));

        server.reply("/phone/register", "{\"success\":true}");
        type(register, R.id.register_code, "5678");
        type(register, R.id.register_password, "pw");
        // Choosing the teacher type is sent as userType=2; registration then finishes and returns
        // to LoginActivity, not MainActivity.
        click(register, R.id.register_type_teacher);
        click(register, R.id.register_btn);
        assertTrue(TestServer.until(register::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextStarted(register));
        String sent = server.last("/phone/register").getBody().readUtf8();
        assertTrue(sent, sent.startsWith("username=13700000000&password=pw&userType=2&verifyCode=5678"));
    }

    @Test
    public void forcedOfflineEndsTheSessionAndReturnsToLogin() {
        // Stores a logged-in user so MainActivity can open. A DuoDianLogin message on a code
        // request, which has nothing to do with the session, is then enough to finish
        // MainActivity, clear the user and start LoginActivity.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.reply("systemCheck/sendMsgCode", "{\"success\":false,\"msg\":\"DuoDianLogin\"}");
        com.evrovo.fhyy.base.loginModel.SendMsgCode.sendCode("1",
                com.evrovo.fhyy.base.loginModel.SendMsgCode.SendMsgCodeType.eRegister, null);
        assertTrue(TestServer.until(main::isFinishing));
        assertNull(UserSession.getUser());
        // The login screen is started from the application context, so it is read from the
        // application's shadow rather than from the finished activity's.
        Intent next = shadowOf((android.app.Application) App.getAppContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
