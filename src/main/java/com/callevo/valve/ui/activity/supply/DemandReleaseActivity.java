/*
 * Lets a user fill in and publish a purchase request: text fields, option lists, a category, a
 * province/city/district, up to six pictures and one optional video whose first frame becomes its
 * cover. On open it prefills contact and region fields from SharedPreferences and fetches four
 * option lists from /supply/getUnit, one request per module number. Pressing release reads the
 * fields, validates them, shows a wait dialog and runs an asynchronous chain: uploadVideo,
 * uploadVideoImage, uploadPictures, then mLoadData. Each step starts the next from its success
 * callback, and the steps share videoUrl, videoPic and thumbImgUrlS. Picture state lives in two
 * lists kept in step: items holds the picker's MediaItems, and mPicList holds the paths or URLs
 * the grid shows and the post sends.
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
import com.radish.framelibrary.base.BaseActivity;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 供需-发布-求购
 */
public class DemandReleaseActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener,
        AreaUntil.OnAreaClickListener {

    /**
     * Position the adapter passes to onItemClick for the add tile. Any other position is a real
     * picture and opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    //相册浏览的requestcode
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Request code for the single-video picker. It differs from REQUEST_CODE_CHOOSE (236) and from
     * the preview code 10, so onActivityResult can tell the three results apart.
     */
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    /**
     * Created in initView. onRequestPermissionsResult forwards to it, so it must exist before any
     * image or video permission is requested.
     */
    MediaPermissionManager permissionManager;
    /**
     * Local video picked by the user. When non-null, uploadVideo sends it and modifyVideo offers
     * delete or replace instead of opening the picker straight away.
     */
    private File videoFile;
    /**
     * Cover image taken from the video's first frame. It is null when extraction failed or the
     * video was removed, and uploadVideoImage then skips the cover upload.
     */
    File videoImageFile;
    /**
     * Remote URLs of the uploaded video and cover. Without a video both stay empty and are posted
     * as empty strings.
     */
    String videoUrl = "",videoPic = "";

    /**
     * The picker's current selection, passed back as preselected so the picker reopens with the
     * same pictures ticked. It holds only locally picked pictures, never remote URLs.
     */
    List<MediaItem> items=new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    private ImagePickerAdapter adapter;
    /**
     * The same cap goes to both the grid adapter and the picker's maxSelectCount.
     */
    private int maxImgCount = 6;// 允许选择图片最大数
    private AreaUntil areaUntil;
    /**
     * The names drive the city and district pickers and the posted district. mProvinceId is set
     * only by the province callback.
     */
    private String mProvinceId = "", mProviceName = "", mCityName = "", mCountyName = "";

    /**
     * Set together by the category dialog. mJudgeData clears the id when the name is "全部".
     */
    private String mClassifyId = "", mClassifyStr = "";

    private RadishDialog radishDialog;

    private List<File> fileList = new ArrayList<>();
    /**
     * Recreated on each release press. Kept remote URLs are appended first, each followed by a
     * comma, and freshly uploaded URLs follow, so "r" plus uploads "u1","u2" gives "r,u1,u2".
     */
    private StringBuffer thumbImgUrlS;//多或单张图片，多张图片用“,”拼接

    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_corporate_name)
    EditText mEtCorporateName;
    @BindView(R.id.id_et_count)
    EditText mEtCount;
    @BindView(R.id.id_et_model)
    EditText mEtModel;
    @BindView(R.id.id_et_drift_diameter)
    EditText mEtDriftDiameter;
    @BindView(R.id.id_et_brand)
    EditText mEtBrand;
    @BindView(R.id.id_et_pressure_rating)
    EditText mEtPressureRating;
    @BindView(R.id.id_et_temperature_environment)
    EditText mEtTemperatureEnvironment;
    @BindView(R.id.id_tv_material)
    TextView mTvMaterial;
    @BindView(R.id.id_tv_count_unit)
    TextView mTvCountUnit;
    @BindView(R.id.id_tv_applicable_media)
    TextView mTvApplicableMedia;
    @BindView(R.id.id_tv_applicable_industry)
    TextView mTvApplicableIndustry;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;

    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;

    /**
     * Snapshot of the form taken by getInputContent just before validation. material and countUnit
     * are set only by their choice dialogs, never read from a view.
     */
    private String  mStrTitle = "", mStrDetails = "", mStrContacts = "",
            mStrContactNumber = "", mStrCorporateName = "", count = "",
            countUnit = "", driftDiameter = "",
            brand = "", model = "", material = "",
            pressureRating = "", temperatureEnvironment = "";

    /**
     * Filled asynchronously by the module 1 and module 2 responses of getInformation, and null
     * until those arrive.
     */
    private String[] materialArray = null, countUnitArray = null;

    /**
     * Shared with the grid adapter. Each entry is either a local file path or an http URL, and
     * uploadPictures tells the two apart.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets MediaPermissionManager run the granted or denied callback
        // given to requestImagePermission.
        permissionManager.handlePermissionResult(requestCode,grantResults);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Both helpers are built before the prefill and the option requests, since later clicks
        // and initListener use them.
        permissionManager=new MediaPermissionManager(this);
        areaUntil = new AreaUntil(mActivity);
        //填充默认信息
        mEtContacts.setText(SPUtils.get(JGApplication.context, "name", ""));
        // The prefilled values come from the logged-in profile stored in SharedPreferences, and an
        // empty default leaves the field blank.
        mEtCorporateName.setText(SPUtils.get(JGApplication.context, "companyName", ""));
        mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));
        // Region fields are prefilled before the network requests start, so they show without
        // waiting for any response.
        setDistrict();
        getInformation();
    }

    private void setDistrict() {
        String district = SPUtils.get(JGApplication.context, "district", "");
        // The stored value is "province/city/district", the same form mLoadData posts. For "A/B"
        // the province and city are filled, then split[2] throws and the caught exception leaves
        // the district empty. An empty value splits to [""] and sets the province to "".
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

    /**
     * 获取下拉框 内容
     */
    private void getInformation() {
        //判断网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                //显示提示弹框
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //主体
        Map<String, String> materialParams = new HashMap<>();
        // Module 1's list fills materialArray. The three requests below use modules 2, 4 and 6 for
        // the count unit, media and industry lists.
        materialParams.put("module", "1");
        GetBuilder materialBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            materialBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The four requests run independently and may finish in any order. On code "000" the
        // comma-separated data becomes the option array, so "x,y" gives ["x","y"]. Any other code,
        // or an error, leaves that array null.
        materialBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(materialParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    materialArray = data.split(",");
                }
            }
        });
        Map<String, String> countUnitParams = new HashMap<>();
        countUnitParams.put("module", "2");
        GetBuilder countUnitBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            countUnitBuilder.addHeader("Authorization", "bearer"+JGApplication.getAccess_token());
        }
        countUnitBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(countUnitParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    countUnitArray = data.split(",");
                }
            }
        });
        Map<String, String> mediaParams = new HashMap<>();
        mediaParams.put("module", "4");
        GetBuilder mediaBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mediaBuilder.addHeader("Authorization", "bearer"+JGApplication.getAccess_token());
        }
        mediaBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(mediaParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    applicableMediaArray = data.split(",");
                }
            }
        });
        Map<String, String> industryParams = new HashMap<>();
        industryParams.put("module", "6");
        GetBuilder industryBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            industryBuilder.addHeader("Authorization", "bearer"+JGApplication.getAccess_token());
        }
        industryBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(industryParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    applicableIndustryArray = data.split(",");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter gets the same mPicList object. Later changes still call setImages so the
        // grid redraws.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Pictures show in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    //图片点击事件监听，点击跳转到浏览页面或跳转到选择页面
    @Override
    public void onItemClick(View view, int position) {
        // The add tile asks for media permission first and opens the picker only once it is
        // granted. A denial sends the user to the app's settings page.
        if (position == IMAGE_ITEM_ADD) {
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
        }else{
            viewPluImg(position);
        }
    }

    //预览照片
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Code 10 is matched in onActivityResult together with
        // PlusImageActivity.RESULT_CODE_VIEW_IMG to pick up the list left after deletions in the
        // preview.
        startActivityForResult(intent, 10);
    }

    //选择图片
    private void selectPic() {
        // Passing items as preselected keeps earlier local picks ticked. The picker then returns
        // the whole new selection, not just the additions.
        MediaPickerManager.with(this)
                .multiSelect(true)  // 开启多选
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从预览页面返回的数据 进行刷新
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            // The preview returns the pictures still kept. items is cut to those whose path
            // survived, so the picker's preselection matches the grid. For example, items [p1,p2]
            // with imgList [p2] becomes [p2].
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            List<MediaItem> keptItems = new ArrayList<>();
            for (MediaItem item : items) {
                 String path = item.getPath();
                if (imgList.contains(path)) {
                    keptItems.add(item);
                }
            }
            items.clear();
            items.addAll(keptItems);

            // mPicList is replaced wholesale by the preview's list, which may still contain remote
            // URLs, and the grid is refreshed.
            mPicList.clear();
            mPicList.addAll(imgList);
            adapter.setImages(mPicList);
        }else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // Any exception while reading the picker result is caught and logged. If it comes
                // from these first reads, both lists stay as they were.
                ArrayList<MediaItem> selectedMediaItems = MediaPickerManager.getSelectedMediaItems(data);
                // A picture unticked in the picker leaves mPicList as well.
                ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
                // Worked case: items [p1,p2] and a new selection [p2,p3]. p1 leaves mPicList here,
                // items becomes [p2,p3], and the loop below adds p3 while skipping p2, which is
                // already present.
                for (MediaItem item : items) {
                    if (!selectedPaths.contains(item.getPath())) {
                        mPicList.remove(item.getPath());
                    }
                }
                items.clear();
                items.addAll(selectedMediaItems);
                LogUtils.i(items.size()+"");
                LogUtils.i(mPicList.size()+"");
                // items is replaced by the picker's full selection. mPicList keeps its other
                // entries, including remote URLs, and only gains paths it does not already hold,
                // so duplicates are skipped.
                for (MediaItem mediaItem : selectedMediaItems) {
                    String path = mediaItem.getPath();
                    if(path!=null){
                        if(!mPicList.contains(path)){
                            mPicList.add(path);
                        }
                    }
                }
                LogUtils.i(mPicList.size()+"");
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first path is used, because the video picker is single-select with a
            // maximum of one.
            ArrayList<String> videoList = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (videoList != null && !videoList.isEmpty()) {
                String videoPath = videoList.get(0);
                videoFile = new File(videoPath);
                // The tile shows a thumbnail loaded from the chosen video file.
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                // The old cover file and URL are cleared before extraction. A failed extraction
                // therefore leaves no cover, and an earlier cover URL is never posted with the new
                // video.
                videoImageFile = null;
                videoPic = "";
                try{
                    videoImageFile=new File(VideoFrameExtractor.extractFirstFrame(mActivity,videoPath));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initTitle() {
        // The back arrow reports to this activity's onClick, which closes the screen.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布采购").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initListener() {
        // Province, city and district picks come back through the three On...ClickListener methods
        // at the end of the class.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_release;
    }

    @Override
    public void onClick(View v) {
        // The title bar is the only place in this class that registers this listener, so every
        // call here is the back arrow.
        finish();
    }

    /**
     * 选择视频
     */
    private void getVideo() {
        // Single-select with no preselection, so each pick replaces the current video.
        MediaPickerManager.with(this)
                .multiSelect(false)  // 单选
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    private void modifyVideo() {
        // With a video already chosen, a bottom list offers delete (position 0) or replace
        // (position 1). Deleting clears all four video fields and restores the add image, so no
        // video data is posted.
        if(videoFile!=null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog videoDialog = new ListBottomDialog(mActivity);
            videoDialog.setList(list);
            videoDialog.setCallback(position -> {
                if (position == 0) {//删除视频
                    videoFile = null;
                    videoImageFile=null;
                    videoPic = "";
                    videoUrl = "";
                    mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                } else if (position == 1) {
                    getVideo();
                }
            });
            videoDialog.show();
        }else{
            getVideo();
        }

    }

    @OnClick({R.id.id_btn_release,R.id.id_tv_district,R.id.id_tv_province,R.id.id_tv_city,
            R.id.id_tv_classification,R.id.id_iv_video_url,R.id.id_tv_material,
            R.id.id_et_pressure_rating,R.id.id_tv_count_unit,R.id.id_tv_applicable_media,
            R.id.id_tv_applicable_industry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_video_url:
                // The video tile goes through the same media permission request as the picture
                // grid before the picker or the edit dialog opens.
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
                //二次点击过滤
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Order matters: fields are read, then validated, and only then are the wait
                // dialog and a fresh URL buffer made before the upload chain starts.
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布采购");
                    // A new buffer on each press keeps URLs from an earlier failed attempt from
                    // piling up in the next post.
                    thumbImgUrlS = new StringBuffer();
                    //先上传视频
                    uploadVideo();
                }
                break;
            case R.id.id_tv_province:
                //获取省市区
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_district:
                //判断城市是否是空
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                // The district list is looked up by province and city name. "请选择" counts as unset
                // in the check above.
                areaUntil.getDistrictDatasName(mProviceName,mCityName);

                break;
            case R.id.id_tv_city:
                //判断省份市是否为空
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                // The city list needs a province name, which the check above guards.
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_classification: {
                SupplyDemandClassDialog dialog = new SupplyDemandClassDialog(mActivity);
                // The dialog reports the chosen category's id and name, and both are kept for
                // validation and the post.
                dialog.setOfferClassDialogClickListener((id, name) -> {
                    mClassifyId = id;
                    mClassifyStr = name;
                    mTvClassification.setText(name);
                });
                dialog.show();
                break;
            }
            case R.id.id_tv_applicable_industry:
                // Does nothing until the module 6 response has filled the option list.
                if (applicableIndustryArray == null) {
                    return;
                }
                AlertDialog.Builder industryDialog = new AlertDialog.Builder(mActivity);
                industryDialog.setTitle("适用行业");

                // The checkboxes start from the current comma-joined selection, so reopening the
                // dialog keeps earlier ticks.
                boolean[] industryChecked = getAlertDialogState(applicableIndustryArray, applicableIndustry);
                // A new buffer for each time the dialog opens, so confirming rebuilds the value
                // from scratch instead of appending to the last one.
                StringBuffer industries = new StringBuffer();
                // Ticks update industryChecked in place. Confirming joins the ticked options in list order,
                // e.g. ticks on options 0 and 2 of ["a","b","c"] give "a,c".
                industryDialog.setMultiChoiceItems(applicableIndustryArray, industryChecked, (dialog, which, isChecked) ->
                        industryChecked[which] = isChecked);
                industryDialog.setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < industryChecked.length; i++) {
                        if (industryChecked[i]) {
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
            case R.id.id_tv_applicable_media:
                // Does nothing until the module 4 response has filled the option list.
                if (applicableMediaArray == null) {
                    return;
                }
                AlertDialog.Builder mediaDialog = new AlertDialog.Builder(mActivity);
                mediaDialog.setTitle("适用介质");

                // Same pre-tick and join steps as the industry dialog, writing to applicableMedia.
                boolean[] mediaChecked = getAlertDialogState(applicableMediaArray, applicableMedia);
                StringBuffer media = new StringBuffer();
                mediaDialog.setMultiChoiceItems(applicableMediaArray, mediaChecked, (dialog, which, isChecked) ->
                        mediaChecked[which] = isChecked);
                mediaDialog.setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < mediaChecked.length; i++) {
                        if (mediaChecked[i]) {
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
            case R.id.id_tv_material:
                AlertDialog.Builder materialDialog = new AlertDialog.Builder(mActivity);
                materialDialog.setTitle("材质");
                // -1 means no item starts ticked. Tapping an item stores it, shows it and closes
                // the dialog at once.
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
                // Same single-choice flow as the material dialog, writing to countUnit.
                countUnitDialog.setSingleChoiceItems(countUnitArray, -1, (dialog, which) -> {
                    countUnit = countUnitArray[which];
                    mTvCountUnit.setText(countUnit);
                    dialog.dismiss();
                });
                countUnitDialog.show();
                break;
            case R.id.id_et_pressure_rating:
                // No option list is loaded for it, so the rating is typed.
                if (pressureRatingArray == null) {
                    return;
                }
                AlertDialog.Builder pressureRatingDialog = new AlertDialog.Builder(mActivity);
                pressureRatingDialog.setTitle("压力等级");
                pressureRatingDialog.setSingleChoiceItems(pressureRatingArray, -1, (dialog, which) -> {
                    pressureRating = pressureRatingArray[which];
                    mEtPressureRating.setText(pressureRating);
                    dialog.dismiss();
                });
                pressureRatingDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取原始信息，判断是否选中
     *
     * @param options 原始信息（即复选框内容）
     * @param selected 选中的信息，用“，”隔开
     * @return 是否选中，选中为true
     */
    private boolean[] getAlertDialogState(String[] options, String selected) {
        boolean[] state = new boolean[options.length];
        int j;
        for (j = 0; j < state.length; j++) {
            state[j] = false;
        }

        String[] selectedOptions = null;
        if (StringUtils.isNotEmpty(selected)) {//如果选中有值，则进行比较
            selectedOptions = selected.split(",");
        }

        // Each option is ticked if it matches any selected name exactly. With options
        // ["a","b","c"] and selected "c,a" the result is [true,false,true]. Names not among the
        // options are ignored, and an empty selection leaves every entry false.
        if (selectedOptions != null) {//将选中的依次与原始值比较，高亮匹配
            for (int i = 0; i < options.length; i++) {
                for (String str : selectedOptions) {
                    if (options[i].equals(str)) {
                        state[i] = true;
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * 获取输入内容
     */
    private void getInputContent() {
        // All values are trimmed, so input of only spaces counts as empty in mJudgeData.
        // pressureRating is taken from its edit text here, which replaces any earlier value.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();

        mStrContacts = mEtContacts.getText().toString().trim();
        mStrContactNumber = mEtContactNumber.getText().toString().trim();
        mStrCorporateName = mEtCorporateName.getText().toString().trim();
        count = mEtCount.getText().toString().trim();
        model = mEtModel.getText().toString().trim();
        driftDiameter = mEtDriftDiameter.getText().toString().trim();
        brand = mEtBrand.getText().toString().trim();
        temperatureEnvironment = mEtTemperatureEnvironment.getText().toString().trim();
        pressureRating = mEtPressureRating.getText().toString().trim();
    }

    /**
     * applicableMedia and applicableIndustry hold the comma-joined picks from their dialogs and
     * are posted as they are. The arrays are filled by getInformation.
     */
    private String applicableMedia="",applicableIndustry="";
    private String[] applicableMediaArray=null,applicableIndustryArray=null,pressureRatingArray=null;
    /**
     * 判断输入的内容是否符合要求
     * @return
     */
    private boolean mJudgeData() {
        // Checks run in a fixed order, and the first failure shows its toast and returns false.
        // For the category, the name "全部" is accepted without an id, and any other name needs both
        // id and name.
        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入产品！");
            return false;
        } else if (!"全部".equals(mClassifyStr)) {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId)||StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }else{
            // With "全部" the id is cleared, so categoryId is posted empty.
            mClassifyId="";
        }
        if (StringUtils.isEmpty(material)) {
            ToastUtil.showShort(mActivity, "请选择材质！");
            return false;
        }else if (StringUtils.isEmpty(driftDiameter)){
            ToastUtil.showShort(mActivity, "请选择通径！");
            return false;
        } else if(StringUtils.isEmpty(count)){
            ToastUtil.showShort(mActivity, "请输入数量！");
            return false;
        }else if (StringUtil.isEmpty(countUnit)) {
            ToastUtil.showShort(mActivity, "请选择数量单位！");
            return false;
        } else if (TextUtils.isEmpty(mStrContacts) || "".equals(mStrContacts)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            return false;
        } else if (!CheckFormatUtil.isPhoneNumberValid(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        } else if (TextUtils.isEmpty(mStrContactNumber) || "".equals(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        } else if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) || TextUtils.isEmpty(mCityName) || "".equals(mCityName)
                || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    /**
     * First step of the release chain: video, then cover frame, then pictures, then mLoadData. The
     * video step only moves on when the upload bean's code is 1. Any other result ends the chain
     * here, closes the wait dialog and tells the user.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            // The video goes to "/supply/video". On success the first https URL is kept and the
            // cover step starts.
            SavePhotoUtils.saveFile(videoFile, "/supply/video",bean -> {
                if(null!=bean && 1 == bean.getCode()) {
                    videoUrl = bean.getUrl().getHttps().get(0);
                    //再上传封面图
                    uploadVideoImage();
                } else {
                    // radishDialog was created in onViewClicked before the chain started, so it is
                    // always set here.
                    radishDialog.dismiss();
                    ToastUtil.showLong(this, "视频上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }
    /**
     * The chain continues to uploadPictures only when the cover upload returns code 1, and ends
     * like uploadVideo otherwise. With no cover file, this step is skipped.
     */
    private void uploadVideoImage(){
        if (videoImageFile != null) {
            //如果有封面图，先上传封面
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart",bean -> {
                if (null != bean && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    //再上传照片
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "视频封面上传失败");
                }
            });
        } else {
            uploadPictures();
        }
    }
    /**
     * Splits mPicList into remote URLs, which are kept by appending them straight to thumbImgUrlS,
     * and local files, which are uploaded together in one batch before mLoadData runs.
     */
    private void uploadPictures(){
        // fileList is rebuilt on every release, so files from an earlier release attempt are not
        // uploaded twice.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            //因为可能是原有的地址，防止再次添加
            for (String s : mPicList) {
                if (s.indexOf("http") == -1) {
                    File file = new File(s);
                    fileList.add(file);
                } else {//有旧地址，直接加上
                    thumbImgUrlS.append(s).append(",");
                }
            }
        }

        if (fileList != null && fileList.size() > 0) {
            // All local files go up in one request. The returned URLs are appended in the order
            // the response lists them.
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList,bean -> {
                // mLoadData runs only when the code is 1. Otherwise the chain ends and the user is
                // told, so the post never goes out without its pictures.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    //http接口图片地址
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        // A comma goes after every URL except the last, so two uploads give
                        // "u1,u2".
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                    mLoadData();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "图片上传失败");
                }
            });
        } else {
            mLoadData();
        }
    }
    /**
     * Builds the form from the snapshot fields and the upload results and posts it to /supply/add.
     * Only a "000" response leaves the screen.
     */
    private void mLoadData() {

        Map<String, String> params = new HashMap<>();
        // modelId, memberType and supplyType are fixed values sent with every post from this
        // screen.
        params.put("modelId", "1");
        params.put("memberType", "616");

        // Joined as "province/city/district", the same format setDistrict splits.
        params.put("district", StringUtils.appand(mProviceName,"/", mCityName,"/", mCountyName));
        // The pic parameter is sent only when at least one URL was collected.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("remark", mStrDetails);
        params.put("supplyType", "4");
        params.put("shareTitle", mStrTitle);
        params.put("shareContent", mStrDetails);

        params.put("title", mStrTitle);
        params.put("categoryId", mClassifyId);
        params.put("companyName", mStrCorporateName);
        params.put("userName", mStrContacts);
        params.put("userPhone", mStrContactNumber);
        params.put("videoUrl",videoUrl);
        params.put("videoPic",videoPic);

         params.put("unit",countUnit);
         params.put("brand",brand);
         params.put("model",model);
         params.put("count",count);
         params.put("driftDiameter",driftDiameter);
         params.put("material",material);
         params.put("applicableMedia",applicableMedia);
         params.put("applicableIndustry",applicableIndustry);
         params.put("pressureRating",pressureRating);
         params.put("temperatureEnvironment",temperatureEnvironment);
        LogUtils.i(params.toString());

        //判断网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                //显示提示弹框
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the network is down the wait dialog is closed here, so it does not stay on
            // screen after the chain stops.
            radishDialog.dismiss();
            return;
        }
        //主体
        PostFormBuilder builder = OkHttpUtils.post();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer"+JGApplication.getAccess_token());
        }
        // The access token is added as an Authorization header only when one is stored.
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/add")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong(mActivity, "商城发布失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The wait dialog closes on every reply, before the body is read.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // With code "000" and data "32", a review notice is shown and the screen closes
                // when it is confirmed. Other "000" data shows the server message and closes at
                // once. In both cases a SupplyDemandRefreshBus event tells lists to reload. Any
                // other code keeps the screen open with the form intact.
                if ("000".equals(baseBean.getCode())) {
                    if ("32".equals(baseBean.getData())) {
                        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                        dialog.setTitleTxt("发布成功");
                        dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                        // Only the confirm button is shown.
                        dialog.setCure(View.GONE);
                        dialog.setYesTxt("确定");
                        dialog.setOnSureButtonClickListener(generalDialog -> {
                            generalDialog.dismiss();
                            finish();
                        });
                        dialog.setOnCureButtonClickListener(generalDialog -> generalDialog.dismiss());
                        dialog.show();
                    } else {
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        finish();
                    }
                    //发送更新列表数据的事件
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                }
            }
        });

    }

    /**
     * 省市区三级联动接口返回
     *
     * @param name
     * @param id
     */
    @Override
    public void OnProvinceClickListener(String name, String id) {
        // A new province clears the city and district, both on screen and in the names, so an old
        // city cannot be posted under the new province.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mProvinceId = id;
        mTvProvince.setText(name);
        mProviceName = name.trim();
    }

    @Override
    public void OnCityClickListener(String name, String id) {
        // A new city clears the district for the same reason.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = name.trim();
        mTvCity.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String id) {
        // The name is trimmed before it is stored, as for the province and city.
        mCountyName = name.trim();
        mTvDistrict.setText(name);
    }

}
