/*
 * A circle post is built from text, either up to 6 pictures or one video, and a three-level area.
 * Picker results arrive in onActivityResult, sorted by request code. Area choices arrive through
 * the AreaUntil callbacks, which also fill the area from the stored profile on start. Publishing
 * is an asynchronous chain: optional video upload, then optional picture upload, then the form
 * post, with each callback starting the next step. A wait dialog stays up until done() closes it.
 */
package com.callevo.valve.ui.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.ImagePickerAdapter;
import com.callevo.valve.adapter.circle.CircleListEventHelper;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.utlis.SavePhotoUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.dialog.BaseShowDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;
import com.zxw.mediapicker.item.MediaItem;
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布圈子：文字内容，最多 6 张图片或一个视频，所在地区。Submitting uploads the video or the pictures, then posts
 * /circle/add; on success the circle lists reload and the page closes.
 */
public class CircleReleaseActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener {
    /**
     * One limit serves both the adapter's grid and the picker's maximum selection.
     */
    private static final int maxPhotoCount = 6;
    /**
     * The two request codes tell picture results from video results in onActivityResult, so they
     * must differ.
     */
    private static final int REQUEST_CODE_CHOOSE = 236;
    private static final int CIRCLE_PICKER_VIDEO = 237;

    private EditText mEtContent;
    private ImageView mIvVideoUrl;
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvDistrict;
    private ImagePickerAdapter adapter;
    private MediaPermissionManager permissionManager;
    private AreaUntil areaUntil;
    /**
     * The area names start empty; add() leaves empty city or county parts out of the district.
     */
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";
    /** The chosen pictures' local paths, and the picker items the picker reopens with. */
    private final ArrayList<String> mPicList = new ArrayList<>();
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * A chosen video blocks picture picking in pick(), and its presence decides whether release()
     * uploads first.
     */
    private File videoFile;
    /**
     * Filled by the video upload and sent by add(); release() resets it so a later attempt never
     * reuses an older URL.
     */
    private String videoUrl = "";
    /**
     * Opened in release() and closed in done(); every end of the publish chain goes through
     * done().
     */
    private RadishDialog radishDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mEtContent = findViewById(R.id.circle_release_content_et);
        mIvVideoUrl = findViewById(R.id.id_iv_video_url);
        mTvProvince = findViewById(R.id.id_tv_province);
        mTvCity = findViewById(R.id.id_tv_city);
        mTvDistrict = findViewById(R.id.id_tv_district);
        permissionManager = new MediaPermissionManager(this);
        areaUntil = new AreaUntil(mActivity);
        // The profile's district, "province/city/county".
        String[] split = ((String) SPUtils.get(JGApplication.context, "district", "")).split("/");
        OnProvinceClickListener(split[0], "");
        OnCityClickListener(split.length > 1 ? split[1] : "", "");
        OnCountyClickListener(split.length > 2 ? split[2] : "", "");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布圈子")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The adapter is given mPicList, and setImages() later refreshes it from the same list.
        adapter = new ImagePickerAdapter(this, mPicList, maxPhotoCount);
        adapter.setOnItemClickListener((view, position) -> {
            // Only a tap reported as ImagePickerAdapter.IMAGE_ITEM_ADD opens the picture picker;
            // taps on chosen pictures do nothing here.
            if (position == ImagePickerAdapter.IMAGE_ITEM_ADD) {
                pick(true);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
        // All five views route to onViewClicked, which branches on the view id.
        for (View view : new View[]{mIvVideoUrl, mTvProvince, mTvCity, mTvDistrict, findViewById(R.id.id_btn_release)}) {
            view.setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the manager can settle the request made in pick().
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    /** Opens the picker for pictures (image true) or one video; pictures and a video do not go together. */
    private void pick(boolean image) {
        // With a video chosen, pick(true) only toasts. With any picture chosen, pick(false) only
        // toasts.
        if (image ? videoFile != null : !mPicList.isEmpty()) {
            ToastUtil.showShort(mActivity, "图片和视频只能选择一种");
            return;
        }
        permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Pictures allow several items, up to 6; a video allows one. items is empty on the
                // video path, because pick(false) gets this far only when no pictures are chosen,
                // and items is kept in step with mPicList.
                MediaPickerManager.with(mActivity).multiSelect(image).showImage(image).showVideo(!image)
                        .maxSelectCount(image ? maxPhotoCount : 1).preselected(items)
                        .start(image ? REQUEST_CODE_CHOOSE : CIRCLE_PICKER_VIDEO);
            }

            @Override
            public void onPermissionDenied() {
                // A denial sends the user to the app's permission settings.
                Permissions.gotoPermissionSettings(mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
        // A cancelled picker gives no paths and keeps the earlier choice.
        if (paths.isEmpty()) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // The picker returns the whole selection.
            mPicList.clear();
            items.clear();
            // Each path is also kept as a MediaItem so the next picker opens with the current
            // pictures preselected.
            for (String path : paths) {
                mPicList.add(path);
                items.add(new MediaItem(path));
            }
            adapter.setImages(mPicList);
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first path is used, replacing any earlier video, and its thumbnail goes
            // onto the video button.
            videoFile = new File(paths.get(0));
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // A city needs a province first, and a district needs a city, because AreaUntil
                // lists them by parent name.
                if (TextUtils.isEmpty(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            case R.id.id_iv_video_url:
                pick(false);
                break;
            case R.id.id_btn_release:
                release();
                break;
        }
    }

    /** Uploads the video, then the pictures, then posts the circle; each step starts the next. */
    private void release() {
        String content = mEtContent.getText().toString().trim();
        // The guards all run before the dialog opens, so these early returns need no done().
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入内容");
            return;
        }
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
        videoUrl = "";
        if (videoFile == null) {
            uploadPictures(content);
            return;
        }
        // The upload callbacks treat code 1 as success, unlike the API's "000". Only the first
        // returned URL becomes videoUrl.
        SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {
            if (1 == bean.getCode()) {
                videoUrl = bean.getUrl().getHttps().get(0);
                uploadPictures(content);
            } else {
                done("视频上传失败");
            }
        });
    }

    private void uploadPictures(String content) {
        // Without pictures the post goes out with pic "", which add() then leaves out.
        if (mPicList.isEmpty()) {
            add(content, "");
            return;
        }
        List<File> fileList = new ArrayList<>();
        for (String path : mPicList) {
            fileList.add(new File(path));
        }
        SavePhotoUtils.savePhotoMore(mActivity, "/circle/chart", fileList, bean -> {
            if (1 == bean.getCode()) {
                // The uploaded URLs are joined with commas; two uploads u1 and u2 give "u1,u2".
                add(content, TextUtils.join(",", bean.getUrl().getHttps()));
            } else {
                done("图片上传失败");
            }
        });
    }

    private void done(String message) {
        // Ends the chain: the dialog opened in release() closes before the message shows.
        radishDialog.dismiss();
        ToastUtil.showShort(mActivity, message);
    }

    /** POST /circle/add: title, pic (left out without pictures), videoUrl and district ("province/city/county"). */
    private void add(String content, String pic) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", content);
        if (StringUtils.isNotEmpty(pic)) {
            hashMap.put("pic", pic);
        }
        hashMap.put("videoUrl", videoUrl);
        // For example, province P with city C and county D gives "P/C/D", and P alone gives "P".
        hashMap.put("district", mProviceName + (mCityName.isEmpty() ? "" : "/" + mCityName) + (mCountyName.isEmpty() ? "" : "/" + mCountyName));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/add")).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                done("圈子发布失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean resultBean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown whatever the code. Only "000" notifies the circle
                // lists and closes the page.
                done(resultBean.getMessage());
                if ("000".equals(resultBean.getCode())) {
                    EventBus.getDefault().post(new CircleRefreshBus(CircleListEventHelper.REFRESH_LIST, ""));
                    finish();
                }
            }
        });
    }

    /** A new province clears the city and county; a new city clears the county. */
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        // Lower levels are cleared by calling their handlers with empty names before this level is
        // set. So province → city("") → county("").
        OnCityClickListener("", "");
        mProviceName = provinceName.trim();
        mTvProvince.setText(mProviceName);
    }

    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        OnCountyClickListener("", "");
        mCityName = cityName.trim();
        mTvCity.setText(mCityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        // Names are trimmed before they are shown or sent in the district.
        mCountyName = countyName.trim();
        mTvDistrict.setText(mCountyName);
    }
}
