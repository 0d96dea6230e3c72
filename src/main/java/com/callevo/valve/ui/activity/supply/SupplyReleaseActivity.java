/*
 * Screen for composing a supply listing and posting it to "/supply/add". The form covers title,
 * details, category, spec fields, contact details, a region, up to six pictures and one optional
 * video. On start it fills contact fields and the region from shared preferences, then fetches
 * four option lists from "/supply/getUnit" (modules 1, 2, 4 and 6) into arrays that the selection
 * dialogs read. Picture state lives in two lists kept in step: mPicList holds the paths the grid
 * shows and uploads, and items holds the picker's last selection. Pressing release reads the
 * inputs, validates them, shows a wait dialog and starts a callback chain: uploadVideo, then
 * uploadPictures, then uploadVideoImage, then mLoadData, each filling URL fields that the final
 * form post reads.
 */
package com.callevo.valve.ui.activity.supply;

import android.app.AlertDialog;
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
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.SupplyDemandRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.mine.SavePhotoBean;
import com.callevo.valve.ui.activity.other.PlusImageActivity;
import com.callevo.valve.utlis.SavePhotoUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.dialog.BaseShowDialog;
import com.callevo.valve.view.dialog.ListBottomDialog;
import com.callevo.valve.view.dialog.SupplyDemandClassDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;
import com.zxw.mediapicker.item.MediaItem;
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;
import com.zxw.mediapicker.utils.VideoFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles three kinds of events: the title bar's back click (onClick), picture grid taps
 * (onItemClick) and region picks from AreaUntil (the three On...ClickListener methods).
 */
public class SupplyReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    private ImagePickerAdapter adapter;
    /**
     * Caps the picture count in both the grid adapter and the media picker, so the two agree on
     * when no more can be added.
     */
    private final static int maxPhotoCount = 6;

    private AreaUntil areaUntil;
    /**
     * Region state. The three name fields gate the city and district pickers, are required by
     * mJudgeData and are joined as "province/city/district" for the post. mProvinceId is only set
     * when a province is picked.
     */
    private String mProvinceId = "";
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";

    /**
     * Set together by the category dialog; mJudgeData reads both, and a name of "全部" makes it send
     * an empty id.
     */
    private String mClassifyId = "";
    private String mClassifyStr = "";
    /**
     * Replaced with a new list on every uploadPictures call, so it only ever holds the local files
     * of the current attempt.
     */
    private List<File> fileList = new ArrayList<>();
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_corporate_name)
    EditText mEtCorporateName;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;

    private RadishDialog radishDialog;

    private String mStrTitle = "";
    private String mStrDetails = "";
    private String mStrContacts = "";
    private String mStrContactNumber = "";
    private String mStrCorporateName = "";

    /**
     * Comma-joined picture URLs for the "pic" field; a new buffer is created on each release tap
     * before the upload chain starts.
     */
    private StringBuffer thumbImgUrlS;
    /**
     * Video state: videoFile is the picked local file, videoUrl its uploaded URL, videoImageFile
     * the extracted first frame and videoPic that frame's uploaded URL. The delete option in
     * modifyVideo clears all four.
     */
    private File videoFile;
    String videoUrl = "";
    File videoImageFile;
    String videoPic = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grant results to permissionManager, which is what runs the callbacks passed
        // to requestImagePermission in onItemClick and onViewClicked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限结果交给 PermissionManager 处理
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_release;
    }

    // 权限管理器
    MediaPermissionManager permissionManager;

    @Override
    protected void initView() {

        // Must exist before any picture or video tap, because both go through
        // requestImagePermission.
        permissionManager = new MediaPermissionManager(this);

        areaUntil = new AreaUntil(mActivity);

        // Prefills contact fields from stored profile values under the keys "name", "companyName"
        // and "phone", defaulting to empty text.
        mEtContacts.setText(SPUtils.get(JGApplication.context, "name", ""));
        mEtCorporateName.setText(SPUtils.get(JGApplication.context, "companyName", ""));
        mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));

        setDistrict();

        getInformation();
    }

    private void setDistrict() {
        // Expects the stored value as "province/city/district", the same shape mLoadData sends.
        // For "A/B/C" all three views and names are set. For "A" only the province is set, and
        // reading split[1] throws; the catch swallows the error, so the remaining fields stay
        // empty and the user must pick them.
        String district = SPUtils.get(JGApplication.context, "district", "");

        String[] split = district.split("/");

        try {
            mTvProvince.setText(split[0]);
            mProviceName = split[0];

            mTvCity.setText(split[1]);
            mCityName = split[1];

            mTvDistrict.setText(split[2]);
            mCountyName = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInformation() {
        // Without network none of the four requests is sent, so every option array stays null.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        /*----- 材质 -----*/
        HashMap<String, String> materialParams = new HashMap<>();
        // Module "1" fills materialArray for the material dialog.
        materialParams.put("module", "1");
        GetBuilder materialBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The Authorization header is added only when a token is stored; without one the
            // request goes out unauthenticated.
            materialBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        materialBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(materialParams)
                .build()
                .execute(new StringCallback() {

                    // Failures are ignored and leave materialArray null.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        // Only a "000" code is used. The data is a comma-separated string, so
                        // "a,b,c" becomes a three-entry array.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            materialArray = data.split(",");
                        }
                    }
                });

        /*----- 数量单位 -----*/
        HashMap<String, String> countUnitParams = new HashMap<>();
        // Module "2" fills countUnitArray for the count-unit dialog. The four requests run
        // independently, and each callback writes only its own array, so they can finish in any
        // order.
        countUnitParams.put("module", "2");
        GetBuilder countUnitBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            countUnitBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        countUnitBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(countUnitParams)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            countUnitArray = data.split(",");
                        }
                    }
                });

        /*----- 适用介质 -----*/
        HashMap<String, String> mediaParams = new HashMap<>();
        // Module "4" fills applicableMediaArray. The media dialog returns early while this is
        // still null.
        mediaParams.put("module", "4");
        GetBuilder mediaBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mediaBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        mediaBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(mediaParams)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            applicableMediaArray = data.split(",");
                        }
                    }
                });

        /*----- 适用行业 -----*/
        HashMap<String, String> industryParams = new HashMap<>();
        // Module "6" fills applicableIndustryArray. The industry dialog returns early while this
        // is still null.
        industryParams.put("module", "6");
        GetBuilder industryBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            industryBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        industryBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(industryParams)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            applicableIndustryArray = data.split(",");
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        // Passing this as the listener routes the back button to onClick, which finishes the
        // screen.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布商城")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is built on the mPicList instance, and later updates also pass mPicList, so
        // the grid shows exactly what uploadPictures will upload. The grid has three columns.
        adapter = new ImagePickerAdapter(this, mPicList, maxPhotoCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //  设置固定大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * onItemClick treats this position as the add tile; any other position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    @Override
    public void onItemClick(View view, int position) {
        // 图片点击事件
        if (position == IMAGE_ITEM_ADD) {
            // 使用权限管理器处理权限请求
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    // 跳转到权限设置
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            viewPluImg(position);
        }
    }

    /**
     * Hands the whole path list and the tapped index to the preview screen under request code 10.
     * The edited list comes back in onActivityResult's first branch.
     */
    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    /**
     * The picker's last selection, passed back as preselected so a reopened picker shows the same
     * ticks. It is kept consistent with mPicList after both picking and previewing.
     */
    List<MediaItem> items = new ArrayList<>();

    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;

    /**
     * Opens the picker for images only, with multi-select and at most maxPhotoCount items.
     */
    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxPhotoCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Paths shown in the grid. Entries containing "http" are treated as already-uploaded URLs by
     * uploadPictures; all other entries are uploaded as local files.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After previewing, keep only the items whose path survives in the returned list, then
        // replace mPicList. Example: items [a,b,c] and a returned list [a,c] leave both lists as
        // [a,c].
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            //  获取返回的图片集合,更新数据源和UI
            ArrayList<String> newImgList = data.getStringArrayListExtra("img_list");
            //  根据集合更新数据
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
                // 1. 获取用户选中的图片并添加到本地列表
                ArrayList<MediaItem> selectedItems = MediaPickerManager.getSelectedMediaItems(data);

                // A picture unticked in the picker leaves mPicList as well.
                ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
                for (MediaItem mediaItem : items) {
                    if (!selectedPaths.contains(mediaItem.getPath())) {
                        mPicList.remove(mediaItem.getPath());
                    }
                }

                items.clear();
                items.addAll(selectedItems);

                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());

                for (MediaItem mediaItem : selectedItems) {
                    String path = mediaItem.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }

                LogUtils.i("" + mPicList.size());
                adapter.setImages(mPicList);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CIRCLE_PICKER_VIDEO) {

            // Only the first returned path is used.
            ArrayList<String> result = MediaPickerManager.getSelectedPaths(data);

            LogUtils.i(videoPic);
            // 处理视频选择结果
            if (result != null && !result.isEmpty()) {
                String videoPath = result.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                // The old cover is cleared before extraction, so a failed extraction cannot leave
                // the previous video's frame paired with the new video.
                videoImageFile = null;
                videoPic = "";

                // If extracting the frame throws, the error is only logged and the chosen video is
                // still kept, without a cover.
                try {
                    // 提取视频第一帧
                    String framePath = VideoFrameExtractor.extractFirstFrame(mActivity, videoPath);

                    videoImageFile = new File(framePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Region picks from AreaUntil arrive in the three On...ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is registered with this listener.
        finish();
    }

    /**
     * Opens the picker for a single video, without restoring the earlier selection.
     */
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
     * With a video already chosen, a bottom list offers delete (position 0) or re-pick (position
     * 1). Delete clears all four video fields and restores the add image, so uploadVideo and
     * uploadVideoImage both skip. With no video, the picker opens directly.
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
                    videoImageFile = null;
                    videoPic = "";
                    videoUrl = "";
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
     * Bound through ButterKnife. Each branch opens a picker or dialog for one field, or starts
     * submission.
     */
    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_applicable_industry, R.id.id_tv_city, R.id.id_tv_classification, R.id.id_tv_count_unit, R.id.id_tv_district, R.id.id_tv_material, R.id.id_tv_applicable_media, R.id.id_tv_province})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // A city needs a province name; the placeholder "请选择" counts as no choice.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;

            case R.id.id_tv_district:
                // A district needs a city, and both names are passed so AreaUntil can look it up.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;

            case R.id.id_tv_classification:
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                // The dialog reports an id and a name, stored together for mJudgeData and the
                // post.
                supplyDemandClassDialog.setOfferClassDialogClickListener((categoryId, categoryName) -> {
                    mClassifyId = categoryId;
                    mClassifyStr = categoryName;
                    mTvClassification.setText(categoryName);
                });
                supplyDemandClassDialog.show();
                break;

            case R.id.id_btn_release:

                // Stops a quick second tap from starting a second upload chain while the first one
                // runs.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Must run before mJudgeData, which validates the fields this copies out of the
                // EditTexts.
                getInputContent();

                if (mJudgeData()) {

                    //  展示
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布商城");

                    // A fresh buffer keeps URLs gathered during an earlier, failed attempt out of
                    // this submission.
                    thumbImgUrlS = new StringBuffer();

                    uploadVideo();
                }
                break;

            case R.id.id_iv_video_url:
                // 使用权限管理器处理权限请求
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // 跳转到权限设置
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;

            case R.id.id_tv_material:
                AlertDialog.Builder materialDialog = new AlertDialog.Builder(mActivity);
                materialDialog.setTitle("材质");
                // Nothing is checked at first (-1). A pick stores the value, shows it and closes
                // the dialog.
                materialDialog.setSingleChoiceItems(materialArray, -1, (dialog, which) -> {
                    material = materialArray[which];
                    mTvMaterial.setText(material);
                    dialog.dismiss();
                });
                materialDialog.show();
                break;

            case R.id.id_tv_count_unit:
                AlertDialog.Builder countUnitDialog = new AlertDialog.Builder(mActivity);
                countUnitDialog.setTitle("数量单位");
                countUnitDialog.setSingleChoiceItems(countUnitArray, -1, (dialog, which) -> {
                    // Same single-choice pattern as material, reading countUnitArray.
                    countUnit = countUnitArray[which];
                    mTvCountUnit.setText(countUnit);
                    dialog.dismiss();
                });
                countUnitDialog.show();
                break;

            case R.id.id_tv_applicable_media:
                // Null until the module "4" request succeeds, in which case the tap does nothing.
                if (applicableMediaArray == null) {
                    return;
                }
                AlertDialog.Builder mediaDialog = new AlertDialog.Builder(mActivity);
                mediaDialog.setTitle("适用介质");
                // Checks the boxes matching the current comma-joined value, so reopening shows
                // earlier picks.
                boolean[] mediaChecked = getAlertDialogState(applicableMediaArray, applicableMedia);
                // On OK, checked names are joined with commas in array order. With [x,y,z] and y,z
                // checked, the result is "y,z"; with nothing checked, the result is empty.
                StringBuffer media = new StringBuffer();
                mediaDialog.setMultiChoiceItems(applicableMediaArray, mediaChecked, (dialog, which, isChecked) -> {
                    mediaChecked[which] = isChecked;
                });
                mediaDialog.setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < mediaChecked.length; i++) {
                        boolean checked = mediaChecked[i];
                        if (checked) {
                            if (media.length() > 0) {
                                media.append(",");
                            }
                            media.append(applicableMediaArray[i]);
                        }
                    }
                    applicableMedia = media.toString();
                    mTvApplicableMedia.setText(applicableMedia);
                    dialog.dismiss();
                });
                mediaDialog.show();
                break;

            case R.id.id_tv_applicable_industry:
                // Null until the module "6" request succeeds, in which case the tap does nothing.
                if (applicableIndustryArray == null) {
                    return;
                }
                AlertDialog.Builder industryDialog = new AlertDialog.Builder(mActivity);
                industryDialog.setTitle("适用行业");
                // Same pattern as the media dialog: preselect from applicableIndustry and rebuild
                // the comma string on OK.
                boolean[] industryChecked = getAlertDialogState(applicableIndustryArray, applicableIndustry);
                StringBuffer industries = new StringBuffer();
                industryDialog.setMultiChoiceItems(applicableIndustryArray, industryChecked, (dialog, which, isChecked) -> {
                    industryChecked[which] = isChecked;
                });
                industryDialog.setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < industryChecked.length; i++) {
                        boolean checked = industryChecked[i];
                        if (checked) {
                            if (industries.length() > 0) {
                                industries.append(",");
                            }
                            industries.append(applicableIndustryArray[i]);
                        }
                    }
                    applicableIndustry = industries.toString();
                    mTvApplicableIndustry.setText(applicableIndustry);
                    dialog.dismiss();
                });
                industryDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the checked flags for a multi-choice dialog by exact name match. typeNames [x,y,z]
     * with selected "z,x" gives [true,false,true]. An empty selection gives all false.
     */
    private boolean[] getAlertDialogState(String[] typeNames, String selected) {
        boolean[] checkedItems = new boolean[typeNames.length];
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = false;
        }
        String[] split = null;
        if (StringUtils.isNotEmpty(selected)) {
            split = selected.split(",");
        }
        if (split != null) {
            for (int i = 0; i < typeNames.length; i++) {
                for (String s : split) {
                    if (typeNames[i].equals(s)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
        }
        return checkedItems;
    }

    /**
     * City and district are cleared because they belonged to the previous province. The stored
     * name is trimmed, but the view shows the raw text.
     */
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        //  同时将市区置空
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";

        mProvinceId = provinceId;
        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    /**
     * The district is cleared because it belonged to the previous city.
     */
    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        //  同时将县区置空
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

    @BindView(R.id.id_tv_material)
    TextView mTvMaterial;
    @BindView(R.id.id_tv_applicable_media)
    TextView mTvApplicableMedia;
    @BindView(R.id.id_et_drift_diameter)
    EditText mEtDriftDiameter;
    @BindView(R.id.id_tv_applicable_industry)
    TextView mTvApplicableIndustry;
    @BindView(R.id.id_et_pressure_rating)
    EditText mEtPressureRating;
    @BindView(R.id.id_et_temperature_environment)
    EditText mEtTemperatureEnvironment;
    @BindView(R.id.id_tv_count_unit)
    TextView mTvCountUnit;
    @BindView(R.id.id_et_count)
    EditText mEtCount;
    @BindView(R.id.id_et_brand)
    EditText mEtBrand;
    @BindView(R.id.id_et_model)
    EditText mEtModel;
    /**
     * These stay null until their getUnit responses arrive; they feed the four selection dialogs.
     */
    private String[] materialArray = null;
    private String[] countUnitArray = null;
    private String[] applicableMediaArray = null;
    private String[] applicableIndustryArray = null;

    /**
     * material, countUnit, applicableMedia and applicableIndustry are set by dialogs; the other
     * fields are copied by getInputContent. All of them go into the post as they are.
     */
    private String count = "";
    private String countUnit = "";
    private String driftDiameter = "";
    private String brand = "";
    private String model = "";
    private String material = "";
    private String applicableMedia = "";
    private String applicableIndustry = "";
    private String pressureRating = "";
    private String temperatureEnvironment = "";

    /**
     * Copies only EditText values, trimmed; dialog choices are already stored in their fields.
     */
    private void getInputContent() {
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();
        mStrContacts = mEtContacts.getText().toString().trim();
        mStrContactNumber = mEtContactNumber.getText().toString().trim();
        mStrCorporateName = mEtCorporateName.getText().toString().trim();

        count = mEtCount.getText().toString().trim();
        driftDiameter = mEtDriftDiameter.getText().toString().trim();
        brand = mEtBrand.getText().toString().trim();
        model = mEtModel.getText().toString().trim();
        temperatureEnvironment = mEtTemperatureEnvironment.getText().toString().trim();
        pressureRating = mEtPressureRating.getText().toString().trim();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. Details, company
     * name, brand, model, pressure rating, temperature, media and industry are not required.
     */
    private boolean mJudgeData() {
        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入产品！");
            return false;
        }

        // "全部" is accepted as a category and sent with an empty id.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }

        if (StringUtils.isEmpty(material)) {
            ToastUtil.showShort(mActivity, "请选择材质！");
            return false;
        }
        if (StringUtils.isEmpty(driftDiameter)) {
            ToastUtil.showShort(mActivity, "请选择通径！");
            return false;
        }

        if (StringUtils.isEmpty(count)) {
            ToastUtil.showShort(mActivity, "请输入数量！");
            return false;
        }

        if (StringUtil.isEmpty(countUnit)) {
            ToastUtil.showShort(mActivity, "请选择数量单位！");
            return false;
        }

        if (TextUtils.isEmpty(mStrContacts) || "".equals(mStrContacts)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            return false;
        }

        // A number must pass CheckFormatUtil's phone format check before the emptiness check below
        // is reached.
        if (!CheckFormatUtil.isPhoneNumberValid(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        }

        if (TextUtils.isEmpty(mStrContactNumber) || "".equals(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        }

        // All three region names must be set; a province alone is rejected.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) ||
                TextUtils.isEmpty(mCityName) || "".equals(mCityName) ||
                TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }

        return true;
    }

    /**
     * First step of the submit chain. The order is video, then pictures, then the video cover,
     * then the form post. Each step starts the next one from its own callback, so a later step
     * never runs before an earlier upload has answered. A failed upload ends the chain, closes the
     * wait dialog and tells the user.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/video", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // Only the first returned URL is kept as videoUrl.
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(SupplyReleaseActivity.this, "视频上传失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * Splits mPicList: entries containing "http" go straight into thumbImgUrlS, each followed by a
     * comma, and every other entry is queued as a local file. Example: [remote R, local a] gives a
     * buffer of "R,", then the upload of a appends its URL U, giving "R,U".
     */
    private void uploadPictures() {
        // 图片
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }

        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        // Upload URLs are joined with commas, with none after the last one, so
                        // three results U1, U2, U3 append "U1,U2,U3".
                        if (url.getHttps().size() - 1 != i) {//  不是最后一个才添加分隔符
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "图片上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * The cover is uploaded only when frame extraction produced a file; otherwise videoPic stays
     * empty and the post goes ahead.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // The first returned URL becomes the cover URL, and only then does the form
                    // post run.
                    videoPic = bean.getUrl().getHttps().get(0);
                    mLoadData();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "视频封面上传失败");
                }
            });
        } else {
            mLoadData();
        }
    }

    private void mLoadData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // modelId, memberType and supplyType are always sent with these fixed values.
        hashMap.put("modelId", "1");
        hashMap.put("memberType", "616");
        // Joined in the "province/city/district" shape that setDistrict splits when prefilling.
        hashMap.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        // "pic" is sent only when at least one picture URL was collected.
        if (thumbImgUrlS.length() > 0) {
            hashMap.put("pic", thumbImgUrlS.toString());
        }
        hashMap.put("remark", mStrDetails);
        hashMap.put("supplyType", "2");
        hashMap.put("shareTitle", mStrTitle);
        // The share fields carry the same title and details as the listing itself.
        hashMap.put("shareContent", mStrDetails);
        hashMap.put("title", mStrTitle);
        hashMap.put("categoryId", mClassifyId);
        hashMap.put("companyName", mStrCorporateName);
        hashMap.put("userName", mStrContacts);
        hashMap.put("userPhone", mStrContactNumber);
        hashMap.put("videoUrl", videoUrl);
        hashMap.put("videoPic", videoPic);
        hashMap.put("unit", countUnit);
        hashMap.put("brand", brand);
        hashMap.put("model", model);
        hashMap.put("count", count);
        hashMap.put("driftDiameter", driftDiameter);
        hashMap.put("material", material);
        hashMap.put("applicableMedia", applicableMedia);
        hashMap.put("applicableIndustry", applicableIndustry);
        hashMap.put("pressureRating", pressureRating);
        hashMap.put("temperatureEnvironment", temperatureEnvironment);

        LogUtils.i(hashMap.toString());

        // Checked after the uploads, so files may already be stored when this stops; the wait
        // dialog is closed either way.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "商城发布失败");
                        radishDialog.dismiss();

                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog closes on every response. Codes other than "000" show
                        // nothing and leave the screen open.
                        radishDialog.dismiss();

                        LogUtils.i(response);
                        BaseBean resultBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(resultBean.getCode())) {

                            // With "000", a data value of "32" shows the success dialog; any other
                            // value toasts the server message and closes the screen. Both paths
                            // post the refresh event.
                            if ("32".equals(resultBean.getData())) {
                                showSuccessDialog();
                            } else {
                                ToastUtil.showShort(mActivity, resultBean.getMessage());
                                finish();
                            }

                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * setCure(View.GONE) hides the second button. Confirming dismisses the dialog and finishes the
     * screen.
     */
    private void showSuccessDialog() {
        //  通用提示框
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("发布成功");
        dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
        dialog.setCure(View.GONE);
        dialog.setYesTxt("确定");
        dialog.setOnSureButtonClickListener((generalDialog) -> {
            generalDialog.dismiss();
            finish();
        });
        dialog.setOnCureButtonClickListener((generalDialog) -> {
            generalDialog.dismiss();
        });
        dialog.show();
    }
}
