/*
 * Tests the circle tab and the screens reached from it. These cover paged loading, search, the
 * area filter popup, release behind login and profile checks with picture upload, and a post row's
 * pictures, share, collect and comment actions. They also cover deleting from My circles and how
 * CircleListViewHolder handles a rebind while comments are still loading. Dialogs and popups here
 * lack usable ids, so helpers locate views by their text or by child index. The fields main and
 * circles are set by openCircleTab, rowOnTheMainScreen and firstRow, so one of these must run
 * before a test calls nextStarted(main) or row(circles, …).
 */
package com.callevo.valve.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.AppTestCase;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.adapter.circle.CircleListViewHolder;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.entity.circle.CircleCommentBean;
import com.callevo.valve.ui.activity.circle.CircleReleaseActivity;
import com.callevo.valve.ui.activity.mine.MyCircleListActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.ui.activity.other.ImagePreActivity;
import com.callevo.valve.ui.fragment.mine.CircleFragment;
import com.callevo.valve.config.JGApplication;
import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zxw.mediapicker.manager.MediaPickerManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CircleTest extends AppTestCase {
    /**
     * Set by openCircleTab and rowOnTheMainScreen; tests read it to collect the intents the
     * activity started.
     */
    private MainActivity main;
    /**
     * Set only by firstRow, for the tests that act on the tab's rows after that call.
     */
    private RecyclerView circles;

    /** Starts the app and opens the circle tab; returns the tab's page. */
    private View openCircleTab() {
        acceptAgreement();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_circle));
        // The circle fragment is looked up among the activity's fragments after the tab click;
        // none means the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) return f.getView();
        }
        throw new AssertionError("no circle tab");
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.id_recycler_view_circle_list);
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only once data has arrived and the position is laid out. Off-screen
        // positions stay null, so callers scroll there first, as the paging test does.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog is showing and shows the text. */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog has been shown yet, which counts as not showing.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The view showing the text, or null. */
    private static View find(View v, String text) {
        // A depth-first search that stops at the first match, unlike tapText in PersonalInfoTest,
        // which clicks every match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTabPagesSearchesAndFiltersByArea() {
        // 11 Beijing posts plus 1 Hebei post make 12, and the first page shows 10, so scrolling to
        // the end must load the last 2.
        for (int i = 0; i < 11; i++) server.seedCircle("13800000010", "北京阀门" + i, "北京市/北京市/朝阳区", "");
        server.seedCircle("13800000011", "石家庄阀门", "河北省/石家庄市/长安区", "");
        server.seedNotice("3", "圈子快报");
        // The tab's advertisement strip and notice list each show once these are seeded.
        server.seedAd("3", "http://127.0.0.1/ad.png", "圈子广告", "");
        View page = openCircleTab();
        RecyclerView list = list(page);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        waitUntil(() -> page.findViewById(R.id.id_recycler_view_circle_advertisement_list).getVisibility() == View.VISIBLE);
        RecyclerView notices = page.findViewById(R.id.id_tv_old_express_news);
        waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 1);

        // Scrolling far past the end triggers loading the next page.
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // The first post seeded appears at the last position, 11, so the list shows newest first.
        assertEquals("北京阀门0", text(row(list, 11), R.id.id_tv_content));

        click(page.findViewById(R.id.id_tv_search));
        // A search with an empty box is refused by a toast.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.id_et_search)).setText("石家庄");
        click(page.findViewById(R.id.id_tv_search));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Emptying the box and pulling to refresh clears the search.
        ((EditText) page.findViewById(R.id.id_et_search)).setText("");
        ((SmartRefreshLayout) page.findViewById(R.id.id_smart_refresh_layout_circle_list)).autoRefresh();
        // After a refresh with the box emptied, the full first page of 10 returns, so the search
        // term was dropped.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // The area menu: a province, then its "全部" city; 全国 takes the filter off.
        click(page.findViewById(R.id.id_tv_address));
        // The popup's first child holds the province list and the city list side by side. Province
        // position 3 is Hebei, as the label check shows, and city position 0 is the "all" entry.
        ViewGroup columns = (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
        ListView provinces = (ListView) columns.getChildAt(0);
        provinces.performItemClick(null, 3, 3);
        ((ListView) columns.getChildAt(1)).performItemClick(null, 0, 0);
        assertEquals("河北省", text(page, R.id.id_tv_address));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("河北省/石家庄市/长安区", text(row(list, 0), R.id.id_tv_address));
        // The popup closes after a choice, so opening it again below shows it anew.
        waitUntil(() -> !popup().isShowing());
        click(page.findViewById(R.id.id_tv_address));
        // Province position 0 is the whole country, which removes the filter and brings back the
        // page of 10.
        provinces.performItemClick(null, 0, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Writes a 4×4 PNG to the cache and returns its absolute path, the form the picker returns.
     */
    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void releaseNeedsLoginAndProfileThenUploadsAndTheTabReloads() throws Exception {
        View page = openCircleTab();
        View release = page.findViewById(R.id.id_ll_btn_release);
        click(release);
        // Logged out, release shows a dialog asking to log in first.
        assertTrue(dialogShows("请先登录/注册了再发布信息。"));
        login("13800000020", "pw");
        click(release);
        assertTrue(dialogShows("您的资料还未完善，请先完善资料。"));
        // Logged in but with an empty profile, release shows a dialog and starts no screen.
        assertEquals(null, nextStarted(main));
        for (String key : new String[]{"name", "avatarUrl", "userType"}) SPUtils.put(main, key, "x");
        SPUtils.put(main, "district", "河北省/石家庄市/长安区");
        click(release);
        Intent intent = nextStarted(main);
        assertEquals(CircleReleaseActivity.class.getName(), intent.getComponent().getClassName());

        CircleReleaseActivity activity = start(CircleReleaseActivity.class, intent);
        click(activity.findViewById(R.id.id_btn_release));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        settle();
        // Grid position 0 is the add tile, and the permission is granted first so the tap goes
        // straight to the picker.
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>(List.of(image("a.png"), image("b.png")));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MediaPickerManager.EXTRA_SELECTED_PATHS, paths));
        // Two picked pictures give three grid items, one more than the number of pictures.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(activity.findViewById(R.id.id_iv_video_url));
        // Once pictures are chosen, choosing a video is refused with a toast.
        assertEquals("图片和视频只能选择一种", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.circle_release_content_et)).setText("新阀门到货");
        click(activity.findViewById(R.id.id_btn_release));
        waitUntil(activity::isFinishing);
        JSONObject circle = server.circles().get(0);
        assertEquals("新阀门到货", circle.getString("title"));
        assertEquals("河北省/石家庄市/长安区", circle.getString("district"));
        // The post's picture URLs are stored comma-joined, one for each picked image.
        assertEquals(2, circle.getString("pic").split(",").length);
        RecyclerView list = list(page);
        // After release the tab reloads and shows the new post first.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新阀门到货", text(row(list, 0), R.id.id_tv_content));
    }

    /** The circle tab with the seeded posts loaded; returns its first row. */
    private View firstRow(int count) {
        circles = list(openCircleTab());
        waitUntil(() -> circles.getAdapter().getItemCount() == count);
        return row(circles, 0);
    }

    @Test
    public void aPostShowsItsPicturesAndATapOpensThePreview() {
        server.seedCircle("13800000030", "带图的动态", "北京市/北京市/朝阳区", "http://127.0.0.1/1.png,http://127.0.0.1/2.png");
        View row = firstRow(1);
        // The poster's phone is masked to its first 3 and last 4 digits: 13800000030 becomes
        // 138****0030.
        assertEquals("138****0030", text(row, R.id.id_tv_name));
        assertEquals("北京市/北京市/朝阳区", text(row, R.id.id_tv_address));
        assertEquals("(0)", text(row, R.id.id_tv_collect_num));
        // On the public list, a post's delete control is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.id_ll_delete).getVisibility());
        RecyclerView pictures = row.findViewById(R.id.id_recycler_view_picture);
        click(row(pictures, 1));
        Intent preview = nextStarted(main);
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the second picture opens the preview at index 1 with the full URL list split
        // from the comma string.
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        assertEquals(List.of("http://127.0.0.1/1.png", "http://127.0.0.1/2.png"), preview.getStringArrayListExtra("imageList"));
    }

    @Test
    public void sharingAPostOpensTheShareScreen() {
        server.seedCircle("13800000031", "分享的动态", "", "");
        click(firstRow(1).findViewById(R.id.id_ll_share));
        Intent share = nextStarted(main);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The post's text is passed to the share screen as its description.
        assertEquals("分享的动态", share.getStringExtra("shareDesc"));
    }

    @Test
    public void collectingNeedsLoginAndTogglesThePost() {
        server.seedCircle("13800000032", "收藏的动态", "", "");
        View row = firstRow(1);
        click(row.findViewById(R.id.id_ll_collect));
        // Logged out, collecting shows a login dialog instead of a request.
        assertTrue(dialogShows("请先登录/注册了再收藏信息。"));
        login("13800000033", "pw");
        click(row.findViewById(R.id.id_ll_collect));
        waitToast("收藏成功");
        // The same row's count moves from (0) to (1) and back as the collect state toggles.
        waitUntil(() -> "(1)".equals(text(row, R.id.id_tv_collect_num)));
        click(row.findViewById(R.id.id_ll_collect));
        waitToast("已取消收藏");
        waitUntil(() -> "(0)".equals(text(row, R.id.id_tv_collect_num)));
    }

    @Test
    public void commentingChecksTheTextThenReloadsThePostsComments() {
        server.seedCircle("13800000040", "评论的动态", "", "");
        click(firstRow(1).findViewById(R.id.id_ll_comment));
        assertTrue(dialogShows("请先登录/注册了再评论信息。"));
        login("13800000041", "pw");
        click(row(circles, 0).findViewById(R.id.id_ll_comment));
        PopupWindow box = popup();
        // The comment popup holds the input as its first child and the send button as its second.
        EditText input = (EditText) ((ViewGroup) box.getContentView()).getChildAt(0);
        View send = ((ViewGroup) box.getContentView()).getChildAt(1);
        click(send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // 51 characters is over the 50-character limit, so the popup stays open.
        input.setText("阀".repeat(51));
        click(send);
        assertEquals("评论最多为50字！", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        input.setText("好阀门");
        click(send);
        assertFalse(box.isShowing());
        waitToast("评论成功");
        assertEquals("好阀门", server.comments().get(0).getString("content"));
        // After a comment, the post's count and its comment list reload; each comment line ends
        // with "：" and the content.
        waitUntil(() -> "(1)".equals(text(row(circles, 0), R.id.id_tv_comment_num)));
        RecyclerView comments = row(circles, 0).findViewById(R.id.id_recycler_view_circle_comment);
        assertTrue(text(row(comments, 0), R.id.id_tv_circle_item_comment).endsWith("：好阀门"));
    }

    @Test
    public void myCirclesListsOnlyMyPostsAndDeletesOneAfterConfirming() {
        server.seedCircle("13800000050", "我的动态一", "", "");
        server.seedCircle("13800000050", "我的动态二", "", "");
        server.seedCircle("13800000051", "别人的动态", "", "");
        login("13800000050", "pw");
        acceptAgreement();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_mine));
        // The user type loads after the Mine tab opens, and the test waits for it before tapping
        // My circles.
        waitUntil(() -> JGApplication.getUserTypeBean() != null);
        click(main.findViewById(R.id.id_ll_mine_circle));
        MyCircleListActivity mine = start(MyCircleListActivity.class, nextStarted(main));
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_page_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        // Only the user's own two posts are listed, newest first.
        assertEquals("我的动态二", text(row, R.id.id_tv_content));
        click(row.findViewById(R.id.id_ll_delete));
        assertTrue(dialogShows("确定要删除这条圈子吗？"));
        // The confirm dialog's delete button is found by its text.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        waitToast("删除成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Sorting the titles makes the check independent of the order of the server's list.
        assertEquals(List.of("别人的动态", "我的动态一"),
                server.circles().stream().map(c -> c.getString("title")).sorted().toList());
    }
    /** A circle row as the list builds it, shown on the main screen; the posts are bound to it by hand. */
    private CircleListViewHolder rowOnTheMainScreen() {
        acceptAgreement();
        main = start(MainActivity.class);
        ViewGroup content = main.findViewById(android.R.id.content);
        // Inflating against content without attaching gives the row its layout params, and addView
        // then puts it in the activity's window.
        View item = LayoutInflater.from(main).inflate(R.layout.item_layout_circle_list, content, false);
        content.addView(item);
        // No adapter is involved: each test binds posts with setEntityView, as the list would when
        // it reuses this row.
        return new CircleListViewHolder(item);
    }

    /** A post with a comment count and the comments sent with it (null: none sent, so the row fetches them). */
    private static CircleBean post(String id, String countComment, List<CircleCommentBean> comments) {
        CircleBean post = new CircleBean();
        post.setId(id);
        post.setUserId("u1");
        post.setTitle("动态" + id);
        // The comment count is a string, and comments may be null, which makes the row fetch them.
        post.setCountComment(countComment);
        post.setComments(comments);
        return post;
    }

    private static CircleCommentBean comment(String name, String content) {
        CircleCommentBean comment = new CircleCommentBean();
        comment.setUserName(name);
        comment.setContent(content);
        return comment;
    }

    @Test
    public void aReusedRowShowsNoneOfThePreviousPostsComments() {
        CircleListViewHolder row = rowOnTheMainScreen();
        RecyclerView comments = row.itemView.findViewById(R.id.id_recycler_view_circle_comment);
        row.setEntityView(post("a", "1", List.of(comment("张三", "上一条的评论"))));
        // The first bind, with one comment sent along, fills the row's comment list.
        assertEquals(1, comments.getAdapter().getItemCount());
        row.setEntityView(post("b", "2", List.of()));
        settle();
        // After rebinding to a post whose list is empty, the previous post's comment must not
        // show, whether the adapter is dropped or emptied.
        assertTrue(comments.getAdapter() == null || comments.getAdapter().getItemCount() == 0);
    }

    @Test
    public void commentsFetchedForAPostTheRowNoLongerShowsAreDropped() throws Exception {
        String phone = "13800000060";
        String a = server.seedCircle(phone, "先绑定的动态", "", "");
        login(phone, "pw");
        // Adds a comment to post a directly over HTTP with the user's token, outside the app, so
        // the row's fetch for a finds one.
        try (okhttp3.Response ignored = new OkHttpClient().newCall(new Request.Builder()
                .url(server.apiUrl() + "/circle/comment/add").header("Authorization", "bearer" + server.token(phone))
                .post(new FormBody.Builder().add("circleId", a).add("content", "旧动态的评论").build()).build()).execute()) {
            assertEquals(1, server.comments().size());
        }
        CircleListViewHolder row = rowOnTheMainScreen();
        RecyclerView comments = row.itemView.findViewById(R.id.id_recycler_view_circle_comment);
        // Binding a with null comments starts a fetch, and the row is rebound to b before that
        // answer is handled. After settle, only b's comment is shown, so the late answer for a is
        // dropped.
        row.setEntityView(post(a, "1", null));
        row.setEntityView(post("b", "1", List.of(comment("李四", "新动态的评论"))));
        settle();
        assertEquals(1, comments.getAdapter().getItemCount());
        assertTrue(text(row(comments, 0), R.id.id_tv_circle_item_comment).endsWith("：新动态的评论"));

        // A reply with an error code and no data leaves the row as it is.
        answerWithAnErrorCode("/circle/comment/getList");
        // With the comment list path answering an error code, rebinding to a must leave the
        // comment section visible.
        row.setEntityView(post(a, "1", null));
        settle();
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.id_ll_circle_comment).getVisibility());
    }
}
