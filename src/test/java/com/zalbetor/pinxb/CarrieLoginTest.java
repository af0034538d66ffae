/*
 * Tests one-tap login and its auth page through JsSide on a device whose SIM operator the test
 * sets. openPage has CarrieLogin start the SDK's LoginAuthActivity and then builds it; the tests
 * tap its views and read the "type" of the last otherNotification event sent to JavaScript. Other
 * tests cover the carrier terms links, which open UserAgent, the auth and getPhoneData promises,
 * and dissMiss. Several tests end by opening the page again, which shows that closing or failing
 * clears the state that blocks a second opening.
 */
package com.zalbetor.pinxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.facebook.react.bridge.Promise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarrieLoginTest {
    private static final String CMCC_TERMS = "https://wap.cmpassport.com/resources/html/contract.html";

    /** What JavaScript's promise got. */
    static class Answer implements Promise {
        Object value;
        String error;
        public void resolve(Object v) { value = v; }
        public void reject(String message) { error = message; }
    }

    /**
     * Returns null when nothing was started since the last call, which is how a test shows that no
     * activity opened.
     */
    private static Intent next(JsSide js) {
        return shadowOf(js.app).getNextStartedActivity();
    }

    private static String type(JsSide js) {
        return js.last("otherNotification").getString("type");
    }

    /** JS calls pushOneLogin; the auth page the SDK started opens. */
    private static LoginAuthActivity openPage(JsSide js) {
        js.carrieLogin().pushOneLogin();
        Intent page = next(js);
        assertEquals(LoginAuthActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(LoginAuthActivity.class, page).setup().get();
    }

    /** Taps terms link i (0 用户协议, 1 隐私政策, 2 carrier); returns the started intent. */
    private static Intent tapTerms(JsSide js, View content, int i) {
        TextView terms = content.findViewById(R.id.spannableTextView);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[i].onClick(terms);
        return next(js);
    }

    @Test
    public void oneTapOpensTheAuthPageOnceAndSendsItsToken() {
        JsSide js = JsSide.withSim("46000");
        LoginAuthActivity auth = openPage(js);
        // A second one-tap while the page is open starts nothing.
        js.carrieLogin().pushOneLogin();
        assertNull(next(js));
        ViewGroup root = (ViewGroup) shadowOf(auth).getContentView();
        // The last child of the page's content is tapped; this sends type "4" with the token,
        // whose value starts with "STsid".
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("4", type(js));
        assertTrue(js.last("otherNotification").getString("value").startsWith("STsid"));
    }

    @Test
    public void oneTapThatFailsWithoutOpeningThePageLetsTheNextOneOpenIt() {
        JsSide js = JsSide.withSim("46000");
        // An empty SIM operator makes this one-tap fail without opening the page; after it, a
        // valid operator lets the next call open it.
        shadowOf(js.app.getSystemService(TelephonyManager.class)).setSimOperator("");
        js.carrieLogin().pushOneLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(js));
        shadowOf(js.app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        openPage(js);
    }

    @Test
    public void authPageViewOffersWeChatOtherLoginAndClosing() {
        JsSide js = JsSide.withSim("46000");
        LoginAuthActivity auth = openPage(js);
        auth.findViewById(R.id.other_login_text).performClick();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.wechat_login).getVisibility());
        auth.findViewById(R.id.wechat_login).performClick();
        assertEquals("1", type(js));
        auth.findViewById(R.id.other_login).performClick();
        assertEquals(PhoneLogin.class.getName(), next(js).getComponent().getClassName());

        // Closing finishes the page and sends type "9"; the back press and the opening after it
        // show the page can be opened again.
        auth.findViewById(R.id.image_close).performClick();
        assertTrue(auth.isFinishing());
        assertEquals("9", type(js));
        openPage(js).onBackPressed();
        openPage(js);
    }

    private static void assertOpensUserAgent(Intent intent, String title, String url) {
        assertEquals(UserAgent.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** The auth page's content, as CarrieLogin configured it. */
    private static View content(JsSide js) {
        return AuthnHelper.getInstance(js.app).getAuthThemeConfig().contentView;
    }

    @Test
    public void termsOpenUserAgentOnAssetPagesAndTheCarriersTerms() {
        JsSide js = JsSide.withSim("46000");
        View page = openPage(js).getWindow().getDecorView();
        assertOpensUserAgent(tapTerms(js, page, 0), "用户协议", "file:android_asset/agreement.html");
        assertOpensUserAgent(tapTerms(js, page, 1), "隐私政策", "file:android_asset/privacy.html");
        assertOpensUserAgent(tapTerms(js, page, 2), "中国移动认证服务条款", CMCC_TERMS);
    }

    @Test
    public void privacyDataGivesEachCarriersTerms() {
        assertEquals("中国联通认证服务条款", new PrivacyData("2").text);
        assertEquals("https://ms.zzx9.cn/html/oauth/protocol2.html", new PrivacyData("2").url);
        assertEquals("天翼账号服务与隐私协议", new PrivacyData("3").text);
        assertEquals("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", new PrivacyData("3").url);
    }

    @Test
    public void networkTypeWithoutOperatorTypeGivesChinaMobileTerms() {
        JsSide js = new JsSide();
        // With no SIM set up, the content CarrieLogin configured still has three links, and the
        // third falls back to the default carrier's terms.
        assertOpensUserAgent(tapTerms(js, content(js), 2), "中国移动认证服务条款", CMCC_TERMS);
    }

    @Test
    public void userAgentShowsItsTitleAndLoadsItsUrl() {
        JsSide js = new JsSide();
        UserAgent page = Robolectric.buildActivity(UserAgent.class, tapTerms(js, content(js), 0)).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("file:android_asset/agreement.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void authResolvesTheMobileAuthToken() {
        JsSide js = JsSide.withSim("46000");
        Answer answer = new Answer();
        // auth answers on the main looper, so it is idled before the promise is checked.
        js.carrieLogin().auth(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.value.toString().startsWith("STsid"));
    }

    @Test
    public void getPhoneDataResolvesThePhoneInfoToken() {
        JsSide js = JsSide.withSim("46000");
        Answer answer = new Answer();
        js.carrieLogin().getPhoneData(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.value.toString().startsWith("STsid"));
    }

    @Test
    public void withoutSimAuthAndGetPhoneDataReject() {
        JsSide js = new JsSide();
        Answer auth = new Answer();
        Answer phone = new Answer();
        js.carrieLogin().auth(auth);
        js.carrieLogin().getPhoneData(phone);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a SIM both promises reject with the same message rather than resolving.
        assertEquals("未获取到token", auth.error);
        assertEquals("未获取到token", phone.error);
    }

    @Test
    public void dissMissClosesTheAuthPageAndPhoneLogin() {
        JsSide js = JsSide.withSim("46000");
        LoginAuthActivity auth = openPage(js);
        auth.findViewById(R.id.other_login).performClick();
        PhoneLogin phoneLogin = Robolectric.buildActivity(PhoneLogin.class, next(js)).setup().get();
        // dissMiss closes both the auth page and the open PhoneLogin, sends type "9", and leaves
        // one-tap able to open the page again.
        js.carrieLogin().dissMiss();
        assertEquals("9", type(js));
        assertTrue(auth.isFinishing());
        assertTrue(phoneLogin.isFinishing());
        openPage(js);
    }
}
