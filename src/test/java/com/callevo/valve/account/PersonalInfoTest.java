/*
 * Profile editing in PersonalInfoActivity. The first test reaches the screen from the
 * incomplete-profile prompt on release and fills name, company, identity and a three-level area.
 * Its avatar path runs from the permission request to the picker result to a 200×200 crop in
 * ClippingViewActivity to the upload, and a successful save lets release through. The other tests
 * check the order of the save checks, avatar deletion, offline and server-down failures, and the
 * refusal to save over a profile that never loaded. The static helpers pick from a bottom list,
 * choose an area from an AlertDialog, tap a view by its text, and wait for OkHttp; requestsDone is
 * also used by ForgetPasswordTest.
 */
package com.callevo.valve.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.other.ClippingViewActivity;
import com.callevo.valve.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.valve.ui.activity.user.PersonalInfoActivity;
import com.radish.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zxw.mediapicker.manager.MediaPickerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Dispatcher;

public class PersonalInfoTest extends AppTestCase {

    /** Waits until no request is under way, then lets their answers run. */
    static void requestsDone() {
        // Both running and queued calls on OkHttpUtils' client are counted, since a call that is
        // waiting for a slot is not yet running.
        Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        // Reply callbacks run on the main looper, so idling it after the wait lets the UI reflect
        // the replies; idling before the wait would find nothing yet posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches with equals against getItemAtPosition, so the adapter items must be the strings
     * themselves. The click passes a null view and the position as id, and a missing item fails
     * the test with its name.
     */
    private static void pick(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Area pickers are AlertDialogs with plain item lists. The name's index in those items is
     * clicked, and an absent name fails with the name as the message.
     */
    private static void pickArea(Activity activity, int id, String name) {
        click(activity.findViewById(id));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int i = Arrays.asList(shadowOf(dialog).getItems()).indexOf(name);
        assertTrue(name, i >= 0);
        shadowOf(dialog).clickOnItem(i);
    }

    /** Taps the view under root that shows the text (dialogs whose buttons have no id). */
    private static void tapText(View root, String text) {
        // The search goes on through every child even after a match, so every TextView under root
        // that shows the text gets clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            click(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static void grantMedia(Activity activity) {
        // Grants READ_MEDIA_IMAGES on the shadow application, so later permission checks find it
        // granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void completingMyProfileLetsMePublish() throws Exception {
        acceptAgreement();
        login("13800000011", "secret1");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_mine));
        click(main.findViewById(R.id.id_rl_release));
        click(main.findViewById(R.id.id_ll_release_supply));
        // A logged-in user with an empty profile gets the incomplete-profile dialog here. Its
        // button has no id, so it is tapped by its text.
        Dialog incomplete = ShadowDialog.getLatestDialog();
        tapText(incomplete.getWindow().getDecorView(), "去完善");
        Intent toInfo = nextStarted(main);
        assertEquals(PersonalInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        PersonalInfoActivity info = start(PersonalInfoActivity.class, toInfo);
        // Reached from that prompt, the screen is titled "complete profile"; started directly in
        // the next test, it shows "my profile".
        assertEquals("完善资料", ((TextView) info.findViewById(R.id.title_middle_textview)).getText().toString());
        // Waits for the profile load first, because a loaded profile fills these same fields (see
        // the third test) and could overwrite what is typed next.
        requestsDone();

        ((EditText) info.findViewById(R.id.id_et_member_name)).setText("张三");
        ((EditText) info.findViewById(R.id.id_et_corporate_name)).setText("温州阀门厂");
        click(info.findViewById(R.id.id_ll_identity));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom), "经销商");
        pickArea(info, R.id.id_tv_province, "浙江省");
        pickArea(info, R.id.id_tv_city, "温州市");
        pickArea(info, R.id.id_tv_district, "鹿城区");

        // The avatar: the media permission is asked for first, then the picker, then the crop.
        click(info.findViewById(R.id.id_iv_head_portrait));
        // The first intent started is the system permission prompt, which is discarded.
        nextStarted(info); // the system's permission prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        grantMedia(info);
        // The permission result is delivered by hand. A new int array is all zeros, which equals
        // PERMISSION_GRANTED for each permission asked.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent picker = nextStarted(info);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A 300×200 JPEG written to the cache stands as the picked image.
        File picked = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MediaPickerManager.EXTRA_SELECTED_PATHS, new ArrayList<>(Arrays.asList(picked.getPath()))));
        Intent toClip = nextStarted(info);
        assertEquals(ClippingViewActivity.class.getName(), toClip.getComponent().getClassName());
        ClippingViewActivity clip = start(ClippingViewActivity.class, toClip);
        waitUntil(() -> ((ImageView) clip.findViewById(R.id.id_iv_clipping)).getDrawable() != null);
        click(clip.findViewById(R.id.id_btn_clipping_sure));
        waitUntil(clip::isFinishing);
        // ClippingViewActivity answers with result code 666 and the same "news" path it was given.
        // The file now holds a square, and here the 300×200 pick comes back 200×200.
        assertEquals(666, shadowOf(clip).getResultCode());
        Intent clipped = shadowOf(clip).getResultIntent();
        assertEquals(toClip.getStringExtra("news"), clipped.getStringExtra("news"));
        byte[] square = Files.readAllBytes(new File(clipped.getStringExtra("news")).toPath());
        Bitmap avatar = BitmapFactory.decodeByteArray(square, 0, square.length);
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        // Hands the crop result to the profile screen as if ClippingViewActivity had returned.
        shadowOf(info).receiveResult(toClip, 666, clipped);

        click(info.findViewById(R.id.id_btn_preservation));
        waitUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.user("13800000011");
        assertEquals("张三", user.getString("name"));
        assertEquals("温州阀门厂", user.getString("companyName"));
        assertEquals("经销商", user.getString("userType"));
        // The three area levels are joined with "/" into one district field.
        assertEquals("浙江省/温州市/鹿城区", user.getString("district"));
        // The stored avatar URL equals the server's whole upload list, so exactly one file was
        // uploaded.
        assertEquals(server.uploads(), Arrays.asList(user.getString("avatarUrl")));
        assertEquals("13800000011", SPUtils.get(info, "phone", ""));
        TextView name = main.findViewById(R.id.id_tv_mine_name);
        waitUntil(() -> "张三".contentEquals(name.getText()));
        // With the profile complete, release now goes straight to SupplyReleaseActivity instead of
        // the prompt.
        click(main.findViewById(R.id.id_rl_release));
        click(main.findViewById(R.id.id_ll_release_supply));
        assertEquals(SupplyReleaseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theSaveChecksRunInOrder() {
        login("13800000012", "secret1");
        // A preset avatar keeps the avatar check from failing, so the toasts below show only the
        // other checks in order.
        server.setProfile("13800000012", "avatarUrl", server.uploadUrl() + "/files/1/a.jpg");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        assertEquals("我的资料", ((TextView) info.findViewById(R.id.title_middle_textview)).getText().toString());
        requestsDone();
        View save = info.findViewById(R.id.id_btn_preservation);
        click(save);
        assertEquals("请填写真实姓名!", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.id_et_member_name)).setText("李四");
        click(save);
        assertEquals("请选择身份!", ShadowToast.getTextOfLatestToast());
        click(info.findViewById(R.id.id_tv_identity));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom), "生产厂家");
        click(save);
        assertEquals("请选择省!", ShadowToast.getTextOfLatestToast());
        click(info.findViewById(R.id.id_tv_city));
        // Tapping city before any province gives a toast instead of a picker; district behaves the
        // same without a city.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        pickArea(info, R.id.id_tv_province, "浙江省");
        click(save);
        assertEquals("请选择市!", ShadowToast.getTextOfLatestToast());
        click(info.findViewById(R.id.id_tv_district));
        assertEquals("请先选择市区", ShadowToast.getTextOfLatestToast());
        pickArea(info, R.id.id_tv_city, "杭州市");
        click(save);
        assertEquals("请选择区或县!", ShadowToast.getTextOfLatestToast());
        // A province chosen again clears the city and the district.
        pickArea(info, R.id.id_tv_province, "江苏省");
        // Choosing a province again made save stop at the city again, because the city and
        // district were cleared.
        click(save);
        assertEquals("请选择市!", ShadowToast.getTextOfLatestToast());
        // None of the failed saves reached the server; the name there is still empty.
        assertEquals("", server.user("13800000012").getString("name"));
    }

    @Test
    public void aLoadedProfileCanDropItsAvatarAndAFailedSaveSaysSo() {
        login("13800000013", "secret1");
        // The seeded district is split back into its levels, so the city and district pickers show
        // their parts after load.
        String[][] profile = {{"name", "王五"}, {"userType", "经销商"}, {"district", "浙江省/温州市/鹿城区"},
                {"companyName", "阀门厂"}, {"avatarUrl", server.uploadUrl() + "/files/1/a.jpg"}};
        for (String[] f : profile) server.setProfile("13800000013", f[0], f[1]);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        requestsDone();
        assertEquals("王五", ((TextView) info.findViewById(R.id.id_et_member_name)).getText().toString());
        assertEquals("经销商", ((TextView) info.findViewById(R.id.id_tv_identity)).getText().toString());
        assertEquals("温州市", ((TextView) info.findViewById(R.id.id_tv_city)).getText().toString());
        assertEquals("鹿城区", ((TextView) info.findViewById(R.id.id_tv_district)).getText().toString());

        grantMedia(info);
        click(info.findViewById(R.id.id_ll_head_portrait));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom);
        // With the permission already granted, the avatar row opens a two-item menu: delete or
        // update.
        assertEquals(2, choices.getCount());
        pick(choices, "删除头像");
        click(info.findViewById(R.id.id_btn_preservation));
        // With the avatar deleted, the avatar check is the only one left to fail on save.
        assertEquals("请选择头像!", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.id_ll_head_portrait));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom), "更新头像");
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(info).getAction());

        // A fresh instance gets a fully loaded profile, so only the network can make its save
        // fail.
        info = start(PersonalInfoActivity.class);
        requestsDone();
        network(false);
        click(info.findViewById(R.id.id_btn_preservation));
        // Offline, save is refused at once with a toast, and no dialog is left showing.
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        network(true);
        server.stop();
        click(info.findViewById(R.id.id_btn_preservation));
        // Against a stopped server the request fails, the failure toast shows, and the screen
        // stays open.
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aProfileThatDidNotLoadIsNotSavedOver() throws Exception {
        login("13800000014", "secret1");
        // With the saved token replaced, the profile request made on start yields no profile, and
        // the save below must refuse to write over it.
        SPUtils.put(JGApplication.context, "token", "expired");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        requestsDone();
        ((EditText) info.findViewById(R.id.id_et_member_name)).setText("赵六");
        click(info.findViewById(R.id.id_ll_identity));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_list_bottom), "经销商");
        pickArea(info, R.id.id_tv_province, "浙江省");
        pickArea(info, R.id.id_tv_city, "温州市");
        pickArea(info, R.id.id_tv_district, "鹿城区");
        File cropped = new File(info.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers a crop result directly, in the same form ClippingViewActivity returned it in
        // the first test (code 666, path in "news"), which skips the picker flow.
        info.onActivityResult(PersonalInfoActivity.PICTURE_CROPPING_CODE, 666, new Intent().putExtra("news", cropped.getPath()));
        click(info.findViewById(R.id.id_btn_preservation));
        // settle gives any request time to run before the toast and the server are checked.
        settle();
        assertEquals("资料未加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals("", server.user("13800000014").getString("name"));
    }
}
