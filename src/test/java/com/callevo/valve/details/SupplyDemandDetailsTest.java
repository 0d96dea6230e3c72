/*
 * Drives the supply and demand details screens end to end with Robolectric, against the test
 * backend that AppTestCase holds in `server`. Each test seeds posts through `server` and the `api`
 * helper, logs a phone in when needed, and opens a screen with `open`, which blocks until the
 * details have loaded. It then clicks views and checks the intents started, the dialogs, the
 * toasts and the server's records. The static helpers find views by their text inside dialogs,
 * ViewPagers and RecyclerViews. The tests cover the viewer, the paywall, the owner, an admin and
 * the recommendation flows.
 */
package com.callevo.valve.details;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.supply.SupplyDemandDetailsBean;
import com.callevo.valve.ui.activity.member.OpenMemberActivity;
import com.callevo.valve.ui.activity.mine.AdministratorsActivity;
import com.callevo.valve.ui.activity.mine.CustomerServiceActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.ui.activity.other.ImagePreActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyListActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandModificationActivity;
import com.callevo.valve.ui.activity.supply.SupplyDetailsReportActivity;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.utlis.DateUtils;
import com.callevo.valve.utlis.MD5Utils;
import com.callevo.valve.utlis.SetViewPermissionDialogUtils;
import com.callevo.valve.wxapi.WXCallBack;
import com.radish.framelibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SupplyDemandDetailsTest extends AppTestCase {
    /**
     * Fixed phones for the post's owner and for a second user. AREA is the address given to every
     * seeded post, and address assertions repeat it.
     */
    static final String OWNER = "13900000009", VIEWER = "13900000001", AREA = "江苏省/南京市/玄武区";

    /** Calls the backend as the phone: GET without fields, else a POST form. */
    JSONObject api(String phone, String path, String... kv) throws Exception {
        // Every call carries the token the server returns for the given phone. With no fields the
        // builder stays a GET.
        Request.Builder b = new Request.Builder().url(server.apiUrl() + path).header("Authorization", "bearer" + server.token(phone));
        if (kv.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            // Fields come as key, value pairs at even and odd indexes. An odd count makes the last
            // key read past the array and throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
            b.post(form.build());
        }
        // Try-with-resources closes the response after its body has been parsed into a JSONObject.
        // A new OkHttpClient is built for each call.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /**
     * Shortcut for a post owned by OWNER.
     */
    String post() throws Exception {
        return post(OWNER);
    }

    /** A supply post of the phone (password "pw") with a remark, two pictures and a video. */
    String post(String owner) throws Exception {
        // Seeds the post, then logs the owner in with the upper-cased MD5 of "pw", so the update
        // call that follows runs as that owner. The extra fields give the details tests a count of
        // 5, a unit, a remark and three media items for the banner.
        String id = server.seedPost(owner, "2", "闸阀", "", AREA, "铸铁");
        server.login(owner, MD5Utils.md5Decode32("pw").toUpperCase());
        api(owner, "/supply/update", "supplyId", id, "remark", "全新闸阀", "count", "5", "unit", "台",
                "pic", "http://h/a.jpg,http://h/b.jpg", "videoUrl", "http://h/v.mp4");
        return id;
    }

    static <T extends Activity> T open(Class<T> type, String id) {
        // Waits on the title because it stays empty until the details request returns. An id that
        // never loads, such as "0", would block here, so tests that use one call `start` directly.
        T a = start(type, new Intent().putExtra("supplyId", id));
        TextView title = a.findViewById(R.id.id_tv_details_title);
        waitUntil(() -> title.length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The view in the tree whose text is the given one. */
    static View byText(View root, String text) {
        // Depth-first search that returns the first match in child order, or null when no view has
        // the text. contentEquals compares characters, so a styled CharSequence matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void tapInDialog(String text) {
        // Searches only the most recently created dialog, so it must be called after the tap that
        // opens the dialog.
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static void assertStarted(Class<?> type, Activity from) {
        // Compares the component class name of the next intent the activity started.
        assertEquals(type.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void viewingAPostShowsItsFieldsWithTheContactCovered() throws Exception {
        // The post seeded with "2" shows with the shop prefix and a shipping address, and the one
        // seeded with "4" shows with the purchase prefix and a receiving address. VIEWER is not
        // the owner, so the owner's bottom bar stays hidden and the contact is covered by the
        // shelter image.
        String id = post();
        String buy = server.seedPost(OWNER, "4", "球阀", "", AREA, "");
        login(VIEWER, "pw");
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        assertEquals("【商城】闸阀", text(a, R.id.id_tv_details_title));
        assertEquals("商城详情", text(a, R.id.title_middle_textview));
        assertEquals("发货地址：" + AREA, text(a, R.id.id_tv_address));
        assertEquals("数　　量：5台", text(a, R.id.id_tv_count_unit));
        assertEquals("全新闸阀", text(a, R.id.id_tv_detail_content));
        // The post is created during the test, so its publish date is today's date in yyyy-MM-dd
        // form.
        assertEquals("发布时间：" + DateUtils.convertToString(System.currentTimeMillis(), "yyyy-MM-dd"), text(a, R.id.id_tv_time));
        assertFalse(shown(a, R.id.id_tv_brand));
        assertTrue(shown(a, R.id.id_banner_view_supply_demand));
        assertTrue(shown(a, R.id.id_iv_shelter_contact));
        assertFalse(shown(a, R.id.id_ll_contact));
        assertFalse(shown(a, R.id.id_ll_detail_bottom_supply_demand));
        // This test never turns on personalizedRecommendationStatus, so the recommendation block
        // is expected hidden.
        assertFalse(shown(a, R.id.id_ll_supply_demand_recommendation));

        a = open(SupplyDemandDetailsActivity.class, buy);
        assertEquals("【采购】球阀", text(a, R.id.id_tv_details_title));
        assertEquals("收货地址：" + AREA, text(a, R.id.id_tv_address));
        // The purchase post has no pictures or video, so no banner is shown.
        assertFalse(shown(a, R.id.id_banner_view_supply_demand));
    }

    @Test
    public void revealingTheContactAsksNonMembersToPayThenShowsThePhoneToDial() throws Exception {
        String id = post();
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        // With no user logged in, tapping the shelter only opens a dialog asking the user to log
        // in or register.
        click(a.findViewById(R.id.id_iv_shelter_contact));
        assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先登录/注册了再查看信息。"));

        login(VIEWER, "pw");
        SupplyDemandDetailsActivity b = open(SupplyDemandDetailsActivity.class, id);
        View shelter = b.findViewById(R.id.id_iv_shelter_contact);
        // The two arrays pair up by index: the yes button opens the member screen, the centre
        // button opens sharing and the third opens the administrators screen.
        int[] buttons = {R.id.id_tv_purchase_yes, R.id.id_tv_purchase_center, R.id.id_tv_purchase_cure};
        Class<?>[] screens = {OpenMemberActivity.class, ShareActivity.class, AdministratorsActivity.class};
        for (int i = 0; i < 3; i++) {
            // Counting the shown dialogs before the tap and waiting for the count to grow makes
            // sure getLatestDialog returns the new paywall. Otherwise it could return the dialog
            // from the previous round.
            int shownBefore = ShadowDialog.getShownDialogs().size();
            click(shelter);
            waitUntil(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotNull(byText(d.getWindow().getDecorView(), "开通供求会员后即可查看联系方式"));
            click(d.findViewById(buttons[i]));
            // Each button dismisses the paywall before it starts its screen.
            assertFalse(d.isShowing());
            Intent next = nextStarted(b);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) assertEquals("【商城】闸阀", next.getStringExtra("shareTitle"));
        }
        // None of the three buttons unlocks the contact for a user without a membership.
        assertFalse(shown(b, R.id.id_ll_contact));

        // Once VIEWER has a membership, the same tap reveals the owner's phone and hides the
        // shelter. Tapping the phone starts ACTION_DIAL with a tel: URI rather than placing a
        // call.
        server.seedMembership(VIEWER);
        click(shelter);
        waitUntil(() -> shown(b, R.id.id_ll_contact));
        assertEquals("联系电话：" + OWNER, text(b, R.id.id_tv_contact_information));
        assertFalse(shown(b, R.id.id_iv_shelter_contact));
        click(b.findViewById(R.id.id_tv_phone));
        Intent dial = nextStarted(b);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + OWNER, dial.getDataString());
    }

    @Test
    public void thePaywallShowsTheButtonsItsCodeAllows() {
        // Id "0" never loads. The test calls the paywall helper directly with an empty DataBean
        // and a refusal carrying each code. Example: code 800 shows both the share and the
        // single-purchase buttons and appends "800分享单条 ". Code 801 appends only 分享 and 802 only
        // 单条. Codes 700 and 500 append just the code and a space.
        Activity a = start(SupplyDemandDetailsActivity.class, new Intent().putExtra("supplyId", "0"));
        StringBuilder seen = new StringBuilder();
        for (String code : new String[]{"800", "801", "802", "700", "500"}) {
            // fastjson's lenient parser accepts the unquoted keys and single-quoted values in this
            // literal.
            BaseBean refusal = JSON.parseObject("{code:'" + code + "',message:'m'}", BaseBean.class);
            new SetViewPermissionDialogUtils(a).setSupplyDemandDetailsContactInformation(new SupplyDemandDetailsBean.DataBean(), refusal);
            Dialog d = ShadowDialog.getLatestDialog();
            seen.append(code).append(d.findViewById(R.id.id_tv_purchase_center).getVisibility() == View.VISIBLE ? "分享" : "")
                    .append(d.findViewById(R.id.id_tv_purchase_cure).getVisibility() == View.VISIBLE ? "单条" : "").append(' ');
        }
        assertEquals("800分享单条 801分享 802单条 700 500 ", seen.toString());
    }

    @Test
    public void tapsBeforeTheDetailsLoadedDoNothing() throws Exception {
        // A real post exists, but each screen is opened with id "0", so no details ever arrive.
        // settle lets the failed load finish before the taps.
        post();
        login(VIEWER, "pw");
        for (Class<? extends Activity> type : Arrays.asList(SupplyDemandDetailsActivity.class, SupplyDemandAdministrationDetailsActivity.class)) {
            Activity a = start(type, new Intent().putExtra("supplyId", "0"));
            settle();
            click(a.findViewById(R.id.id_ll_detail_collect));
            click(a.findViewById(R.id.id_ll_detail_share));
            // Only the viewer screen gets the title-bar tap, which opens the report screen there.
            // On the administration screen the title bar holds the disable toggle instead.
            if (type == SupplyDemandDetailsActivity.class) click(a.findViewById(R.id.title_right_textview));
            // None of the taps starts a screen, and the title stays empty.
            assertNull(nextStarted(a));
            assertEquals(0, text(a, R.id.id_tv_details_title).length());
        }
    }

    @Test
    public void collectingThenUncollectingAfterTheConfirmation() throws Exception {
        String id = post();
        login(VIEWER, "pw");
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        View collect = a.findViewById(R.id.id_ll_detail_collect);
        // The first tap collects without asking. The result is read back from the backend's
        // collect flag as VIEWER.
        click(collect);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api(VIEWER, "/supply/getDetail?supplyId=" + id).getJSONObject("data").getBooleanValue("collect"));

        // When the post is already collected, a tap only opens a confirmation dialog. Nothing
        // changes until its uncollect button is pressed.
        click(collect);
        assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已收藏，是否取消！"));
        tapInDialog("取消收藏");
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(api(VIEWER, "/supply/getDetail?supplyId=" + id).getJSONObject("data").getBooleanValue("collect"));
    }

    @Test
    public void sharingHandsTheTitleTextAndLinkToTheShareSheet() throws Exception {
        String id = post();
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        click(a.findViewById(R.id.id_ll_detail_share));
        Intent intent = nextStarted(a);
        // Sharing stores the post id in the static WXCallBack.detailsId before the share screen
        // starts.
        assertEquals(id, WXCallBack.detailsId);
        ShareActivity share = start(ShareActivity.class, intent);
        // ShareActivity starts an intent that wraps the ACTION_SEND intent in EXTRA_INTENT, as a
        // chooser does. The send text is the title, the remark and the share link joined by
        // newlines, and the screen finishes itself afterwards.
        Intent send = nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("【商城】闸阀\n全新闸阀\n" + server.apiUrl() + "/supply/share?supplyId=" + id,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void customerServiceOpensItsScreen() throws Exception {
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, post());
        click(a.findViewById(R.id.id_ll_detail_customer_service));
        assertStarted(CustomerServiceActivity.class, a);
    }

    @Test
    public void reportingNeedsContentThenFilesTheComplaint() throws Exception {
        String id = post();
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        // The title bar's right text opens the report screen, which this test starts with the
        // forwarded intent.
        click(a.findViewById(R.id.title_right_textview));
        SupplyDetailsReportActivity report = start(SupplyDetailsReportActivity.class, nextStarted(a));
        EditText content = report.findViewById(R.id.circle_release_content_et);
        // Content of only spaces counts as empty, so the submit is refused with a toast.
        content.setText("   ");
        click(report.findViewById(R.id.id_btn_report));
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        content.setText("虚假信息");
        ListView types = report.findViewById(R.id.id_list_view_report);
        // Picks the list item at position 1, which the assertions expect to be filed as the report
        // type 谣言.
        types.performItemClick(types.getChildAt(1), 1, 1);
        click(report.findViewById(R.id.id_btn_report));
        // The report screen finishes once the complaint has been filed, and the server then holds
        // exactly one complaint with these fields.
        waitUntil(report::isFinishing);
        assertEquals(1, server.complaints().size());
        assertEquals(id, server.complaints().get(0).getString("supplyId"));
        assertEquals("虚假信息", server.complaints().get(0).getString("content"));
        assertEquals("谣言", server.complaints().get(0).getString("reportType"));
    }

    @Test
    public void theOwnerEditsInAPrefilledFormAndDeletesAfterTheConfirmation() throws Exception {
        String id = post();
        login(OWNER, "pw");
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        // The owner sees the edit and close bar that viewers do not see.
        assertTrue(shown(a, R.id.id_ll_detail_bottom_supply_demand));
        click(a.findViewById(R.id.id_ll_supply_demand_edit));
        Intent edit = nextStarted(a);
        // Edit hands over the loaded DataBean as a Serializable extra, and the form fills its
        // title field from it.
        assertEquals(id, ((SupplyDemandDetailsBean.DataBean) edit.getSerializableExtra("supplyDetailsBean")).getId());
        SupplyDemandModificationActivity form = start(SupplyDemandModificationActivity.class, edit);
        assertEquals("闸阀", ((EditText) form.findViewById(R.id.id_et_title)).getText().toString());

        click(a.findViewById(R.id.id_ll_supply_demand_close));
        // The first confirmation is declined with 稍后再去 and deletes nothing. The second is
        // accepted, which deletes the post and finishes the screen.
        tapInDialog("稍后再去");
        click(a.findViewById(R.id.id_ll_supply_demand_close));
        tapInDialog("马上删除");
        waitUntil(a::isFinishing);
        assertTrue(server.posts().isEmpty());
    }

    @Test
    public void aBannerItemOpensThePreviewAtItsPositionWithTheVideoPlayed() throws Exception {
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, post());
        // The banner's first child is the ViewPager, and the page on screen is its first item.
        click(shownPage(((ViewGroup) a.findViewById(R.id.id_banner_view_supply_demand)).getChildAt(0)));
        Intent intent = nextStarted(a);
        // The preview list puts the video first and the two pictures after it, so position 0 is
        // the video.
        assertEquals(Arrays.asList("http://h/v.mp4", "http://h/a.jpg", "http://h/b.jpg"), intent.getStringArrayListExtra("imageList"));
        assertEquals(0, intent.getIntExtra("imagePosition", -1));
        ImagePreActivity pre = start(ImagePreActivity.class, intent);
        assertEquals("1/3", text(pre, R.id.id_tv_image_pre_index));
        // At position 0 the index reads 1/3 and the page holds a VideoView that starts playing. At
        // position 2 the index reads 3/3 and the page is a plain ImageView.
        VideoView video = (VideoView) ((ViewGroup) shownPage(pre.findViewById(R.id.id_view_pager_image_pre))).getChildAt(0);
        assertTrue(video.isPlaying());

        pre = start(ImagePreActivity.class, intent.putExtra("imagePosition", 2));
        assertEquals("3/3", text(pre, R.id.id_tv_image_pre_index));
        assertTrue(shownPage(pre.findViewById(R.id.id_view_pager_image_pre)) instanceof ImageView);
    }

    /** The page of a ViewPager that is on screen. */
    static View shownPage(View pager) {
        // A ViewPager lays its pages side by side and scrolls by whole pages, so the page whose
        // left edge equals the pager's scrollX is the one on screen. If no page lines up, the test
        // fails.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View page = ((ViewGroup) pager).getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void recommendationsWhenTheSettingIsOnOpenInPlaceOfThisScreen() throws Exception {
        String id = post();
        // Three posts exist. With the recommendation setting on, the block shows and its list is
        // expected to hold two rows.
        String other = server.seedPost(OWNER, "2", "蝶阀", "", AREA, "");
        server.seedPost(OWNER, "4", "球阀", "", AREA, "");
        SPUtils.put(JGApplication.context, "personalizedRecommendationStatus", true);
        SupplyDemandDetailsActivity a = open(SupplyDemandDetailsActivity.class, id);
        assertTrue(shown(a, R.id.id_ll_supply_demand_recommendation));
        RecyclerView list = a.findViewById(R.id.id_recycler_view_supply);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, "蝶阀"));
        // Tapping a recommended row finishes this screen and starts the details for the tapped
        // post's id.
        assertTrue(a.isFinishing());
        assertEquals(other, nextStarted(a).getStringExtra("supplyId"));
    }

    /**
     * A phone that is given the admin role through setRole after logging in.
     */
    static final String ADMIN = "13900000002";

    @Test
    public void anAdminListsPostsOfEveryStatusFromTheMineTabAndOpensEach() throws Exception {
        post();
        String off = server.seedPost(OWNER, "4", "球阀", "", AREA, "");
        login(ADMIN, "pw");
        server.setRole(ADMIN, "2");
        // One post is disabled through the backend before the admin list opens. The list is still
        // expected to show both posts.
        api(ADMIN, "/supply/disable", "ids", off);
        // Accepts the agreement before MainActivity starts, then waits for the mine tab to show
        // the administrators entry.
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_mine));
        waitUntil(() -> shown(main, R.id.id_ll_mine_administrators));
        click(main.findViewById(R.id.id_ll_mine_administrators));
        AdministratorsActivity admin = start(AdministratorsActivity.class, nextStarted(main));
        RecyclerView list = admin.findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, "球阀"));
        // A row in the admin list opens the administration details screen, not the viewer one, for
        // that post's id.
        Intent details = nextStarted(admin);
        assertEquals(SupplyDemandAdministrationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(off, details.getStringExtra("supplyId"));
    }

    @Test
    public void anAdminDisablesAPostWhichLeavesThePublicListThenEnablesIt() throws Exception {
        String id = post();
        login(ADMIN, "pw");
        server.setRole(ADMIN, "2");
        SupplyListActivity shop = start(SupplyListActivity.class);
        RecyclerView list = shop.findViewById(R.id.id_recycler_view_page_list);
        // The public shop list is kept open, and the later waits expect its count to change
        // without reopening it.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        SupplyDemandAdministrationDetailsActivity a = open(SupplyDemandAdministrationDetailsActivity.class, id);
        ImageView toggle = a.findViewById(R.id.title_right_imageview1);
        // The toggle first shows a warning dialog. Choosing 屏蔽 sets the post's status to 2, which
        // drops it from the public list and switches the toggle icon to icon_shield.
        click(toggle);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(byText(d.getWindow().getDecorView(), "警告"));
        assertNotNull(byText(d.getWindow().getDecorView(), "您将要屏蔽该条报价，是否继续"));
        tapInDialog("屏蔽");
        waitUntil(() -> server.posts().get(0).getIntValue("status") == 2);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        waitUntil(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.mipmap.icon_shield);

        click(toggle);
        // A second tap and 启动 set the status back to 1, and the post returns to the list.
        tapInDialog("启动");
        waitUntil(() -> server.posts().get(0).getIntValue("status") == 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theAdministrationScreenDoesTheOtherJobsOfTheDetails() throws Exception {
        login(ADMIN, "pw");
        server.setRole(ADMIN, "2");
        // The admin owns this post. The administration screen shows the title without the bracket
        // prefix, while the share extra still carries it.
        String id = post(ADMIN);
        SupplyDemandAdministrationDetailsActivity a = open(SupplyDemandAdministrationDetailsActivity.class, id);
        assertEquals("闸阀", text(a, R.id.id_tv_details_title));
        assertEquals("商城详情", text(a, R.id.title_middle_textview));
        click(shownPage(((ViewGroup) a.findViewById(R.id.id_banner_view_supply_demand)).getChildAt(0)));
        assertEquals(3, nextStarted(a).getStringArrayListExtra("imageList").size());
        // The admin has no seeded membership, yet the contact is revealed on the first tap.
        click(a.findViewById(R.id.id_iv_shelter_contact));
        waitUntil(() -> shown(a, R.id.id_ll_contact));
        click(a.findViewById(R.id.id_tv_phone));
        assertEquals("tel:" + ADMIN, nextStarted(a).getDataString());
        click(a.findViewById(R.id.id_ll_detail_collect));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.id_ll_detail_collect));
        tapInDialog("取消收藏");
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.id_ll_detail_share));
        assertEquals("【商城】闸阀", nextStarted(a).getStringExtra("shareTitle"));
        click(a.findViewById(R.id.id_ll_detail_customer_service));
        assertStarted(CustomerServiceActivity.class, a);
        click(a.findViewById(R.id.id_ll_supply_demand_edit));
        assertStarted(SupplyDemandModificationActivity.class, a);
        click(a.findViewById(R.id.id_ll_supply_demand_close));
        tapInDialog("马上删除");
        waitUntil(a::isFinishing);
        assertTrue(server.posts().isEmpty());
    }

    /** The row of a post list whose title is the given one, laid out. */
    static View row(RecyclerView list, String title) {
        // Measures the list at a width of 480 and a height of at most 4000, then lays it out so
        // the RecyclerView creates its row views. Only rows that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Each row is matched by the text of its id_tv_supply_title view. If no row has that
            // title, the test fails with an AssertionError.
            if (title.contentEquals(((TextView) v.findViewById(R.id.id_tv_supply_title)).getText())) return v;
        }
        throw new AssertionError("no row " + title);
    }
}
