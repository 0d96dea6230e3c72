/*
 * Edits an existing supply or demand entry passed in through the intent and sends the changes with
 * a form POST to /supply/update. Start-up fills the form from the entry and fetches four option
 * lists from /supply/getUnit. Pictures, a video, the region, the classification and the option
 * fields are then picked through pickers and dialogs. On release, the inputs are read and
 * validated, a wait dialog is shown, and a callback chain runs: video, then cover, then pictures,
 * then the update request. Each step calls the next only on success, or at once when it has
 * nothing to upload, and every exit closes the dialog. mPicList holds remote addresses and local
 * paths together, and items mirrors what the media picker last returned.
 */
package com.callevo.valve.ui.activity.supply;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.callevo.valve.entity.supply.SupplyDemandDetailsBean;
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

public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_corporate_name)
    EditText mEtCorporateName;
    @BindView(R.id.id_et_brand)
    EditText mEtBrand;
    @BindView(R.id.id_et_model)
    EditText mEtModel;
    @BindView(R.id.id_tv_material)
    TextView mTvMaterial;
    @BindView(R.id.id_et_drift_diameter)
    EditText mEtDriftDiameter;
    @BindView(R.id.id_tv_applicable_media)
    TextView mTvApplicableMedia;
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

    /**
     * Created in initView. Its permission callbacks fire only because onRequestPermissionsResult
     * forwards every result to it.
     */
    MediaPermissionManager permissionManager;

    private ImagePickerAdapter adapter;
    /**
     * The entry read from the "supplyDetailsBean" extra. initView, initTitle, the release handler
     * and mLoadData read it without a null check, so the extra must be present.
     */
    private SupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    private AreaUntil areaUntil;

    //用于回显
    String videoUrl = "";
    /**
     * videoUrl and videoPic start as the entry's stored addresses and are sent unchanged unless a
     * new upload replaces them or the delete choice clears them. Picking a new video clears
     * videoPic at once.
     */
    String videoPic = "";
    /**
     * The entry's type as text, from String.valueOf. It goes back unchanged as the "supplyType"
     * parameter.
     */
    String supplyType = "";
    ArrayList<String> originalPicture = new ArrayList<>();//原始图片
    ArrayList<String> deletePicture = new ArrayList<>();//需要删除的图片
    /**
     * The MediaItems the picker last returned. They are passed as preselected so that reopening
     * the picker shows them ticked, and they are kept in step with deletions made in the preview
     * screen.
     */
    List<MediaItem> items = new ArrayList<>();

    /**
     * The position onItemClick treats as the add-picture cell. Any other position is an index into
     * mPicList.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request codes for the picture picker and the video picker. onActivityResult routes on these
     * codes and on 10, which is used for the preview screen.
     */
    protected static final int REQUEST_CODE_CHOOSE = 0x00ec;
    protected static final int CIRCLE_PICKER_VIDEO = 0x00ed;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the media permission manager so it can run the granted or denied
        // callback given in requestImagePermission.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Layout inflated for this screen, which ButterKnife binds the fields above to.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        supplyDetailsBeanData = (SupplyDemandDetailsBean.DataBean) getIntent().getSerializableExtra("supplyDetailsBean");
        areaUntil = new AreaUntil(mActivity);

        setSupplyDetailsView();
        // The stored "district" preference fills the region only when the entry has none of its
        // own. If the preference has fewer than three parts, only the leading ones are set before
        // the index exception stops it.
        if (StringUtils.isEmpty(supplyDetailsBeanData.getDistrict())) {
            setDistrict();
        }
        getInformation();
    }

    /**
     * Reads the "province/city/district" string from preferences. For example, "A/B/C" sets the
     * three names to A, B and C, and an empty preference sets an empty province only.
     */
    private void setDistrict() {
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

    /**
     * Sends four GET requests to the same endpoint, differing only in "module": 1 for material, 2
     * for count unit, 4 for media and 6 for industry. Replies arrive asynchronously and in any
     * order. Until a reply arrives, its array stays null.
     */
    private void getInformation() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                // The toast call is wrapped so that any exception it throws is logged rather than
                // stopping the method.
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        HashMap<String, String> materialParams = new HashMap<>();
        materialParams.put("module", "1");
        GetBuilder materialBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The Authorization header is added only when a token is stored. Otherwise the request
            // goes out without one.
            materialBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        materialBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(materialParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // A reply counts only when its code is "000". Its data is a comma list, so "a,b"
                // becomes ["a","b"]. Any other code leaves the array as it was.
                if ("000".equals(bean.getCode())) {
                    String data = bean.getData();
                    materialArray = data.split(",");
                }
            }
        });

        HashMap<String, String> countUnitParams = new HashMap<>();
        countUnitParams.put("module", "2");
        GetBuilder countUnitBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            countUnitBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        countUnitBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(countUnitParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    String data = bean.getData();
                    countUnitArray = data.split(",");
                }
            }
        });

        //适用介质
        HashMap<String, String> mediaParams = new HashMap<>();
        // Filled applicableMediaArray gates the media dialog: the click returns early while it is
        // null.
        mediaParams.put("module", "4");
        GetBuilder mediaBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mediaBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        mediaBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(mediaParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    String data = bean.getData();
                    applicableMediaArray = data.split(",");
                }
            }
        });

        //适用行业
        HashMap<String, String> industryParams = new HashMap<>();
        // Filled applicableIndustryArray gates the industry dialog in the same way.
        industryParams.put("module", "6");
        GetBuilder industryBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            industryBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        industryBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(industryParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    String data = bean.getData();
                    applicableIndustryArray = data.split(",");
                }
            }
        });
    }

    /**
     * Copies the entry into the widgets and into the fields that are later sent. Material, count
     * unit, media and industry are changed only by dialogs, so the values preset here are what
     * mLoadData sends if the user leaves them alone.
     */
    private void setSupplyDetailsView() {
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        // The category is stored as text, for example 12 becomes "12", so mJudgeData sees a
        // non-empty id even when the user does not reopen the classification dialog.
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        String district = supplyDetailsBeanData.getDistrict();

        if (StringUtils.isNotEmpty(district)) {
            // The same "province/city/district" split as setDistrict. An address with fewer parts
            // sets only the leading names before the index exception is caught.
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

        mEtDetails.setText(supplyDetailsBeanData.getRemark());
        countUnit = supplyDetailsBeanData.getUnit();
        // With no stored unit, the placeholder "单位" is shown but countUnit stays empty, so
        // mJudgeData still asks for a unit before release.
        if (StringUtil.isEmpty(countUnit)) {
            mTvCountUnit.setText("单位");
        } else {
            mTvCountUnit.setText(countUnit);
        }

        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        // The cover view is loaded from the video address itself. videoFile stays null here, so
        // the delete choice in modifyVideo appears only after a video has been picked on this
        // screen.
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, supplyDetailsBeanData.getVideoUrl(), mIvVideoUrl);
        }

        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // Empty pieces are skipped, so "u1,,u2," adds u1 and u2. These stored entries are
            // appended after whatever mPicList already holds. If they contain "http",
            // uploadPictures re-sends them as addresses instead of uploading them.
            String[] split = pic.split(",");
            try {
                originalPicture.clear();

                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        //没有联系人信息用默认的信息
        mEtContacts.setText(supplyDetailsBeanData.getUserName()); //联系人 存、取
        // The entry's own phone wins. Otherwise the "phone" preference is shown, or an empty text
        // if that is unset too.
        if (StringUtils.isNotEmpty(supplyDetailsBeanData.getUserPhone())) {
            mEtContactNumber.setText(supplyDetailsBeanData.getUserPhone()); //联系方式
        } else {
            mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));
        }
        mEtCorporateName.setText(supplyDetailsBeanData.getUserCompany()); //公司名称

        brand = supplyDetailsBeanData.getBrand();
        mEtBrand.setText(brand);

        model = supplyDetailsBeanData.getModel();
        mEtModel.setText(model);

        material = supplyDetailsBeanData.getMaterial();
        mTvMaterial.setText(material);

        driftDiameter = supplyDetailsBeanData.getDriftDiameter();
        mEtDriftDiameter.setText(driftDiameter);

        count = supplyDetailsBeanData.getCount();
        mEtCount.setText(count);

        pressureRating = supplyDetailsBeanData.getPressureRating();
        mEtPressureRating.setText(pressureRating);

        applicableMedia = supplyDetailsBeanData.getApplicableMedia();
        mTvApplicableMedia.setText(applicableMedia);

        applicableIndustry = supplyDetailsBeanData.getApplicableIndustry();
        mTvApplicableIndustry.setText(applicableIndustry);

        temperatureEnvironment = supplyDetailsBeanData.getTemperatureEnvironment();
        mEtTemperatureEnvironment.setText(temperatureEnvironment);
    }

    @Override
    protected void initTitle() {
        // The title reads "修改商城" only when the entry's type equals "2". Every other value gets
        // "修改采购". The same test picks the wait-dialog text on release.
        if ("2".equals(supplyDetailsBeanData.getSupplyType())) {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("修改商城").setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("修改采购").setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {
        // The adapter gets the same mPicList instance that the pickers and uploads change, and
        // setImages is called after each change. The limit of 6 comes from the field initializer,
        // which runs before any method.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the add cell asks for media permission and opens the picker. Denial opens the
        // system settings instead. Any other cell opens the preview.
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
        } else {
            viewPluImg(position);
        }
    }

    //预览图片
    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    /**
     * Limit used both by the adapter and by the picker's maxSelectCount.
     */
    private int maxImgCount = 6;

    //选择图片
    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's list replaces mPicList, and only items whose path survived are kept. For
        // example, items [p1,p2] and a returned list [u1,p2] give items [p2] and mPicList [u1,p2].
        // data must not be null when this result code is returned.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            List<MediaItem> temp = new ArrayList<>();
            for (MediaItem item : items) {
                if (list.contains(item.getPath())) {
                    temp.add(item);
                }
            }
            items.clear();
            items.addAll(temp);
            mPicList.clear();
            mPicList.addAll(list);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // For example, items [p1,p2] and a new selection [p2,p3] drop p1 from mPicList and
                // append p3, while remote addresses stay. Any exception is caught and logged. If
                // it comes before items.clear(), the list and items are left as they were.
                ArrayList<MediaItem> mediaItems = MediaPickerManager.getSelectedMediaItems(data);
                // A picture unticked in the picker leaves mPicList as well.
                ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
                for (MediaItem item : items) {
                    if (!selectedPaths.contains(item.getPath())) {
                        mPicList.remove(item.getPath());
                    }
                }
                items.clear();
                items.addAll(mediaItems);
                LogUtils.i(items.size() + "");
                LogUtils.i(mPicList.size() + "");
                for (MediaItem mediaItem : mediaItems) {
                    String path = mediaItem.getPath();
                    // Paths are added here and duplicates are skipped. Pictures unticked in the
                    // picker are removed above; others are removed through the preview screen.
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }
                LogUtils.i(mPicList.size() + "");
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first selected path is used. If frame extraction throws, the new video is
            // kept without a cover: videoImageFile and the entry's videoPic are cleared first.
            ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            // A cancelled or empty selection changes nothing. The old video fields stay as they
            // were.
            if (paths != null && !paths.isEmpty()) {
                String videoPath = paths.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                videoImageFile = null;
                videoPic = "";
                try {
                    videoImageFile = new File(VideoFrameExtractor.extractFirstFrame(mActivity, videoPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Region picks from areaUntil come back through the three On*ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    //获取视频
    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    //删除或重新选择视频
    private void modifyVideo() {
        // With a local video picked, a bottom list offers delete (position 0) or pick again
        // (position 1). Delete clears all four video fields, so mLoadData sends empty videoUrl and
        // videoPic. Without a local video, the picker opens directly.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");

            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(pos -> {
                if (pos == 0) {
                    videoFile = null;
                    videoImageFile = null;
                    videoPic = "";
                    videoUrl = "";
                    mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                } else if (pos == 1) {
                    getVideo();
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    /**
     * Local files still waiting for upload. Non-null means uploadVideo or uploadVideoImage uploads
     * them before the chain moves on.
     */
    File videoImageFile;
    private File videoFile;

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_classification,
            R.id.id_tv_applicable_media, R.id.id_tv_applicable_industry, R.id.id_tv_material, R.id.id_tv_count_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Repeated taps within the double-click window are ignored, so a second chain is
                // not started while the first is starting.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Inputs must be read before mJudgeData, which checks the fields this fills.
                // radishDialog must be set before uploadVideo, because every failure path of the
                // chain dismisses it.
                getInputContent();
                if (mJudgeData()) {
                    if ("2".equals(supplyDetailsBeanData.getSupplyType())) {
                        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改商城");
                    } else {
                        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改采购");
                    }

                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                // The video picker is reached through the same image permission request used for
                // pictures.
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
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // The city list needs a province name. An empty name or the "请选择" placeholder
                // counts as unset. The district list likewise needs a city.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_classification:
                SupplyDemandClassDialog offerClassDialog = new SupplyDemandClassDialog(mActivity);
                // The dialog returns both the id and the label. mJudgeData needs both, unless the
                // label is "全部".
                offerClassDialog.setOfferClassDialogClickListener((classifyId, classifyStr) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classifyStr;
                    mTvClassification.setText(classifyStr);
                });
                offerClassDialog.show();
                break;
            case R.id.id_tv_applicable_media:
                // Both multi-choice dialogs work the same way. Without a fetched array, the click
                // does nothing. The ticks are preset from the current value, each toggle updates
                // the boolean array, and confirming joins the ticked entries in array order. For
                // example, [A,B,C] with C then A ticked gives "A,C". Closing without confirming
                // keeps the old value.
                if (applicableMediaArray == null) {
                    return;
                }
                AlertDialog.Builder mediaDialog = new AlertDialog.Builder(mActivity);
                mediaDialog.setTitle("适用介质");
                boolean[] mediaChecked = getAlertDialogState(applicableMediaArray, applicableMedia);
                StringBuffer media = new StringBuffer();
                mediaDialog.setMultiChoiceItems(applicableMediaArray, mediaChecked, (dialog, which, isChecked) -> mediaChecked[which] = isChecked);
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
            case R.id.id_tv_applicable_industry:
                if (applicableIndustryArray == null) {
                    return;
                }
                AlertDialog.Builder industryDialog = new AlertDialog.Builder(mActivity);
                industryDialog.setTitle("适用行业");

                boolean[] industryChecked = getAlertDialogState(applicableIndustryArray, applicableIndustry);

                StringBuffer industries = new StringBuffer();
                industryDialog.setMultiChoiceItems(applicableIndustryArray, industryChecked, (dialog, which, isChecked) -> industryChecked[which] = isChecked);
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
            case R.id.id_tv_material:
                AlertDialog.Builder materialDialog = new AlertDialog.Builder(mActivity);
                materialDialog.setTitle("材质");
                // Single choice with no item preset, since -1 selects nothing. Tapping an entry
                // stores it and closes the dialog at once. The count-unit dialog works the same
                // way.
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
                    countUnit = countUnitArray[which];
                    mTvCountUnit.setText(countUnit);
                    dialog.dismiss();
                });
                countUnitDialog.show();
                break;
        }
    }

    /**
     * This returns one flag per entry of array, set to true where that entry appears in the comma
     * list selected. For example, array [A,B,C] with selected "C,X" gives [false,false,true]. Values not in
     * array are ignored, and an empty selected gives all false. array must not be null.
     */
    private boolean[] getAlertDialogState(String[] array, String selected) {
        int length = array.length;
        boolean[] alertDialogState = new boolean[length];
        for (int i = 0; i < alertDialogState.length; i++) {
            alertDialogState[i] = false;
        }

        String[] split = null;
        if (StringUtils.isNotEmpty(selected)) {
            split = selected.split(",");
        }

        // For every array entry the selected values are scanned, and the scan stops at the first
        // match.
        if (split != null) {
            for (int i = 0; i < array.length; i++) {
                for (String s : split) {
                    if (array[i].equals(s)) {
                        alertDialogState[i] = true;
                        break;
                    }
                }
            }
        }
        return alertDialogState;
    }

    /**
     * Region and classification state. The three names are trimmed copies used for lookups and for
     * the "district" parameter. mProvinceId is stored here but not sent.
     */
    private String mProvinceId = "";
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";
    private String mClassifyId = "";
    private String mClassifyStr = "";
    private List<File> fileList = new ArrayList<>();


    @Override
    public void OnProvinceClickListener(String provincename, String provinceId) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mProvinceId = provinceId;
        mTvProvince.setText(provincename);
        mProviceName = provincename.trim();
    }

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

    /**
     * Filled from the text fields by getInputContent just before validation, then sent by
     * mLoadData.
     */
    private String mStrTitle = "";
    private String mStrDetails = "";
    private String mStrContacts = "";
    private String mStrContactNumber = "";
    private String mStrCorporateName = "";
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
     * Stay null until the matching getInformation reply arrives with code "000".
     */
    private String[] materialArray = null;
    private String[] countUnitArray = null;
    private String[] applicableMediaArray = null;
    private String[] applicableIndustryArray = null;

    /**
     * The wait dialog shown on release. Every exit of the upload chain and of mLoadData dismisses
     * it.
     */
    private RadishDialog radishDialog;

    /**
     * 获取输入内容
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
     * 判断输入数据
     *
     * @return true 要发布
     */
    private boolean mJudgeData() {
        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入产品！");
            return false;
        } else if (!"全部".equals(mClassifyStr)) {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        } else {
            mClassifyId = "";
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
        } else if (!CheckFormatUtil.isPhoneNumberValid(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        } else if (TextUtils.isEmpty(mStrContactNumber) || "".equals(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        } else {
            if (!TextUtils.isEmpty(mProviceName) && !"".equals(mProviceName)) {
                if (TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请选择所在地区！");
                    return false;
                } else {
                    if (!TextUtils.isEmpty(mCountyName) && !"".equals(mCountyName)) {
                        return true;//全部通过
                    } else {
                        ToastUtil.showShort(mActivity, "请选择所在地区！");
                        return false;
                    }
                }
            } else {
                ToastUtil.showShort(mActivity, "请选择所在地区！");
                return false;
            }
        }
    }

    private StringBuffer thumbImgUrlS = new StringBuffer();
    private ArrayList<String> mPicList = new ArrayList<>();


    /**
     * 上传视频
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/video", bean -> {
                // Upload results use the int code 1, unlike the "000" string checked on API
                // responses. Any other code, or a null bean, closes the wait dialog, tells the
                // user and stops the chain.
                if (bean != null && 1 == bean.getCode()) {
                    List<String> https = bean.getUrl().getHttps();
                    videoUrl = https.get(0);

                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(SupplyDemandModificationActivity.this, "视频上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * On success the first https address becomes videoPic. With no local cover file, videoPic
     * keeps its current value, which is empty once a new video has been picked.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                // Any code other than 1, or a null bean, ends the chain here like a failed video
                // upload, so mLoadData is not called.
                if (bean != null && 1 == bean.getCode()) {
                    List<String> https = bean.getUrl().getHttps();

                    videoPic = https.get(0);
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
     * Entries containing "http" anywhere are kept as addresses, each followed by a comma. All
     * others are uploaded as files. The kept addresses come first and the uploaded ones after,
     * whatever their order in mPicList. For example, [u1, /a.jpg, /b.jpg] gives "u1,h1,h2", while
     * [u1,u2] alone gives "u1,u2,".
     */
    private void uploadPictures() {
        // 每次提交重新拼接图片地址
        thumbImgUrlS.setLength(0);
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String pic : mPicList) {
                if (pic.indexOf("http") == -1) {
                    fileList.add(new File(pic));
                } else {
                    thumbImgUrlS.append(pic).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, bean -> {
                // The request below is sent only when this upload succeeded. Otherwise the chain
                // stops and the user is told, so no update goes out without the new pictures.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    // Uploaded addresses are joined with commas and no trailing comma, after any
                    // kept addresses.
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i)).append(",");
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
     * 提交修改
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        String district = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);

        params.put("categoryId", mClassifyId);
        params.put("supplyId", supplyDetailsBeanData.getId() + "");
        params.put("supplyType", supplyType);
        params.put("district", district);
        // With no pictures at all, the "pic" key is left out rather than sent empty.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        // The user id comes from preferences. It is empty if it was never stored.
        params.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        params.put("remark", mStrDetails);
        params.put("shareTitle", mStrTitle);
        params.put("shareContent", mStrDetails);
        params.put("title", mStrTitle);
        params.put("categoryId", mClassifyId);

        params.put("companyName", mStrCorporateName);
        params.put("userName", mStrContacts);
        params.put("userPhone", mStrContactNumber);

        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);

        params.put("unit", countUnit);//数量单位

        params.put("brand", brand);
        params.put("model", model);
        params.put("count", count);

        params.put("driftDiameter", driftDiameter);
        params.put("material", material);
        params.put("applicableMedia", applicableMedia);
        params.put("applicableIndustry", applicableIndustry);
        params.put("pressureRating", pressureRating);
        params.put("temperatureEnvironment", temperatureEnvironment);
        LogUtils.i(params.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
        } else {
            PostFormBuilder builder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/supply/update")).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showLong(mActivity, "商城修改失败");
                    radishDialog.dismiss();
                    LogUtils.i(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    radishDialog.dismiss();
                    LogUtils.i(response);
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    // Only code "000" shows the server's message, closes the screen and posts
                    // SupplyDemandRefreshBus. Any other code just closes the dialog and leaves the
                    // form open.
                    if ("000".equals(bean.getCode())) {
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        finish();
                        EventBus.getDefault().post(new SupplyDemandRefreshBus());
                    }
                }
            });
        }
    }
}
