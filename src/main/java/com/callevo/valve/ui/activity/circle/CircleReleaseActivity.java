package com.callevo.valve.ui.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.ImagePickerAdapter;
import com.callevo.valve.adapter.circle.CircleListEventHelper;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.ui.activity.other.PlusImageActivity;
import com.callevo.valve.utlis.SavePhotoUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.dialog.BaseShowDialog;
import com.callevo.valve.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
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
 * 发布圈子：文字内容，最多 6 张图片或一个视频，所在地区。
 * Submitting uploads the video or the pictures first, then posts /circle/add, toasts the answer,
 * asks every circle list to reload and closes.
 */
public class CircleReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    @BindView(R.id.circle_release_content_et)
    EditText mEtContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;

    /**
     * The adapter's limit, which matches the picker's maxSelectCount.
     */
    private final static int maxPhotoCount = 6;
    /**
     * The adapter click position that means the add tile.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;

    private ImagePickerAdapter adapter;
    // 权限管理器
    private MediaPermissionManager permissionManager;
    private AreaUntil areaUntil;
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";

    /**
     * Local paths of the chosen pictures, and the picker items kept in step with them so the picker
     * reopens with the same selection.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private List<MediaItem> items = new ArrayList<>();
    private File videoFile;

    private String mStrContent = "";
    private String videoUrl = "";
    private String picUrls = "";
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
        permissionManager = new MediaPermissionManager(this);
        areaUntil = new AreaUntil(mActivity);
        setDistrict();
    }

    /**
     * Starts from the profile's district ("province/city/county"); a shorter value fills what it has.
     */
    private void setDistrict() {
        String district = (String) SPUtils.get(JGApplication.context, "district", "");
        String[] split = district.split("/");
        mProviceName = split.length > 0 ? split[0] : "";
        mCityName = split.length > 1 ? split[1] : "";
        mCountyName = split.length > 2 ? split[2] : "";
        mTvProvince.setText(mProviceName);
        mTvCity.setText(mCityName);
        mTvDistrict.setText(mCountyName);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布圈子")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        adapter = new ImagePickerAdapter(this, mPicList, maxPhotoCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限结果交给 PermissionManager 处理
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    /**
     * This listener is set only on the title's left control, so every call closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            // 图片和视频只能选择一种
            if (videoFile != null) {
                ToastUtil.showShort(mActivity, "已选择视频，不能再添加图片");
                return;
            }
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
            intentPreview.putStringArrayListExtra("img_list", mPicList);
            intentPreview.putExtra("position", position);
            startActivityForResult(intentPreview, 10);
        }
    }

    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxPhotoCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)  // 单选
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * With a video already chosen, the dialog offers delete (0) or replace (1); otherwise the
     * picker opens at once.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback((position) -> {
                if (position == 0) {
                    videoFile = null;
                    mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                } else if (position == 1) {
                    getVideo();
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    /**
     * Handles the preview screen (request 10 with result 11), the image picker and the video picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11 && data != null) {
            ArrayList<String> newImgList = data.getStringArrayListExtra("img_list");
            if (newImgList == null) {
                return;
            }
            // Keeps only the picker items whose pictures survived the preview.
            List<MediaItem> list = new ArrayList<>();
            for (MediaItem mediaItem : items) {
                if (newImgList.contains(mediaItem.getPath())) {
                    list.add(mediaItem);
                }
            }
            items.clear();
            items.addAll(list);
            mPicList.clear();
            mPicList.addAll(newImgList);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // A cancelled picker throws here, which keeps the previous selection.
                ArrayList<MediaItem> selectedItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(selectedItems);
                // The picker returns the whole selection, so it replaces the list.
                mPicList.clear();
                for (MediaItem mediaItem : selectedItems) {
                    String path = mediaItem.getPath();
                    if (path != null && !mPicList.contains(path) && mPicList.size() < maxPhotoCount) {
                        mPicList.add(path);
                    }
                }
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            ArrayList<String> result = MediaPickerManager.getSelectedPaths(data);
            if (result != null && !result.isEmpty()) {
                // The video picker is single-select, so only the first path is used.
                videoFile = new File(result.get(0));
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
            }
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // Cities are looked up by province name, so a province must be chosen first.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            case R.id.id_iv_video_url:
                if (!mPicList.isEmpty()) {
                    ToastUtil.showShort(mActivity, "已选择图片，不能再添加视频");
                    return;
                }
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_btn_release:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                mStrContent = mEtContent.getText().toString().trim();
                if (StringUtils.isEmpty(mStrContent)) {
                    ToastUtil.showShort(mActivity, "请输入内容");
                    return;
                }
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                // Fresh values for every submit, so nothing from an earlier attempt is posted again.
                videoUrl = "";
                picUrls = "";
                uploadVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Upload chain: the video, then the pictures, then the post. Each step starts the next from its
     * callback.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "视频上传失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        List<File> fileList = new ArrayList<>();
        for (String path : mPicList) {
            fileList.add(new File(path));
        }
        if (fileList.isEmpty()) {
            mLoadData();
            return;
        }
        SavePhotoUtils.savePhotoMore(mActivity, "/circle/chart", fileList, bean -> {
            if (bean != null && 1 == bean.getCode()) {
                picUrls = TextUtils.join(",", bean.getUrl().getHttps());
                mLoadData();
            } else {
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "图片上传失败");
            }
        });
    }

    /**
     * POST /circle/add: title, pic (left out without pictures), videoUrl and district.
     */
    private void mLoadData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", mStrContent);
        if (StringUtils.isNotEmpty(picUrls)) {
            hashMap.put("pic", picUrls);
        }
        hashMap.put("videoUrl", videoUrl);
        hashMap.put("district", getDistrict());
        LogUtils.i(hashMap.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        radishDialog.dismiss();
                        ToastUtil.showLong(mActivity, "圈子发布失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean resultBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, resultBean.getMessage());
                        if ("000".equals(resultBean.getCode())) {
                            EventBus.getDefault().post(new CircleRefreshBus(CircleListEventHelper.REFRESH_LIST, ""));
                            finish();
                        }
                    }
                });
    }

    /**
     * "province/city/county" with the levels that are chosen; "" when none is.
     */
    private String getDistrict() {
        List<String> parts = new ArrayList<>();
        for (String name : new String[]{mProviceName, mCityName, mCountyName}) {
            if (StringUtils.isNotEmpty(name) && !"请选择".equals(name)) {
                parts.add(name);
            }
        }
        return TextUtils.join("/", parts);
    }

    /**
     * A new province clears the city and county.
     */
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    /**
     * A new city clears the county.
     */
    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }
}
