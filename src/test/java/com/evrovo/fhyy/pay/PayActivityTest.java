/*
 * Runs a book purchase from the shop list to PayActivity against a TestServer that answers the
 * book list and the two order-creation endpoints, with user u1 saved first. Alipay ends in a
 * cancel toast and no prize query. WeChat pay needs a FakeWx put into App.wxApi, and its answer is
 * taken in once WXPayEntryActivity is built. Only errCode 0 leads to the prize-code query, result
 * code 2001 with success, a disabled pay button and the code dialog, whose close finishes the
 * screen.
 */
package com.evrovo.fhyy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.activies.anniversary.AnniversaryTest;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.book.book.GridBookPayActivity;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Pay for a book: the billing stand-ins answer unpaid; a paid order (set by test code only) shows the prize code. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // The saved uid is what the order request carries as puserId.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        server.reply("shopBook/getBooks", "{\"success\":true,\"obj\":[{\"id\":\"sb1\",\"title\":\"三年级英语上册\","
                + "\"price\":\"19.9\",\"originalPrice\":\"39.9\",\"image\":\"\"}]}");
        server.reply("currencyChange/alipayAdd", "{\"success\":true,\"obj\":{\"id\":\"o1\",\"orderSignInfo\":\"signed\",\"totalFee\":\"19.9\"}}");
        server.reply("currencyChange/wxpayAdd", "{\"success\":true,\"obj\":{\"id\":\"o2\",\"body\":\"三年级英语上册\",\"totalFee\":1990,"
                + "\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"o2\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"0\",\"sign\":\"s\"}}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /** The book shop lists the books for sale; the one tapped opens its checkout. */
    private PayActivity openCheckout() {
        // Waits until the shop list holds its one book before tapping it.
        GridBookPayActivity shop = Robolectric.buildActivity(GridBookPayActivity.class,
                GridBookPayActivity.newIntent(App.getAppContext())).setup().get();
        RecyclerView list = ((MRecyclerView) shop.findViewById(R.id.recyclerview)).getRecyclerView();
        assertTrue(TestServer.until(() -> list.getAdapter().getItemCount() == 1));
        // The list is measured and laid out by hand at 1080x1920 so that
        // findViewHolderForAdapterPosition has a row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent checkout = shadowOf(shop).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void j7_alipayAnswersUnpaid() {
        PayActivity pay = openCheckout();
        assertEquals("三年级英语上册", text(pay, R.id.pay_title));
        // Both prices are shown as the book's price strings with a ¥ prefix.
        assertEquals("¥19.9", text(pay, R.id.pay_price));
        assertEquals("¥39.9", text(pay, R.id.pay_original));
        assertEquals(pay.getString(R.string.pay_tip), text(pay, R.id.pay_tip));

        // Alipay has to be picked explicitly; the next test pays without picking and reaches
        // WeChat.
        pay.findViewById(R.id.pay_btn_ali).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The cancel toast follows the resultStatus 6001 answer of PayTask.
        assertTrue(TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        // The body is form-encoded; once decoded it starts with params= followed by JSON holding
        // the user and book ids.
        assertTrue(Uri.decode(server.last("alipayAdd").getBody().readUtf8()).startsWith("params={\"puserId\":\"u1\",\"bookId\":\"sb1\"}"));
        assertNull(server.last("queryMyLuckRecord"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatPayNeedsTheAppAndACancelIsNotPaid() {
        PayActivity pay = openCheckout();
        // Before any FakeWx is set, the tap only shows the not-installed toast and creates no
        // WeChat order.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        TestServer.idle();
        assertNull(server.last("wxpayAdd"));

        AnniversaryTest.FakeWx wx = new AnniversaryTest.FakeWx();
        wx.answer = new PayResp();
        // With errCode -2 the order is still created, but no prize lookup follows and the screen
        // stays open.
        wx.answer.errCode = -2;
        App.wxApi = wx;
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(TestServer.until(() -> server.last("wxpayAdd") != null));
        Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        TestServer.idle();
        assertNull(server.last("queryMyLuckRecord"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidOrderShowsThePrizeCode() {
        // test code alone sets WeChat to installed and its pay answer to paid
        AnniversaryTest.FakeWx wx = new AnniversaryTest.FakeWx();
        wx.answer = new PayResp();
        wx.answer.errCode = 0;
        App.wxApi = wx;
        // The prize record reply is set before checkout so that it is ready when the paid answer
        // triggers the lookup.
        server.reply("v2/activity/queryMyLuckRecord", "{\"success\":true,\"obj\":[{\"code\":\"HB123\"}]}");
        PayActivity pay = openCheckout();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(TestServer.until(() -> server.last("wxpayAdd") != null));
        TestServer.idle();
        // Building WXPayEntryActivity is the step after which the paid outcome is checked.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup();

        assertTrue(TestServer.until(() -> pay.getSupportFragmentManager().findFragmentByTag("AnniversaryCodeDialog") != null));
        Uri luck = Uri.parse(server.last("queryMyLuckRecord").getPath());
        // The lookup uses type 3, and its start time must sort before its end time when compared
        // as strings.
        assertEquals("3", luck.getQueryParameter("type"));
        assertTrue(luck.getQueryParameter("startTime").compareTo(luck.getQueryParameter("endTime")) < 0);
        assertEquals(2001, shadowOf(pay).getResultCode());
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("success", false));
        // The pay button is disabled so that a paid order cannot be paid again from this screen.
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());

        Fragment code = pay.getSupportFragmentManager().findFragmentByTag("AnniversaryCodeDialog");
        assertEquals("兑换码为：HB123", ((TextView) code.getView().findViewById(R.id.tv_code)).getText().toString());
        // The get-money button opens WebViewActivity, and then the delete icon closes the dialog
        // and finishes the pay screen.
        code.getView().findViewById(R.id.btn_get_money).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        code.getView().findViewById(R.id.iv_delete).performClick();
        assertTrue(pay.isFinishing());
    }
}
