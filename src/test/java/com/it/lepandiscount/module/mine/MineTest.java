/*
 * Exercises the Mine tab and the settings screen against the server's fixture data, using real
 * views and clicks. Visibility is compared as compact +/- strings, and every wait covers an
 * asynchronous HTTP round trip. Two phone numbers select a VIP account and a plain account, and
 * both log in with the password that AppTest.mine supplies.
 */
package com.it.lepandiscount.module.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hjq.gson.factory.GsonFactory;
import com.it.lepandiscount.AppTest;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.module.mine.activity.SettingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab, login and the settings screen. */
public class MineTest extends AppTest {
    private static String text(View view, int id) {
        // The id must name a TextView inside view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** "+" for each view shown, "-" for each one hidden. */
    private static String shown(View view, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Only VISIBLE gives '+'; INVISIBLE and GONE both give '-'. Example: shown(v, a, b)
            // with a visible and b gone returns "+-".
            shown.append(view.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return shown.toString();
    }

    @Test
    public void loggedOutShowsOnlyTheLoginEntries() throws Exception {
        View mine = mine(null);
        // Ten ids in order: only the two login entries show, while the profile, both lists, the
        // setting icon, the ads and the VIP label are hidden.
        assertEquals("++--------", shown(mine, R.id.tv_click_login, R.id.tv_login_action, R.id.ll_user_data, R.id.ll_func_list,
                R.id.ll_order_list, R.id.iv_setting, R.id.ll_two_ad, R.id.iv_bottom_ad, R.id.iv_vip_ad, R.id.rl_open_vip_label));
        mine.findViewById(R.id.tv_click_login).performClick();
        // The login entry starts LoginActivity with no url extra, so the url prints as "null".
        assertEquals("LoginActivity null", nextStarted());
    }

    @Test
    public void loginChecksItsFieldsAndStoresTheSession() throws Exception {
        start();
        // An empty password is rejected on the device, before any request is sent.
        login("13800000001", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        Activity wrong = login("13800000001", "bad");
        // A wrong password gets a server reply whose msg becomes the toast; the screen stays open
        // and no session is set.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertNull(MyApplication.getInstance().getLoginBackData());
        waitFor(login("13800000001", "123456")::isFinishing);
        // The stored JSON contains the in-memory access token, which shows that both copies come
        // from the same login.
        assertTrue(stored().contains(MyApplication.getInstance().getLoginBackData().getAccessToken()));
    }

    @Test
    public void vipUserSeesProfileWalletOrdersAndAdsAndCanRefresh() throws Exception {
        View mine = mine("13800000001");
        RecyclerView orders = mine.findViewById(R.id.rlv_order_list);
        // Waits for all three loads: the wallet total, three order rows and the two-ad strip.
        waitFor(() -> "268.00".equals(text(mine, R.id.tv_show_total_save)) && orders.getChildCount() == 3
                && shown(mine, R.id.ll_two_ad).equals("+"));
        assertEquals("小乐 元梦会员 36.80", text(mine, R.id.tv_username) + " " + text(mine, R.id.tv_vip_label) + " " + text(mine, R.id.tv_show_can_get));
        assertEquals("-++", shown(mine, R.id.rl_open_vip_label, R.id.iv_vip_ad, R.id.iv_bottom_ad));
        // The second order row opens the browser screen with that order's link.
        orders.getChildAt(1).performClick();
        assertEquals("BrowserActivity https://h5.shop.example/order/2", nextStarted());
        mine.findViewById(R.id.iv_two_ad_2).performClick();
        assertEquals("BrowserActivity https://h5.shop.example/b", nextStarted());

        // The server data is shared by every test, so the second "20" banner is removed only for
        // this refresh, and the finally block adds it back to the list.
        JsonArray ads = server.data.getAsJsonObject("banners").getAsJsonArray("20");
        JsonElement second = ads.remove(1);
        try {
            SmartRefreshLayout refresh = mine.findViewById(R.id.srl_refresh);
            refresh.autoRefresh();
            // Once the refresh finishes with only one ad left, the two-ad strip is hidden.
            waitFor(() -> refresh.getState() == RefreshState.None && shown(mine, R.id.ll_two_ad).equals("-"));
        } finally {
            ads.add(second);
        }
    }

    @Test
    public void plainUserSeesTheUpgradeLabelAndLogsOut() throws Exception {
        View mine = mine("13800000002");
        // The second account is a plain user: the upgrade label shows and the VIP ad is hidden.
        waitFor(() -> "普通用户".equals(text(mine, R.id.tv_vip_label)));
        assertEquals("+-", shown(mine, R.id.rl_open_vip_label, R.id.iv_vip_ad));
        mine.findViewById(R.id.iv_setting).performClick();
        // Replays the intent that the setting icon fired to build SettingActivity, as the system
        // would.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.0.14", text(settings.getWindow().getDecorView(), R.id.tv_version_name));
        settings.findViewById(R.id.tv_logout).performClick();
        waitFor(settings::isFinishing);
        assertNull(MyApplication.getInstance().getLoginBackData());
        // Logout clears both the in-memory session and the stored JSON, which then reads back as
        // the empty default.
        assertEquals("", stored());
        // Pause and resume stand for a return to the tab, after which the login entry shows again.
        controller.pause().resume();
        assertEquals("+", shown(mine, R.id.tv_click_login));
    }

    @Test
    public void settingsOpenTheirPagesAndARefusedLogoutKeepsTheSession() throws Exception {
        start();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // When logged out, the settings screen hides its logout entry.
        assertEquals("-", shown(settings.getWindow().getDecorView(), R.id.tv_logout));
        settings.findViewById(R.id.rl_privity).performClick();
        assertEquals("NormalBrowserActivity https://h5.app.example/systemSettings/privacyAgreement", nextStarted());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());

        // Plants a session whose token the server no longer accepts; logout must then fail with
        // the server's message and keep both the session and the screen.
        MyApplication.getInstance().setLoginBackData(GsonFactory.getSingletonGson().fromJson("{\"accessToken\":\"gone\"}", LoginDataApi.LoginBackData.class));
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(MyApplication.getInstance().getLoginBackData());
        assertFalse(settings.isFinishing());
    }
}
