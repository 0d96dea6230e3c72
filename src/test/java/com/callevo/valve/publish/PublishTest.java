/*
 * Robolectric tests that drive the supply and purchase publishing, editing and listing screens
 * through their real views, then check what reached `server` by reading back server.posts().
 * Static helpers make the taps a user would make: typing into fields, choosing rows from option
 * dialogs and popups, answering the media picker with files written to the cache, and waiting on
 * asynchronous loads with waitUntil and settle. Each test first sets up the signed-in profile and
 * any seeded posts. It then starts each activity from the Intent the previous screen fired, taken
 * with nextStarted, so screens open in the order a user reaches them.
 */
package com.callevo.valve.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.mine.MyCollectionActivity;
import com.callevo.valve.ui.activity.mine.MyDemandListActivity;
import com.callevo.valve.ui.activity.mine.MySupplyListActivity;
import com.callevo.valve.ui.activity.other.PlusImageActivity;
import com.callevo.valve.ui.activity.supply.DemandReleaseActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandModificationActivity;
import com.callevo.valve.ui.activity.supply.SupplyListActivity;
import com.callevo.valve.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zxw.mediapicker.manager.MediaPickerManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishTest extends AppTestCase {
    /**
     * PHONE is the signed-in user's number, which the forms are expected to carry as the contact
     * number. OTHER owns posts seeded for the browsing tests, so those posts belong to someone
     * else.
     */
    static final String PHONE = "13800000001", OTHER = "13900000009";

    /** Logged in with the profile PersonalInfoActivity leaves (district "" = none). */
    void profile(String district) {
        // Signs in first, then writes the profile keys straight into SPUtils, so the forms read
        // them as if PersonalInfoActivity had saved them.
        login(PHONE, "123456");
        String[] kv = {"name", "张三", "avatarUrl", "http://x/a.png", "userType", "经销商", "district", district,
                "phone", PHONE, "companyName", "阀门厂"};
        // kv holds keys and values side by side, so the step of 2 stores six entries: kv[0] with
        // kv[1] is name, and kv[10] with kv[11] is companyName.
        for (int i = 0; i < kv.length; i += 2) SPUtils.put(JGApplication.context, kv[i], kv[i + 1]);
    }

    static String file(String name) throws Exception {
        // Writes a real 4×4 PNG into the app cache, so the upload code reads an existing image.
        // The asserts on pic match only the last path segment, with endsWith.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Replaces the text outright, so an empty string clears a prefilled field.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so id must name a TextView or a subclass such as an
        // EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void row(ListView list, int position) {
        // Builds the row view through the adapter and fires the item click a tap would fire.
        // settle then runs the queued work before the caller looks at the result.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the view, waits for its option list, and picks the rows (a multi choice is confirmed). */
    static void pick(Activity a, int id, int... rows) {
        // Options load asynchronously, so the tap is retried until the newest AlertDialog holds a
        // list with rows. A retry may open another dialog, and only the newest one is used.
        waitUntil(() -> {
            click(a.findViewById(id));
            ListView lv = ShadowAlertDialog.getLatestAlertDialog().getListView();
            return lv != null && lv.getCount() > 0;
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int r : rows) row(d.getListView(), r);
        // A single-choice list closes on its row tap, so only a multi-choice dialog is still
        // showing and gets its positive button. For example, rows 2 then 0 on the media field post
        // "水,油品".
        if (d.isShowing()) click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The classification: a first-level row, then (if it has children) a second-level row. */
    static void classify(Activity a, int... rows) {
        click(a.findViewById(R.id.id_tv_classification));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView one = d.findViewById(R.id.id_lv_one), two = d.findViewById(R.id.id_lv_tow);
        // The first-level list counts as loaded only once it has more than one row.
        waitUntil(() -> one.getCount() > 1);
        row(one, rows[0]);
        // Second-level rows depend on the first-level choice, so this tap must come after it. A
        // childless first-level row closes the dialog by itself, and the assert below checks that
        // the dialog is closed in both cases.
        if (rows.length > 1) row(two, rows[1]);
        assertFalse(d.isShowing());
    }

    static void tapText(View v, String text) {
        // Walks the tree depth first and clicks every TextView with exactly this text, not only
        // the first one.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) click(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), text);
    }

    /** Answers the picker the screen opened with the given local files. */
    static void picked(Activity a, String... paths) {
        // The picker request is the last Intent the screen started, so this call must follow the
        // tap that opened the picker. The result carries the paths under the picker's
        // selected-paths key.
        Intent asked = nextStarted(a);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MediaPickerManager.EXTRA_SELECTED_PATHS, new ArrayList<>(Arrays.asList(paths))));
    }

    static View tile(Activity a, int position) {
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // A tile exists only once the grid has bound a holder for that adapter position.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String video() throws Exception {
        String path = file("clip.mp4");
        // Registers a frame at time 0 for this path with Robolectric's MediaMetadataRetriever, so
        // the app can take a cover image from the file.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return path;
    }

    @Test
    public void publishSupplyFromTheReleasePanelGoesToReview() throws Exception {
        profile("广东省/深圳市/南山区");
        acceptAgreement();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With post review on, publishing ends in a GeneralDialog that must be confirmed before
        // the form finishes, and the post is stored with status 0.
        server.setPostReview(true);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_rl_release));
        click(main.findViewById(R.id.id_ll_release_supply));
        SupplyReleaseActivity a = start(SupplyReleaseActivity.class, nextStarted(main));
        assertEquals("张三", text(a, R.id.id_et_contacts));
        // The form shows the middle part of the profile district as the city, while the whole
        // string is posted as district.
        assertEquals("深圳市", text(a, R.id.id_tv_city));

        type(a, R.id.id_et_title, "出售闸阀");
        // First-level row 1, then its child row 0, posts category "11".
        classify(a, 1, 0);
        pick(a, R.id.id_tv_material, 2);
        type(a, R.id.id_et_drift_diameter, "DN50");
        type(a, R.id.id_et_count, "5");
        pick(a, R.id.id_tv_count_unit, 1);
        pick(a, R.id.id_tv_applicable_media, 2, 0);
        pick(a, R.id.id_tv_applicable_industry, 1);
        // Tile 0 opens the picker. After two pictures come back, tile 1 is the second picture, and
        // tapping it opens the preview at position 1.
        click(tile(a, 0));
        picked(a, file("p1.png"), file("p2.png"));
        click(tile(a, 1));
        Intent preview = nextStarted(a);
        assertEquals(1, preview.getIntExtra("position", -1));
        PlusImageActivity plus = start(PlusImageActivity.class, preview);
        click(plus.findViewById(R.id.id_btn_plus_image_delete));
        click(plus.findViewById(R.id.title_left_imageview));
        assertEquals(PlusImageActivity.RESULT_CODE_VIEW_IMG, shadowOf(plus).getResultCode());
        // The preview returns RESULT_CODE_VIEW_IMG with the remaining images, and receiveResult
        // passes it to the form explicitly.
        shadowOf(a).receiveResult(preview, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        // The grid keeps 2 items while the post below carries only p1.png, so the deleted picture
        // was p2.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(a.findViewById(R.id.id_iv_video_url));
        picked(a, video());

        click(a.findViewById(R.id.id_btn_release));
        // The dialog appears only after the asynchronous uploads, so the wait checks both its
        // class and that it is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(a.isFinishing());
        JSONObject post = server.posts().get(0);
        // supplyType "2" marks a supply post; the purchase test expects "4".
        assertEquals("2", post.getString("supplyType"));
        assertEquals(0, post.getIntValue("status"));
        assertEquals("11", post.getString("category"));
        assertEquals("不锈钢", post.getString("material"));
        assertEquals("水,油品", post.getString("applicableMedia"));
        assertEquals("广东省/深圳市/南山区", post.getString("district"));
        assertEquals(1, post.getString("pic").split(",").length);
        assertTrue(post.getString("pic").endsWith("p1.png"));
        assertTrue(post.getString("videoUrl").endsWith("clip.mp4"));
        // The cover is named after the video file: clip.mp4 yields a cover ending in
        // clip_frame.jpg.
        assertTrue(post.getString("videoPic").endsWith("clip_frame.jpg"));
    }

    /** The fields every form needs, with a first-level category without children (蝶阀). */
    static void fill(Activity a, String title) {
        type(a, R.id.id_et_title, title);
        // Row 3 has no children, so classify stops after one row and the form posts category "3".
        classify(a, 3);
        pick(a, R.id.id_tv_material, 0);
        type(a, R.id.id_et_drift_diameter, "DN80");
        type(a, R.id.id_et_count, "2");
        pick(a, R.id.id_tv_count_unit, 0);
    }

    @Test
    public void publishPurchaseFromThePurchaseTabRefreshesItsList() throws Exception {
        profile("广东省/深圳市/南山区");
        acceptAgreement();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = start(MainActivity.class);
        // Opening the purchase tab before tapping its release button makes the form a
        // DemandReleaseActivity.
        click(main.findViewById(R.id.id_ll_demand));
        click(main.findViewById(R.id.id_ll_btn_release));
        DemandReleaseActivity a = start(DemandReleaseActivity.class, nextStarted(main));
        fill(a, "求购蝶阀");
        click(tile(a, 0));
        picked(a, file("p1.png"));
        click(a.findViewById(R.id.id_iv_video_url));
        picked(a, video());

        click(a.findViewById(R.id.id_btn_release));
        // Review is off here, so the form finishes straight after posting and shows a success
        // toast.
        waitUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = server.posts().get(0);
        assertEquals("4", post.getString("supplyType"));
        assertEquals("3", post.getString("category"));
        assertTrue(post.getString("pic").endsWith("p1.png"));
        assertTrue(post.getString("videoPic").endsWith("clip_frame.jpg"));
        RecyclerView list = main.findViewById(R.id.id_recycler_view_demand_supply);
        // The purchase tab's list reloads after the form finishes and shows the new post as its
        // only row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Opens the details screen for postId and waits for the edit control to become visible once
     * details load. It then taps the control and returns the modification screen started from the
     * Intent the details screen fired.
     */
    SupplyDemandModificationActivity edit(String postId) {
        SupplyDemandDetailsActivity d = start(SupplyDemandDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplyDemandDetailsActivity.class).putExtra("supplyId", postId));
        View edit = d.findViewById(R.id.id_ll_supply_demand_edit);
        waitUntil(edit::isShown);
        click(edit);
        return start(SupplyDemandModificationActivity.class, nextStarted(d));
    }

    @Test
    public void editMyPostFromItsDetails() {
        profile("浙江省/温州市/龙湾区");
        // The seedPost arguments run: owner, supplyType, title, category, district, material; the
        // asserts in this test rely on that order.
        String id = server.seedPost(PHONE, "4", "求购球阀", "21", "浙江省/温州市/龙湾区", "铸铁");
        SupplyDemandModificationActivity a = edit(id);
        // A type "4" post opens with the purchase edit title, and category "21" is shown by its
        // second-level name.
        assertEquals("修改采购", text(a, R.id.title_middle_textview));
        assertEquals("浮动球阀", text(a, R.id.id_tv_classification));
        assertEquals(PHONE, text(a, R.id.id_et_contact_number));
        type(a, R.id.id_et_title, "求购球阀DN80");
        type(a, R.id.id_et_contacts, "张三");
        type(a, R.id.id_et_drift_diameter, "DN80");
        type(a, R.id.id_et_count, "3");
        pick(a, R.id.id_tv_count_unit, 2);

        click(a.findViewById(R.id.id_btn_release));
        waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = server.posts().get(0);
        assertEquals("求购球阀DN80", post.getString("title"));
        // Fields left untouched, such as category and material, keep their seeded values in the
        // update.
        assertEquals("21", post.getString("category"));
        assertEquals("铸铁", post.getString("material"));
        assertEquals("套", post.getString("unit"));
    }

    @Test
    public void everyFormRefusesInTheCodesOrderAndTakesAll() {
        profile("广东省/深圳市");
        // An all-empty seeded post makes the edit form start as empty as the two new forms.
        String id = server.seedPost(PHONE, "2", "", "", "", "");
        List<Activity> forms = Arrays.asList(start(SupplyReleaseActivity.class), start(DemandReleaseActivity.class), edit(id));
        for (Activity a : forms) {
            View release = a.findViewById(R.id.id_btn_release);
            String[] refusals = {"请输入产品！", "请选择分类！", "请选择材质！", "请选择通径！", "请输入数量！", "请选择数量单位！",
                    "请输入联系人！", "手机号格式不正确!", "请选择所在地区！"};
            Runnable[] mends = {() -> type(a, R.id.id_et_title, "阀"), () -> classify(a, 0), () -> pick(a, R.id.id_tv_material, 1),
                    () -> type(a, R.id.id_et_drift_diameter, "DN50"), () -> type(a, R.id.id_et_count, "1"),
                    () -> pick(a, R.id.id_tv_count_unit, 0), () -> type(a, R.id.id_et_contacts, "张三"),
                    () -> type(a, R.id.id_et_contact_number, PHONE), () -> pick(a, R.id.id_tv_district, 0)};
            // The forms prefill the contact and phone from the profile, so both are cleared here
            // for their refusals to appear.
            type(a, R.id.id_et_contacts, "");
            type(a, R.id.id_et_contact_number, "");
            for (int i = 0; i < refusals.length; i++) {
                click(release);
                assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
                mends[i].run();
            }
            click(release);
            // Once all nine fields are mended, the same click posts and the form finishes.
            waitUntil(a::isFinishing);
        }
        // Two new posts plus the edited seed make three, because the edit updates the seeded
        // record rather than adding one.
        assertEquals(3, server.posts().size());
        for (JSONObject post : server.posts()) {
            assertEquals("", post.getString("category"));
            // The profile has only a two-part district, and district row 0 completes it to the
            // three-part value asserted here.
            assertEquals("广东省/深圳市/罗湖区", post.getString("district"));
        }
    }


    /** Whether a form's wait dialog is still on screen. */
    static boolean waiting() {
        // Any showing RadishDialog counts, not only one opened by the current form.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof RadishDialog && d.isShowing()) return true;
        return false;
    }

    /** Taps release and waits for the toast; the wait dialog must be gone by then. */
    static void release(Activity a, String toast) {
        click(a.findViewById(R.id.id_btn_release));
        // Waits for the toast's exact text, not just for any toast.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(waiting());
    }

    /** Points the app's uploads at the stand-in's upload host (true) or at an address that is not there (false). */
    void uploadHost(boolean there) {
        // Appending "/away" points uploads at a path the server does not answer, so uploads fail
        // while the rest of the network still works.
        SharedPreferencesHelper.saveUploadAddress(server.uploadUrl() + (there ? "" : "/away"));
    }

    @Test
    public void aLostNetworkOrAFailedUploadIsToldFreesTheFormAndPostsNothing() throws Exception {
        profile("广东省/深圳市/南山区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String id = server.seedPost(PHONE, "4", "求购球阀", "21", "广东省/深圳市/南山区", "铸铁");
        List<Activity> forms = Arrays.asList(start(SupplyReleaseActivity.class), start(DemandReleaseActivity.class), edit(id));
        for (Activity a : forms) {
            // The titles "阀门0" to "阀门2" come from each form's position in the list.
            fill(a, "阀门" + forms.indexOf(a));
            type(a, R.id.id_et_contacts, "张三");
            // This count is taken before the failures, and every failed attempt below must leave
            // it unchanged.
            int posts = server.posts().size();
            network(false);
            // With the network off, release is refused before any upload starts.
            release(a, "网络不可用，请检查网络");
            network(true);

            click(a.findViewById(R.id.id_iv_video_url));
            picked(a, video());
            uploadHost(false);
            release(a, "视频上传失败");
            uploadHost(true);
            // The click starts while the upload host is reachable, and the host is broken right
            // after. The video upload gets through, and the cover upload that follows fails.
            assertTrue(a.findViewById(R.id.id_btn_release).performClick());
            uploadHost(false);
            waitUntil(() -> "视频封面上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(waiting());
            click(a.findViewById(R.id.id_iv_video_url));
            // Row 0 of the video's bottom list takes the video off the form, which is why every
            // final post has an empty videoUrl.
            row(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom), 0);

            click(tile(a, 0));
            picked(a, file("p1.png"), file("p2.png"));
            click(tile(a, 2));
            picked(a, file("p2.png"));
            // Picking p1 and p2 from tile 0, then p2 again from tile 2, leaves two grid items. The
            // final posts carry p2.png alone.
            assertEquals(2, count(a.findViewById(R.id.recyclerView)));
            release(a, "图片上传失败");
            assertFalse(a.isFinishing());
            assertEquals(posts, server.posts().size());
            // The seeded post keeps its old title, so the failed edit wrote nothing.
            assertEquals("求购球阀", server.posts().get(0).getString("title"));

            uploadHost(true);
            // With uploads restored, the same form now posts and finishes.
            click(a.findViewById(R.id.id_btn_release));
            waitUntil(a::isFinishing);
        }
        assertEquals(3, server.posts().size());
        for (JSONObject post : server.posts()) {
            assertTrue(post.getString("title").startsWith("阀门"));
            assertTrue(post.getString("pic").endsWith("p2.png") && post.getString("pic").split(",").length == 1);
            assertEquals("", post.getString("videoUrl"));
        }
    }

    @Test
    public void optionsNotLoadedLeaveTheirFieldsAloneAndThePressureRatingIsTyped() {
        profile("广东省/深圳市/南山区");
        String id = server.seedPost(PHONE, "4", "求购球阀", "21", "广东省/深圳市/南山区", "铸铁");
        SupplyDemandDetailsActivity d = start(SupplyDemandDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplyDemandDetailsActivity.class).putExtra("supplyId", id));
        View edit = d.findViewById(R.id.id_ll_supply_demand_edit);
        waitUntil(edit::isShown);
        click(edit);
        Intent editing = nextStarted(d);
        // The edit Intent is captured while the network is up, because the details screen needs it
        // to show the edit control. Every form then starts offline.
        network(false);
        DemandReleaseActivity demand = start(DemandReleaseActivity.class);
        List<Activity> forms = Arrays.asList(start(SupplyReleaseActivity.class), demand, start(SupplyDemandModificationActivity.class, editing));
        for (Activity a : forms) {
            // With no options loaded, taps on the media and industry fields must open nothing.
            click(a.findViewById(R.id.id_tv_applicable_media));
            click(a.findViewById(R.id.id_tv_applicable_industry));
        }
        type(demand, R.id.id_et_pressure_rating, "PN16");
        click(demand.findViewById(R.id.id_et_pressure_rating));
        // The pressure rating is typed rather than picked. assertNull shows that no AlertDialog
        // opened anywhere in this test, the taps above included.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("PN16", text(demand, R.id.id_et_pressure_rating));
    }

    @Test
    public void editingKeepsThePostsOwnRegion() {
        profile("广东省/深圳市/南山区");
        String id = server.seedPost(PHONE, "4", "求购球阀", "21", "浙江省/温州市/龙湾区", "铸铁");
        SupplyDemandModificationActivity a = edit(id);
        // The form shows the post's own city, not the profile's city.
        assertEquals("温州市", text(a, R.id.id_tv_city));
        type(a, R.id.id_et_contacts, "张三");
        type(a, R.id.id_et_drift_diameter, "DN80");
        type(a, R.id.id_et_count, "3");
        pick(a, R.id.id_tv_count_unit, 2);

        click(a.findViewById(R.id.id_btn_release));
        waitUntil(a::isFinishing);
        assertEquals("浙江省/温州市/龙湾区", server.posts().get(0).getString("district"));
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static void scrollToEnd(RecyclerView list) {
        waitUntil(() -> list.getChildCount() > 0);
        // Scrolling far past the last row reaches the end of the list, which in these tests loads
        // the next page.
        list.scrollBy(0, 100_000);
        settle();
    }

    static String title(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The + "" turns the CharSequence into a String.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_tv_supply_title)).getText() + "";
    }

    /** Taps the row and returns the details screen it opened, as an Intent. */
    static Intent open(Activity from, RecyclerView list, int position) {
        // Scrolling first lets RecyclerView bind a holder for a row that starts off screen.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        Intent next = nextStarted(from);
        assertEquals(SupplyDemandDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static void lists(View v, List<ListView> out) {
        // Collects ListViews in tree order without looking inside one, so the columns follow
        // layout order.
        if (v instanceof ListView) out.add((ListView) v);
        else for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens the filter row's popup and taps the rows named, one per column (a column waits for its rows). */
    static void filter(Activity a, int rowId, String... names) {
        click(a.findViewById(rowId));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> columns = new ArrayList<>();
        lists(popup.getContentView(), columns);
        for (int c = 0; c < names.length; c++) {
            ListView lv = columns.get(c);
            String name = names[c];
            // A column may load its rows only after the previous pick, hence a separate wait for
            // each column.
            waitUntil(() -> index(lv, name) >= 0);
            int i = index(lv, name);
            View row = lv.getAdapter().getView(i, null, lv);
            // Rows with their own click listener take the tap through performClick; otherwise the
            // list's item click runs.
            if (!row.performClick()) lv.performItemClick(row, i, i);
            settle();
        }
        // The pick in the last named column must close the popup.
        assertFalse(popup.isShowing());
    }

    static int index(ListView lv, String name) {
        // Returns -1 when no row's first text matches, which keeps the wait in filter polling.
        for (int i = 0; i < lv.getCount(); i++) if (name.equals(textOf(lv.getAdapter().getView(i, null, lv)))) return i;
        return -1;
    }

    static String textOf(View v) {
        // Follows first children down until it reaches a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString()
                : textOf(((ViewGroup) v).getChildAt(0));
    }

    @Test
    public void purchaseTabPagesFiltersSearchesAndOpensPosts() {
        // Eleven class "11" purchase posts, one purchase post in another region and material, and
        // one supply post the tab must not show. That leaves 12 rows: 10 on the first page and 12
        // after the next page loads.
        for (int i = 0; i < 11; i++) server.seedPost(OTHER, "4", "求购闸阀" + i, "11", "广东省/深圳市/南山区", "铸铁");
        server.seedPost(OTHER, "4", "求购球阀", "21", "浙江省/温州市/龙湾区", "碳钢");
        server.seedPost(OTHER, "2", "出售闸阀", "11", "广东省/深圳市/南山区", "铸铁");
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_demand));
        RecyclerView list = main.findViewById(R.id.id_recycler_view_demand_supply);
        waitUntil(() -> count(list) == 10);
        scrollToEnd(list);
        waitUntil(() -> count(list) == 12);

        click(main.findViewById(R.id.id_tv_search));
        // An empty search box is refused with a toast and no request.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        type(main, R.id.id_et_search, "球阀");
        click(main.findViewById(R.id.id_tv_search));
        waitUntil(() -> count(list) == 1);
        // The search text is cleared so that it does not narrow the filtered lists below.
        type(main, R.id.id_et_search, "");

        filter(main, R.id.id_rl_select_area, "浙江省", "温州市", "龙湾区");
        waitUntil(() -> count(list) == 1 && title(list, 0).equals("求购球阀"));
        filter(main, R.id.id_rl_select_area, "全国");
        filter(main, R.id.id_rl_select_classify, "闸阀", "明杆闸阀");
        // Class "11" matches the eleven gate-valve purchase posts, so the first page again shows
        // 10 rows.
        waitUntil(() -> count(list) == 10 && title(list, 0).startsWith("求购闸阀"));
        filter(main, R.id.id_rl_select_classify, "全部");
        filter(main, R.id.id_rl_select_material, "碳钢");
        waitUntil(() -> count(list) == 1);
        filter(main, R.id.id_rl_select_material, "全部");
        waitUntil(() -> count(list) == 10);
        // With every filter cleared, row 0 is the post seeded at index 11, the last purchase post
        // seeded.
        assertEquals(server.posts().get(11).getString("id"), open(main, list, 0).getStringExtra("supplyId"));

        // Nobody is signed in during this test, so release shows a dialog and starts no screen.
        click(main.findViewById(R.id.id_ll_btn_release));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(main));
    }

    @Test
    public void supplyMoreAndMyListsShowTheirPosts() {
        // The id that login returns is used as the owner of the user's own seeded posts.
        String mine = login("13800000001", "123456");
        for (int i = 0; i < 11; i++) server.seedPost(OTHER, "2", "出售闸阀" + i, "11", "广东省/深圳市/南山区", "铸铁");
        server.seedPost(mine, "2", "我的供应", "3", "广东省/深圳市/南山区", "铸铁");
        server.seedPost(mine, "4", "我的求购", "3", "广东省/深圳市/南山区", "铸铁");
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_home_supply_more));
        SupplyListActivity supply = start(SupplyListActivity.class, nextStarted(main));
        RecyclerView list = supply.findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> count(list) == 10);
        // Of the twelve supply posts, the user's own one is seeded last and appears first.
        assertEquals("我的供应", title(list, 0));
        scrollToEnd(list);
        waitUntil(() -> count(list) == 12);
        // Row 1 is OTHER's newest post, "出售闸阀10", which the collection list must show later.
        String collected = open(supply, list, 1).getStringExtra("supplyId");

        SupplyDemandDetailsActivity details = start(SupplyDemandDetailsActivity.class,
                new Intent(supply, SupplyDemandDetailsActivity.class).putExtra("supplyId", collected));
        waitUntil(() -> ((TextView) details.findViewById(R.id.id_tv_details_title)).getText().length() > 0);
        click(details.findViewById(R.id.id_ll_detail_collect));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        click(main.findViewById(R.id.id_ll_mine));
        int[] rows = {R.id.id_ll_mine_supply, R.id.id_ll_mine_demand, R.id.id_ll_mine_collection};
        Class<?>[] screens = {MySupplyListActivity.class, MyDemandListActivity.class, MyCollectionActivity.class};
        // titles[i] is the only row expected in the list opened from rows[i].
        String[] titles = {"我的供应", "我的求购", "出售闸阀10"};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            Intent intent = nextStarted(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity my = start((Class<Activity>) screens[i], intent);
            RecyclerView mineList = my.findViewById(R.id.id_recycler_view_page_list);
            waitUntil(() -> count(mineList) == 1);
            assertEquals(titles[i], title(mineList, 0));
            // Each row must also open the details screen, which open asserts.
            open(my, mineList, 0);
        }
    }
}
