/*
 * Robolectric tests of the Mine tab: the user summary and membership, the unread message marker,
 * the user's own card, the member screens, customer service, the entries that need a login, and
 * settings with logout. mineTab logs in when given a phone, accepts the agreement, starts
 * MainActivity, opens the tab and waits until the phone number shows. A LoginInBus event makes an
 * open tab reload after the server data changes.
 */
package com.callevo.valve.main;

import static com.callevo.valve.main.MainScreenTest.inDialogs;
import static com.callevo.valve.main.MainScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.valve.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.valve.ui.activity.member.OpenMemberActivity;
import com.callevo.valve.ui.activity.mine.AdministratorsActivity;
import com.callevo.valve.ui.activity.mine.CouponsListActivity;
import com.callevo.valve.ui.activity.mine.CustomerServiceActivity;
import com.callevo.valve.ui.activity.mine.MemberOrderListActivity;
import com.callevo.valve.ui.activity.mine.MyCircleListActivity;
import com.callevo.valve.ui.activity.mine.MyCollectionActivity;
import com.callevo.valve.ui.activity.mine.MyDemandListActivity;
import com.callevo.valve.ui.activity.mine.MySupplyListActivity;
import com.callevo.valve.ui.activity.mine.NoticeActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.ui.activity.setup.SetUpActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.ui.activity.user.PersonalInfoActivity;
import com.callevo.valve.video.activity.MyVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends AppTestCase {
    /**
     * Most tests log in as this phone number.
     */
    static final String PHONE = "13800000030";

    /** Logs in (unless phone is null), starts the app with the agreement accepted and opens the Mine tab. */
    private MainActivity mineTab(String phone) {
        // The login comes before the start, so the tab loads as that user from the first frame.
        if (phone != null) login(phone, "pw");
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_mine));
        // Waiting for the phone text means the user's data has loaded. Without a phone there is
        // nothing to wait for, so callers settle instead.
        if (phone != null) waitUntil(() -> phone.equals(text(main, R.id.fragment_me_phone_tv)));
        return main;
    }

    /**
     * Reads a TextView of an activity. A view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsTheUserTheAdminRowTheMembershipAndTheUnreadMarker() {
        login(PHONE, "pw");
        server.setRole(PHONE, "2");
        server.seedMembership(PHONE, 5);
        MainActivity main = mineTab(PHONE);
        // The exit control is GONE while logged in and VISIBLE after logout, as in
        // settingsSwitchTheRecommendationsAndLogOut.
        assertEquals(View.GONE, main.findViewById(R.id.id_tv_mine_exit).getVisibility());
        // The role "2" set for this user makes the administrators row VISIBLE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_mine_administrators).getVisibility());
        assertEquals("当前版本号：1.0.0", text(main, R.id.fragment_me_version_tv));
        // The seeded membership of 5 is shown as a remaining count, "剩余5条".
        waitUntil(() -> "剩余5条".equals(text(main, R.id.fragment_me_starttime_tv)));
        assertEquals("供求会员（按条数）", text(main, R.id.fragment_me_gradename_tv));
        // id_ll_close, the offer to open a membership, is GONE while the user has one.
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_close).getVisibility());
        waitUntil(() -> main.findViewById(R.id.id_tv_news_number).getVisibility() == View.VISIBLE);

        // A fused membership wins over an ordinary one and shows its dates.
        server.seedFuseMembership(PHONE, "体验会员", 7);
        // The event makes the open tab reload, so it picks up the newly seeded membership.
        EventBus.getDefault().post(new LoginInBus(1));
        waitUntil(() -> "体验会员".equals(text(main, R.id.fragment_me_gradename_tv)));
        assertTrue(text(main, R.id.fragment_me_starttime_tv).startsWith("开始时间："));
    }

    @Test
    public void theMessagesOpenTitledAsHandedAndReadingThemClearsTheMarker() {
        MainActivity main = mineTab(PHONE);
        View marker = main.findViewById(R.id.id_tv_news_number);
        waitUntil(() -> marker.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.id_ll_mine_news));
        // The marker hides at the click, before the messages screen is even started.
        assertEquals(View.GONE, marker.getVisibility());
        Intent intent = nextStarted(main);
        // The title is handed to NoticeActivity as an extra, and the screen shows it as is.
        assertEquals("阀门通助手", intent.getStringExtra("title"));
        NoticeActivity notice = start(NoticeActivity.class, intent);
        assertEquals("阀门通助手", text(notice, R.id.title_middle_textview));
        RecyclerView list = notice.findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        MainActivity again = mineTab(null);
        settle();
        // A fresh Mine tab keeps the marker hidden, so the read state outlives the activity.
        // mineTab(null) does not wait, hence the settle.
        assertEquals(View.GONE, again.findViewById(R.id.id_tv_news_number).getVisibility());
    }

    @Test
    public void myCardOpensOnlyWhenTheUserHasOne() {
        MainActivity main = mineTab(PHONE);
        click(main.findViewById(R.id.id_iv_head_portrait));
        settle();
        // Without a card, tapping the avatar starts nothing.
        assertNull(nextStarted(main));

        server.seedCard(PHONE, "张三", "远航阀门厂", "1", false);
        click(main.findViewById(R.id.id_iv_head_portrait));
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array keeps the Intent taken
        // inside the condition. Otherwise that Intent would be lost between polls.
        waitUntil(() -> (next[0] = nextStarted(main)) != null);
        Intent intent = next[0];
        assertEquals(BusinessCardDetailsActivity.class.getName(), started(intent));
        // The userId extra must equal the one the server stores for this user.
        assertEquals(server.user(PHONE).getString("userId"), intent.getStringExtra("userId"));
        assertTrue(intent.getSerializableExtra("cardDetailBean") instanceof CardDetailBean);
        Activity card = start(BusinessCardDetailsActivity.class, intent);
        assertEquals("远航阀门厂", text(card, R.id.id_tv_card_company_name));
    }

    @Test
    public void theMemberScreensShowWhatIsOfferedAndBuyingAnswersUnpaid() {
        MainActivity main = mineTab(PHONE);
        // Settling lets the membership state load, so the offer row is shown before it is tapped.
        settle();
        click(main.findViewById(R.id.id_ll_close));
        Intent intent = nextStarted(main);
        assertEquals(OpenMemberActivity.class.getName(), started(intent));
        OpenMemberActivity open = start(OpenMemberActivity.class, intent);
        ListView offers = open.findViewById(R.id.id_lv_member_type);
        // The member type list offers 3 items.
        waitUntil(() -> offers.getCount() == 3);
        click(open.findViewById(R.id.id_btn_buy_member));
        // Buying answers with this toast and leaves the screen open.
        waitUntil(() -> "支付服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(open.isFinishing());

        // Nothing was bought: the user's memberships stay empty.
        click(main.findViewById(R.id.id_tv_mine_introduction));
        intent = nextStarted(main);
        assertEquals(MyMoreMemberListActivity.class.getName(), started(intent));
        View empty = start(MyMoreMemberListActivity.class, intent).findViewById(R.id.id_tv_page_list_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void customerServiceShowsTheNumberAndCallsIt() {
        MainActivity main = mineTab(PHONE);
        click(main.findViewById(R.id.id_ll_my_customer_service));
        CustomerServiceActivity service = start(CustomerServiceActivity.class, nextStarted(main));
        // The dial Intent below uses the same number the screen shows, prefixed with "tel:".
        assertEquals("400-800-8888", text(service, R.id.id_tv_customer_service_phone));
        click(service.findViewById(R.id.id_btn_call_customer_service));
        Intent dial = nextStarted(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getDataString());
    }

    @Test
    public void eachEntryAsksForALoginFirstThenOpensItsScreen() {
        // Each pair is an entry's view id and the activity it opens once logged in.
        Object[][] entries = {{R.id.id_rl_mine_coupon, CouponsListActivity.class},
                {R.id.id_rl_mine_order, MemberOrderListActivity.class}, {R.id.id_ll_mine_circle, MyCircleListActivity.class},
                {R.id.id_ll_mine_collection, MyCollectionActivity.class}, {R.id.id_ll_mine_demand, MyDemandListActivity.class},
                {R.id.id_ll_mine_supply, MySupplyListActivity.class}, {R.id.id_ll_mine_data, PersonalInfoActivity.class},
                {R.id.id_ll_my_customer_service, CustomerServiceActivity.class}, {R.id.id_rl_mine_video, MyVideoActivity.class}};
        MainActivity main = mineTab(null);
        for (Object[] e : entries) {
            click(main.findViewById((Integer) e[0]));
            assertNull(nextStarted(main));
            assertNotNull(inDialogs("请先登录/注册了再查看信息。"));
            // Dismissing keeps the next entry's check from being met by this dialog, since
            // inDialogs skips dismissed dialogs.
            ShadowDialog.getLatestDialog().dismiss();
        }
        click(main.findViewById(R.id.id_ll_mine_share));
        // Sharing is the one entry here that opens without a login.
        assertEquals(ShareActivity.class.getName(), started(nextStarted(main)));

        login(PHONE, "pw");
        server.setRole(PHONE, "2");
        EventBus.getDefault().post(new LoginInBus(1));
        // The administrators row turns VISIBLE only after the reload for the logged-in admin, so
        // it shows that the event was handled.
        waitUntil(() -> main.findViewById(R.id.id_ll_mine_administrators).getVisibility() == View.VISIBLE);
        for (Object[] e : entries) {
            click(main.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), started(nextStarted(main)));
        }
        click(main.findViewById(R.id.id_ll_mine_administrators));
        assertEquals(AdministratorsActivity.class.getName(), started(nextStarted(main)));
    }

    @Test
    public void settingsSwitchTheRecommendationsAndLogOut() {
        // The post belongs to another phone number and is only used to open a details screen.
        String post = server.seedPost("13800000031", "2", "闸阀 DN100", "1", "", "");
        login(PHONE, "pw");
        server.seedFuseMembership(PHONE, "年度会员", 365);
        MainActivity main = mineTab(PHONE);
        View membership = main.findViewById(R.id.id_ll_open);
        waitUntil(() -> membership.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.id_ll_mine_set));
        Intent intent = nextStarted(main);
        assertEquals(SetUpActivity.class.getName(), started(intent));
        SetUpActivity setUp = start(SetUpActivity.class, intent);
        Switch recommendation = setUp.findViewById(R.id.id_switch_personalized_recommendation);
        // Personalized recommendation starts switched off.
        assertFalse(recommendation.isChecked());
        recommendation.toggle();
        Activity details = start(SupplyDemandDetailsActivity.class, new Intent().putExtra("supplyId", post));
        // After the switch is toggled, the post's details screen shows its recommendation section.
        waitUntil(() -> details.findViewById(R.id.id_ll_supply_demand_recommendation).getVisibility() == View.VISIBLE);

        click(setUp.findViewById(R.id.id_btn_logout));
        assertTrue(setUp.isFinishing());
        // Logout empties the access token, closes the settings screen and resets the still open
        // Mine tab.
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("点击登录", text(main, R.id.id_tv_mine_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_tv_mine_exit).getVisibility());
        // The last user's membership is no longer shown; the offer to open one is.
        assertEquals(View.GONE, membership.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_close).getVisibility());
    }
}
