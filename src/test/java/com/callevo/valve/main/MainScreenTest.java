/*
 * Robolectric tests of the MainActivity shell: the agreement dialog and its links, the update
 * check run after agreeing, tab switching by click, back key and EventBus, the release panel's
 * login and profile checks, and the dialogs shown on resume for a logged-in user. Most tests start
 * from a fresh MainActivity and read what was started through nextStarted. The static helpers
 * inDialogs and started are also imported by MineTabTest.
 */
package com.callevo.valve.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.bus.MinaSwitchFragmentBus;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.mine.CouponsListActivity;
import com.callevo.valve.ui.activity.mine.MemberOrderListActivity;
import com.callevo.valve.ui.activity.other.MyWebActivity;
import com.callevo.valve.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.valve.ui.activity.user.LoginActivity;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.radish.framelibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestCase {

    /** The TextView showing exactly this text in a shown dialog, or null. */
    static TextView inDialogs(String text) {
        // Robolectric keeps every dialog that was ever shown. A match in a dismissed dialog is
        // skipped, so only one still showing is returned, the first in recorded order.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView v = find(d.getWindow().getDecorView(), text);
            if (v != null && d.isShowing()) return v;
        }
        return null;
    }

    static TextView find(View view, String text) {
        // Unlike HomePageTest.find, this needs the whole text to be equal, not just contained, and
        // ignores visibility. The search is depth-first in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String started(Intent intent) {
        // Needs an explicit Intent: an Intent without a component throws NullPointerException
        // here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void decliningKeepsTheHomePageAndAsksAgainTheLinksOpenThePagesAndExitCloses() {
        MainActivity main = start(MainActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.findViewById(R.id.btn_neg));
        assertFalse(agreement.isShowing());
        assertFalse(main.isFinishing());

        click(main.findViewById(R.id.id_ll_demand));
        assertTrue(agreement.isShowing());
        // The click on the demand tab only reopens the agreement, and the pager stays on page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        click(agreement.findViewById(R.id.btn_neg));
        click(main.findViewById(R.id.id_rl_release));
        assertTrue(agreement.isShowing());
        // The release button also reopens the agreement, and the release panel stays GONE.
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_main).getVisibility());

        TextView msg = agreement.findViewById(R.id.tvMsg);
        // The agreement message is a Spanned carrying clickable links. The test expects the user
        // terms first and the privacy policy second.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        String[][] pages = {{"用户服务协议", "userConsentTerms"}, {"隐私政策", "privacyPolicy"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(msg);
            Intent web = nextStarted(main);
            assertEquals(MyWebActivity.class.getName(), started(web));
            MyWebActivity page = start(MyWebActivity.class, web);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.title_middle_textview)).getText().toString());
            // Each link's page is identified by the file name its loaded URL ends with, plus the
            // title shown.
            assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.id_web_view)).getLastLoadedUrl()
                    .endsWith(pages[i][1] + ".html"));
        }

        click(agreement.findViewById(R.id.btn_exit));
        // Exiting leaves the agreement unaccepted and finishes the activity.
        assertFalse(SharedPreferencesHelper.isAgreementAccepted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void agreeingRunsTheUpdateCheckWhichOffersOnlyANewerVersion() {
        server.setSupdemMember(true);
        MainActivity main = start(MainActivity.class);
        // Waiting for the member flag to read "true" means the start-up requests have answered
        // before the agreement is accepted.
        waitUntil(() -> "true".equals(JGApplication.getMemberSupplyDemand()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        settle();
        // With no newer version seeded, agreeing triggers no update dialog.
        assertNull(inDialogs("立即更新"));

        server.seedNewVersion(2, "1.1", "http://127.0.0.1/app.apk");
        // The agreement was accepted above, so this second start runs the update check without a
        // dialog in front.
        main = start(MainActivity.class);
        waitUntil(() -> inDialogs("立即更新") != null);
        click(inDialogs("立即更新"));
        Intent download = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // "立即更新" starts an ACTION_VIEW Intent on the seeded download URL.
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
    }

    @Test
    public void tabsTheBackKeyAndTheSwitchEvent() {
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        click(main.findViewById(R.id.id_ll_circle));
        assertEquals(2, pager.getCurrentItem());
        // The back key returns false, yet first moves the pager from page 2 back to page 0.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, pager.getCurrentItem());
        // Each pair is an event value and the expected page: 2 goes to page 1, 3 to page 2, and 1
        // to page 3.
        int[][] switches = {{2, 1}, {3, 2}, {1, 3}};
        for (int[] s : switches) {
            EventBus.getDefault().post(new MinaSwitchFragmentBus(s[0]));
            assertEquals(s[1], pager.getCurrentItem());
        }
    }

    @Test
    public void theReleasePanelChecksLoginAndProfileThenOpensTheReleaseScreen() {
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        View panel = main.findViewById(R.id.id_rl_main);
        click(main.findViewById(R.id.id_rl_release));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(main.findViewById(R.id.id_ll_release_supply));
        assertNotNull(inDialogs("请先登录/注册了再发布信息。"));
        click(inDialogs("去登录"));
        assertEquals(LoginActivity.class.getName(), started(nextStarted(main)));

        login("13800000010", "pw");
        click(main.findViewById(R.id.id_ll_release_supply));
        // Once logged in, an incomplete profile blocks release with this dialog and starts
        // nothing.
        assertNotNull(inDialogs("您的资料还未完善，请先完善资料。"));
        assertNull(nextStarted(main));
        // Filling these four preferences completes the profile for the check.
        for (String key : new String[]{"name", "avatarUrl", "userType", "district"}) SPUtils.put(main, key, "x");
        click(main.findViewById(R.id.id_ll_release_supply));
        assertEquals(SupplyReleaseActivity.class.getName(), started(nextStarted(main)));
        assertEquals(View.GONE, panel.getVisibility());

        click(main.findViewById(R.id.id_rl_release));
        main.onBackPressed();
        // Back closes the open release panel instead of finishing the activity.
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void onResumeTheNewCouponsUnviewedOrdersAndTrialMembershipAreShownOnce() {
        acceptAgreement();
        login("13800000011", "pw");
        server.seedCoupon("13800000011", "新人券", "50");
        server.seedOrder("13800000011", "年度会员", "298");
        server.seedFuseMembership("13800000011", "体验会员", 7);
        // A controller is kept so that the activity can be paused and resumed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> inDialogs("新人券") != null && inDialogs("稍后再看") != null
                && inDialogs("恭喜您获得7天体验会员，会员期间可查看全部商城与采购信息。") != null);

        // The sure button is looked up in the root view of the dialog showing the coupon name.
        click(inDialogs("新人券").getRootView().findViewById(R.id.id_tv_coupons_sure));
        Intent coupons = nextStarted(main);
        assertEquals(CouponsListActivity.class.getName(), started(coupons));
        RecyclerView list = start(CouponsListActivity.class, coupons).findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        click(inDialogs("稍后再看").getRootView().findViewById(R.id.id_tv_order_sure));
        Intent orders = nextStarted(main);
        assertEquals(MemberOrderListActivity.class.getName(), started(orders));
        RecyclerView orderList = start(MemberOrderListActivity.class, orders).findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> orderList.getAdapter().getItemCount() == 1);

        // Resetting clears the recorded dialogs, so the empty check below sees only dialogs from
        // the second resume.
        ShadowDialog.reset();
        controller.pause().resume();
        settle();
        // After they were handled once, none of the three dialogs is shown again on resume.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
    @Test
    public void onResumeAnErrorCodeForTheNewCouponsShowsNothing() throws Exception {
        acceptAgreement();
        login("13800000012", "pw");
        answerWithAnErrorCode("/mine/getCouponNotViewedList");
        MainActivity main = start(MainActivity.class);
        settle();
        // An error code from the unviewed coupons endpoint shows no dialog and leaves the activity
        // running.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(main.isFinishing());
    }
}
