/*
 * Robolectric tests of the home tab of MainActivity and the screens it opens. Each test seeds the
 * test server (notices, cards, posts, ads, config), starts the home screen, and polls with
 * waitUntil because the screen loads its sections asynchronously. It then checks rows, visibility,
 * dialogs and the Intents that taps start. The static helpers row, text, find, follow, ads and
 * allGone are shared by the tests. home and demandList accept the agreement before starting, so
 * the agreement dialog does not take over the entries.
 */
package com.callevo.valve.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.valve.ui.activity.businesscard.ManufactorListActivity;
import com.callevo.valve.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.callevo.valve.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.valve.ui.activity.other.MyWebActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyListActivity;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.callevo.valve.video.activity.VideoInformationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class HomePageTest extends AppTestCase {

    /**
     * A RecyclerView only creates a view holder for a position after it lays that position out, so
     * this waits for the holder to exist before reading itemView. The second lookup therefore
     * never sees null. A position that is never laid out keeps the wait going.
     */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast needs the id to name a TextView under row. Another view type throws
     * ClassCastException, and an absent id makes findViewById return null.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown view with the given text or content description under root, or null. */
    static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches views whose text or content description contains the given
        // text, ignoring case. ViewGroup only descends into VISIBLE children, so a hidden close
        // button is not found. This is why tappingAnAdOpensItsLink can assert null. The first
        // match in traversal order wins.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.isEmpty() ? null : views.get(0);
    }

    /** Sets the system config on the server and lets the app load it. */
    void config(boolean adBlockSwitch, int adBlockDays, boolean videoModule) {
        // The wait below only compares adBlockSwitch and videoModule with the loaded config, not
        // adBlockDays.
        server.setConfig(adBlockSwitch, adBlockDays, videoModule);
        JGApplication.loadConfigSystem();
        waitUntil(() -> JGApplication.getConfigSystem().getData().getAdBlockSwitch() == adBlockSwitch
                && JGApplication.getConfigSystem().getData().getVideoModule() == videoModule);
    }

    /** Starts the activity that from started (waiting for it), checking its type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Peeking lets the wait see that an activity was started without taking its Intent, so
        // nextStarted can read it on the next line.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        // The Intent must name a component. An implicit Intent such as ACTION_DIAL would fail
        // here, so those are checked through nextStarted directly.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private MainActivity home() {
        // Accepting first keeps the agreement dialog from intercepting the entries and rows that
        // the tests tap.
        acceptAgreement();
        return start(MainActivity.class);
    }

    @Test
    public void theFeedShowsNoticesCardsAndNewestPostsAndRefreshes() {
        // Only the card whose last argument is true is seeded second, yet it is expected in row 0.
        // Posts of type "2" land in the supply list and type "4" in the demand list.
        server.seedNotice("7", "今日快报");
        server.seedCard("13900000001", "张三", "推荐阀门厂", "1", false);
        server.seedCard("13900000002", "李四", "置顶阀门厂", "2", true);
        server.seedPost("13900000003", "2", "出售闸阀", "1", "", "");
        server.seedPost("13900000003", "4", "求购球阀", "2", "", "");
        MainActivity main = home();
        RecyclerView cards = main.findViewById(R.id.id_recycler_view_home_business_car);
        // Both cards arrive from one asynchronous load, so the count is awaited before rows are
        // read.
        waitUntil(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("置顶阀门厂", text(row(cards, 0), R.id.id_tv_business_card_company));
        assertEquals("推荐阀门厂", text(row(cards, 1), R.id.id_tv_business_card_company));
        RecyclerView supply = main.findViewById(R.id.id_recycler_view_supply);
        assertEquals("出售闸阀", text(row(supply, 0), R.id.id_tv_home_supply_title));
        assertEquals("求购球阀", text(row(main.findViewById(R.id.id_recycler_view_demand), 0), R.id.id_tv_home_supply_title));
        View notices = main.findViewById(R.id.id_ll_old_express_news);
        waitUntil(() -> find(notices, "今日快报") != null);

        // Seeding a newer supply post and then refreshing proves the refresh reloads: the count
        // goes from 1 to 2 and the new title takes row 0.
        server.seedPost("13900000003", "2", "出售蝶阀", "3", "", "");
        ((SmartRefreshLayout) main.findViewById(R.id.id_smart_refresh_layout_home_page)).autoRefresh();
        waitUntil(() -> supply.getAdapter().getItemCount() == 2);
        assertEquals("出售蝶阀", text(row(supply, 0), R.id.id_tv_home_supply_title));
    }

    /** The pager of a BannerView, once it shows its ads. */
    static ViewPager ads(View bannerView) {
        // The pager is read as the BannerView's first child. Its child count stays 0 until ad
        // pages are created, so the wait means the ads arrived.
        ViewPager pager = (ViewPager) ((ViewGroup) bannerView).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        return pager;
    }

    static boolean allGone(View page, int... ids) {
        // Only GONE counts: an INVISIBLE section makes this false. An id missing under page throws
        // NullPointerException, and an empty ids list yields true.
        for (int id : ids) if (page.findViewById(id).getVisibility() != View.GONE) return false;
        return true;
    }

    @Test
    public void emptyAndFailedSectionsAreHidden() {
        MainActivity main = home();
        SmartRefreshLayout page = main.findViewById(R.id.id_smart_refresh_layout_home_page);
        int[] sections = {R.id.id_ll_old_express_news, R.id.id_ll_home_business_car, R.id.id_ll_circle, R.id.id_ll_demand};
        // With nothing seeded, the notice, card, supply and demand sections and the banner
        // container all end up GONE.
        waitUntil(() -> allGone(page, sections) && allGone(page, R.id.id_rl_home_page));

        server.seedCard("13900000001", "张三", "推荐阀门厂", "1", false);
        server.seedPost("13900000003", "2", "出售闸阀", "1", "", "");
        server.seedPost("13900000003", "4", "求购球阀", "2", "", "");
        server.seedNotice("7", "今日快报");
        page.autoRefresh();
        waitUntil(() -> page.findViewById(R.id.id_ll_home_business_car).isShown() && page.findViewById(R.id.id_ll_circle).isShown()
                && page.findViewById(R.id.id_ll_demand).isShown() && page.findViewById(R.id.id_ll_old_express_news).isShown());
        // Settling before the address change keeps the refresh that just showed the sections from
        // running into the failing one.
        settle();
        // Nothing is expected to answer on loopback port 1, so every request of the next refresh
        // fails. The sections then hide just as they do when empty.
        SharedPreferencesHelper.saveInterfaceAddress("http://127.0.0.1:1/api");
        page.autoRefresh();
        waitUntil(() -> allGone(page, sections));
    }

    @Test
    public void aClosedBannerStaysHiddenForAdBlockDays() {
        // The ad block switch is on with 2 days, which makes the banner's close button shown.
        // tappingAnAdOpensItsLink runs without this config and finds no close button.
        config(true, 2, false);
        server.seedAd("7", "http://127.0.0.1/a.png", "广告一", "https://ad.example/1");
        MainActivity main = home();
        View banner = main.findViewById(R.id.id_rl_home_page);
        ads(main.findViewById(R.id.id_banner_view_home_page));
        click(find(banner, "关闭"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "是否关闭广告。"));
        click(find(dialog, "取消"));
        // Cancelling keeps the banner and leaves the "7Position" flag false. The key is the ad
        // position "7" plus a suffix.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(SharedPreferencesHelper.getBannerView("7Position"));
        click(find(banner, "关闭"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(find(confirm.getWindow().getDecorView(), "确定"));
        assertFalse(confirm.isShowing());
        // Confirming dismisses the dialog and hides the whole banner container, not just the
        // pager.
        assertEquals(View.GONE, banner.getVisibility());

        // 2 days are 2 × 86_400_000 = 172_800_000 ms. Adding 60_000 dates the close one minute
        // inside the 2-day window, so a fresh MainActivity still hides the banner.
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 2 * 86_400_000L + 60_000);
        MainActivity again = start(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.id_rl_home_page).getVisibility());

        // Subtracting 60_000 instead dates the close one minute past the window, so the banner
        // loads and shows again.
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 2 * 86_400_000L - 60_000);
        MainActivity later = start(MainActivity.class);
        ads(later.findViewById(R.id.id_banner_view_home_page));
        assertEquals(View.VISIBLE, later.findViewById(R.id.id_rl_home_page).getVisibility());
    }

    @Test
    public void tappingAnAdOpensItsLink() {
        server.seedAd("7", "http://127.0.0.1/a.png", "广告一", "https://ad.example/1");
        MainActivity main = home();
        View banner = main.findViewById(R.id.id_banner_view_home_page);
        ViewPager pager = ads(banner);
        // Without a config that turns the ad block switch on, the close button is not VISIBLE, so
        // find returns null.
        assertNull(find(banner, "关闭"));
        click(pager.getChildAt(0));
        Intent web = nextStarted(main);
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        // The url and name extras come straight from the seeded ad's link and title.
        assertEquals("https://ad.example/1", web.getStringExtra("url"));
        assertEquals("广告一", web.getStringExtra("name"));
    }

    @Test
    public void tappingACardOpensTheManufacturersDetails() {
        server.seedCard("13900000002", "李四", "置顶阀门厂", "2", true);
        MainActivity main = home();
        click(row(main.findViewById(R.id.id_recycler_view_home_business_car), 0));
        ManufacturerDetailsActivity details = follow(main, ManufacturerDetailsActivity.class);
        assertEquals("置顶阀门厂", text(details.getWindow().getDecorView(), R.id.id_tv_card_company_name));
        // The details screen prefixes the contact name with "联系人：".
        assertEquals("联系人：李四", text(details.getWindow().getDecorView(), R.id.id_tv_card_contact));
    }

    @Test
    public void tappingAPostOpensItsDetails() {
        String id = server.seedPost("13900000003", "4", "求购球阀", "2", "", "");
        MainActivity main = home();
        click(row(main.findViewById(R.id.id_recycler_view_demand), 0));
        Intent intent = nextStarted(main);
        assertEquals(SupplyDemandDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // seedPost returns the post's id, and the tapped row hands that same id on as the
        // "supplyId" extra. The details screen is not started here.
        assertEquals(id, intent.getStringExtra("supplyId"));
    }

    @Test
    public void aValveTypeListsItsManufacturersAndOpensTheirCards() {
        server.seedCard("13900000001", "张三", "闸阀厂", "1", false);
        server.seedCard("13900000002", "李四", "球阀厂", "2", true);
        MainActivity main = home();
        click(main.findViewById(R.id.id_ll_btn_gate_valve));
        ManufactorListActivity list = follow(main, ManufactorListActivity.class);
        assertEquals("闸阀", text(list.getWindow().getDecorView(), R.id.title_middle_textview));
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_business_card);
        // Only one of the two seeded cards belongs to the gate valve list, so the count settles at
        // 1 rather than 2.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("闸阀厂", text(row(rows, 0), R.id.id_tv_business_card_company));
        click(row(rows, 0));
        assertEquals("闸阀厂", text(follow(list, ManufacturerDetailsActivity.class).getWindow().getDecorView(),
                R.id.id_tv_card_company_name));
    }

    @Test
    public void theSectionEntriesOpenTheirLists() {
        // The video module is turned on so that the video entry checked near the end is VISIBLE.
        config(false, 0, true);
        server.seedCard("13900000001", "张三", "推荐阀门厂", "1", false);
        server.seedCard("13900000002", "李四", "置顶阀门厂", "2", true);
        MainActivity main = home();
        click(main.findViewById(R.id.id_ll_supply));
        // Each click is followed at once by nextStarted, so the started Intents are read in the
        // order they were started.
        assertEquals(SupplyListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.id_ll_home_supply_more));
        assertEquals(SupplyListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(main.findViewById(R.id.id_ll_business_card));
        // The recommended list shows only the card seeded with false, and
        // PowerfulEnterpriseActivity below shows only the card seeded with true.
        BusinessCardListActivity recommended = follow(main, BusinessCardListActivity.class);
        RecyclerView rows = recommended.findViewById(R.id.id_recycler_view_business_card);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("推荐阀门厂", text(row(rows, 0), R.id.id_tv_business_card_company));

        View more = main.findViewById(R.id.id_ll_business_car_more);
        // The "more" link is only shown once the card section has loaded, so it is awaited before
        // tapping.
        waitUntil(() -> more.isShown());
        click(more);
        PowerfulEnterpriseActivity top = follow(main, PowerfulEnterpriseActivity.class);
        RecyclerView topRows = top.findViewById(R.id.id_recycler_view_business_card);
        waitUntil(() -> topRows.getAdapter().getItemCount() == 1);
        click(row(topRows, 0));
        assertEquals("置顶阀门厂", text(follow(top, ManufacturerDetailsActivity.class).getWindow().getDecorView(),
                R.id.id_tv_card_company_name));

        View video = main.findViewById(R.id.id_ll_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        click(video);
        assertEquals(VideoInformationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.id_ll_customer_service));
        // Customer service starts an implicit dial Intent, so only its action is compared.
        assertEquals(Intent.ACTION_DIAL, nextStarted(main).getAction());
        click(main.findViewById(R.id.id_ll_home_demand_more));
        // "More" on the demand section switches the main pager to page 1 instead of starting an
        // activity.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
    }

    @Test
    public void entriesWaitForTheAgreementAndTheVideoEntryForItsModule() {
        server.seedPost("13900000003", "2", "出售闸阀", "1", "", "");
        // Without acceptAgreement, starting shows the agreement dialog, which is then declined.
        MainActivity main = start(MainActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.findViewById(R.id.btn_neg));
        int[] entries = {R.id.id_ll_btn_gate_valve, R.id.id_ll_btn_other_valve, R.id.id_ll_supply,
                R.id.id_ll_business_card, R.id.id_ll_customer_service};
        for (int id : entries) {
            click(main.findViewById(id));
            // Each entry reopens the agreement instead of acting, and is declined again so the
            // next click starts from a hidden dialog.
            assertTrue(agreement.isShowing());
            click(agreement.findViewById(R.id.btn_neg));
        }
        click(row(main.findViewById(R.id.id_recycler_view_supply), 0));
        assertTrue(agreement.isShowing());
        // No Intent was taken after the entry clicks either, so this null covers every entry and
        // the row tap.
        assertNull(nextStarted(main));
        // Without a config that enables the video module, the video entry is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_ll_video).getVisibility());
    }

    /** The demand tab's banner (SetAdvertisementViewUtil, position 4). */
    private View demandBanner(MainActivity main) {
        // The advertisement view is looked up after the click on id_ll_demand, because that click
        // is what brings it on screen.
        click(main.findViewById(R.id.id_ll_demand));
        return main.findViewById(R.id.id_iv_advertisement);
    }

    @Test
    public void theDemandBannerShowsItsAdsAndOpensThem() {
        server.seedAd("7", "http://127.0.0.1/h.png", "首页广告", "https://ad.example/home");
        server.seedAd("4", "http://127.0.0.1/d.png", "采购广告", "https://ad.example/demand");
        MainActivity main = home();
        ViewPager pager = ads(demandBanner(main));
        // Two ads are seeded, at positions "7" and "4", but only the position "4" ad reaches this
        // banner.
        assertEquals(1, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        Intent web = nextStarted(main);
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ad.example/demand", web.getStringExtra("url"));
    }

    @Test
    public void theDemandBannerHidesWithoutAdsAndWhenClosedForAdBlockDays() {
        // The ad block switch is on with 0 days, and no ads are seeded yet.
        config(true, 0, false);
        MainActivity main = home();
        View banner = demandBanner(main);
        // With no position "4" ad, the demand banner hides itself.
        waitUntil(() -> banner.getVisibility() == View.GONE);
        server.seedAd("4", "http://127.0.0.1/d.png", "采购广告", "https://ad.example/demand");
        SmartRefreshLayout refresh = main.findViewById(R.id.id_smart_refresh_layout_demand_supply);
        refresh.autoRefresh();
        ads(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(find(banner, "关闭"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(View.GONE, banner.getVisibility());
        // Closing the demand banner sets its "4Position" flag, while test
        // aClosedBannerStaysHiddenForAdBlockDays shows cancelling leaves such a flag false.
        assertTrue(SharedPreferencesHelper.getBannerView("4Position"));

        // adBlockDays 0 counts as 3 days.
        SharedPreferencesHelper.saveBannerViewTime("4Time", System.currentTimeMillis() - 3 * 86_400_000L + 60_000);
        refresh.autoRefresh();
        // Nothing should change here, so the test settles and checks once instead of waiting for a
        // state.
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        // Subtracting 60_000 puts the close one minute past the 3 days, so the next refresh shows
        // the banner again.
        SharedPreferencesHelper.saveBannerViewTime("4Time", System.currentTimeMillis() - 3 * 86_400_000L - 60_000);
        refresh.autoRefresh();
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
    }
    @Test
    public void newestPostsAnsweredWithAnErrorCodeAreHiddenAndComeBackOnTheNextRefresh() throws Exception {
        server.seedPost("13900000003", "2", "出售闸阀", "1", "", "");
        server.seedPost("13900000003", "4", "求购球阀", "2", "", "");
        MainActivity main = home();
        SmartRefreshLayout page = main.findViewById(R.id.id_smart_refresh_layout_home_page);
        View supply = page.findViewById(R.id.id_ll_circle), demand = page.findViewById(R.id.id_ll_demand);
        waitUntil(() -> supply.isShown() && demand.isShown());
        // Both the supply and the demand section hide when only this one endpoint answers with an
        // error code.
        answerWithAnErrorCode("/supply/getNewSupplyList");
        page.autoRefresh();
        waitUntil(() -> allGone(page, R.id.id_ll_circle, R.id.id_ll_demand));
        settle();
        answerAsTheBackend();
        // SmartRefreshLayout.autoRefresh returns false while a refresh is still in progress. True
        // here means the failed refresh was ended.
        assertTrue(page.autoRefresh());
        waitUntil(() -> supply.isShown() && demand.isShown());
    }

    @Test
    public void aRefreshWithoutNetworkEndsSoTheNextOneLoads() {
        MainActivity main = home();
        SmartRefreshLayout page = main.findViewById(R.id.id_smart_refresh_layout_home_page);
        settle();
        network(false);
        assertTrue(page.autoRefresh());
        // With no network, the refresh starts but only shows this toast.
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        network(true);
        server.seedPost("13900000003", "2", "出售闸阀", "1", "", "");
        // A true return means the offline refresh was ended instead of being left running.
        assertTrue(page.autoRefresh());
        waitUntil(() -> page.findViewById(R.id.id_ll_circle).isShown());
    }

    /** Seeds n purchase posts, starts the app and opens the demand tab, waiting for its first page; returns its list. */
    private RecyclerView demandList(int n) {
        for (int i = 0; i < n; i++) server.seedPost("13900000003", "4", "求购阀门" + i, "2", "", "");
        MainActivity main = home();
        click(main.findViewById(R.id.id_ll_demand));
        RecyclerView list = main.findViewById(R.id.id_recycler_view_demand_supply);
        // Pages hold at most 10 posts, so the first page has min(n, 10) rows. For example, n = 15
        // gives 10 rows and n = 3 gives 3.
        waitUntil(() -> list.getAdapter().getItemCount() == Math.min(n, 10));
        return list;
    }

    /** Scrolls the list back a little, then to its end, which asks for the next page. */
    static void toTheEnd(RecyclerView list) {
        // The small scroll back first makes the long scroll move even when the list already sits
        // at its end, so each call reaches the end anew.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
    }

    @Test
    public void aDemandRefreshAnsweredWithAnErrorCodeEndsSoTheNextOneLoads() throws Exception {
        RecyclerView list = demandList(3);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        answerWithAnErrorCode("/supply/getList");
        // The refresh must start despite the error code answered for /supply/getList.
        assertTrue(refresh.autoRefresh());
        settle();
        answerAsTheBackend();
        server.seedPost("13900000003", "4", "求购蝶阀", "3", "", "");
        assertTrue(refresh.autoRefresh());
        // After the backend answers normally again, the next refresh starts and loads all 4 posts.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aDemandLoadMoreThatFailsAsksForTheSamePageAgain() {
        RecyclerView list = demandList(15);
        // The failing address makes the load of page 2 fail.
        SharedPreferencesHelper.saveInterfaceAddress("http://127.0.0.1:1/api");
        toTheEnd(list);
        settle();
        answerAsTheBackend();
        toTheEnd(list);
        // 15 rows means the retry loaded page 2, that is posts 11 to 15. Had the failed attempt
        // moved the page on, the retry would have asked for an empty page 3 and the count would
        // stay 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aDemandLoadMoreWithoutNetworkEndsAndTheNextOneLoadsTheNextPage() {
        RecyclerView list = demandList(15);
        network(false);
        toTheEnd(list);
        // The offline load-more shows the toast and ends without adding rows.
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        network(true);
        toTheEnd(list);
        // Back online, the next end-scroll loads page 2: 10 + 5 = 15 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // A refresh then replaces the list with the first page.
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle();
        // Checking again after settle shows that no further page was appended after the refresh.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
