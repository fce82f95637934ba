/*
 * Exercises the series purchase screen and the purchase gate on the series detail screen under
 * Robolectric, with canned server replies from TestServer. setUp saves a logged-in user u1 and
 * parses one series, s1, priced 99 with a discount price of 49. The tests cover an Alipay order
 * that ends unpaid, WeChat refused when the app is missing, and result code 20 for an
 * already-bought answer or a WeChat-paid broadcast. The last test checks that the detail screen
 * hides its buy box only for result 20.
 */
package com.evrovo.fhyy.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Buying a series: the billing stand-ins answer unpaid and the gate stays closed. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassBuyTest {
    /**
     * Fresh per test; replies are matched by path fragment, and last returns the latest matching
     * request or null when there is none.
     */
    private TestServer server;
    /**
     * The series every buy screen is opened with; its discount price 49 is the one shown.
     */
    private MicroClassSeriesListItem series;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // The buy request sends this uid as puserId.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        series = JSON.parseObject("{\"id\":\"s1\",\"title\":\"自然拼读\",\"price\":\"99\",\"discountPrice\":\"49\",\"vedioNum\":\"12\"}",
                MicroClassSeriesListItem.class);
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Builds the buy screen through its own newIntent so the series arrives as the activity reads
     * it, then runs it to resumed.
     */
    private MicroClassListBuyActivity openBuy() {
        return Robolectric.buildActivity(MicroClassListBuyActivity.class,
                MicroClassListBuyActivity.newIntent(App.getAppContext(), series)).setup().get();
    }

    @Test
    public void alipayAnswersUnpaid() {
        // A successful order answer with a sign string; the payment step after it ends with the
        // cancel toast.
        server.reply("currencyChange/alipayAdd", "{\"success\":true,\"obj\":{\"id\":\"o1\",\"orderSignInfo\":\"signed\",\"totalFee\":\"49\"}}");
        MicroClassListBuyActivity buy = openBuy();
        assertEquals("自然拼读", buy.findTextView(R.id.classname_tv).getText().toString());
        // The bottom price uses the discount price, 49, not the list price of 99.
        assertEquals("¥49", buy.findTextView(R.id.bottom_price_tv).getText().toString());
        buy.findViewById(R.id.pay_btn_ali).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        // The pay button is disabled while the order is in flight.
        assertFalse(buy.findViewById(R.id.btn_pay).isEnabled());
        // Waits until the latest toast reads 支付取消, the cancel text.
        assertTrue(TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        // The form body is URL-encoded; decoded, params starts with a JSON object of the user id
        // and series id.
        String sent = Uri.decode(server.last("alipayAdd").getBody().readUtf8());
        assertTrue(sent, sent.startsWith("params={\"puserId\":\"u1\",\"weiclassId\":\"s1\"}"));
        // After the unpaid result the button is enabled again for another try, and the screen
        // stays open.
        assertTrue(buy.findViewById(R.id.btn_pay).isEnabled());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void weChatPayNeedsTheApp() {
        // No reply is registered here, because the WeChat check stops the flow before any request
        // is made.
        MicroClassListBuyActivity buy = openBuy();
        buy.findViewById(R.id.pay_btn_wx).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive, so the null check below means something.
        TestServer.idle();
        assertNull(server.last("wxpayAdd"));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void paidOrAlreadyBoughtAnswers20() {
        // success false with have_buy_books is treated the same as a paid order.
        server.reply("currencyChange/alipayAdd", "{\"success\":false,\"msg\":\"have_buy_books\"}");
        MicroClassListBuyActivity buy = openBuy();
        buy.findViewById(R.id.pay_btn_ali).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        assertTrue(TestServer.until(buy::isFinishing));
        // 20 is the result code the detail screen reads as paid; RESULT_CANCELED leaves the gate
        // shut.
        assertEquals(20, shadowOf(buy).getResultCode());

        // what the WeChat pay result screen broadcasts after a paid order
        MicroClassListBuyActivity wx = openBuy();
        // A fresh screen is needed because the first one has already finished.
        wx.sendBroadcast(new Intent("com.evrovo.fhyy.after_weixin_pay_finish"));
        assertTrue(TestServer.until(wx::isFinishing));
        assertEquals(20, shadowOf(wx).getResultCode());
    }

    @Test
    public void gateOpensOnlyOnAPaidResult() {
        // count 0 means not bought, so the detail screen starts with its buy box visible.
        server.reply("v2/weiClass/getMyBuyNum", "{\"success\":true,\"obj\":{\"count\":0}}");
        MicroClassClassificationActivity detail = Robolectric.buildActivity(MicroClassClassificationActivity.class,
                MicroClassClassificationActivity.createIntent(App.getAppContext(), series)).setup().get();
        TestServer.until(() -> detail.directoryFragment != null);
        detail.findViewById(R.id.buy_btn).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(MicroClassListBuyActivity.class.getName(), buy.getComponent().getClassName());

        // A cancelled result leaves the buy box visible and hasMore false.
        shadowOf(detail).receiveResult(buy, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_box).getVisibility());
        assertFalse(detail.hasMore());

        // Result 20 hides the buy box, sets hasMore and starts a progress query.
        shadowOf(detail).receiveResult(buy, 20, null);
        assertEquals(View.GONE, detail.findViewById(R.id.buy_box).getVisibility());
        assertTrue(detail.hasMore());
        assertTrue(TestServer.until(() -> server.last("queryClassProgress") != null));
    }
}
