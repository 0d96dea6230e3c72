/*
 * Loads the signed-in user's profile and the list of user types from the server, fills an edit
 * form with them, lets the user change the avatar, identity and province/city/district, and posts
 * the whole profile back. initView and initData run first, and loadData sends two requests whose
 * callbacks fill the string fields, the views and the identity lists. A new avatar goes through
 * the media picker and then the crop screen, and ends up in HeadFile; imgUrl holds the remote
 * avatar. On save, preservation reads the inputs and checks them, uploads HeadFile if there is
 * one, and then saveInfo sends a form. Fields this screen does not edit are copied into that form
 * from the loaded profile.
 */
package com.callevo.valve.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.user.UserDetailsBean;
import com.callevo.valve.entity.user.UserType;
import com.callevo.valve.entity.user.UserTypeBean;
import com.callevo.valve.ui.activity.other.ClippingViewActivity;
import com.callevo.valve.ui.activity.other.PlusImageActivity;
import com.callevo.valve.utlis.SavePhotoUtils;
import com.callevo.valve.view.ClearWriteEditText;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;
import com.zxw.mediapicker.utils.UriToFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Passed to the media picker in selectPhotos and matched in onActivityResult to recognise the
     * picked image.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    /**
     * 图片的裁剪code
     */
    public static final int PICTURE_CROPPING_CODE = 200;
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Views bound by ButterKnife; the head image shows the remote avatar, a picked or cropped
     * local file, or a placeholder icon.
     */
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_et_main_business)
    ClearWriteEditText mEtMainBusiness;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_scale)
    ClearWriteEditText mEtScale;
    @BindView(R.id.id_et_corporate_details)
    EditText mEtCompanyDetails;
    /**
     * The three region names are set from the loaded district string or from AreaUntil callbacks;
     * an empty name counts as not chosen when validating and when opening the next level's picker.
     */
    private String mCityName = "";// 市名称
    private String mProviceName = "";// 省名称
    private String mDistrictName = "";// 区县名称

    private AreaUntil areaUntil;
    private String cityId = "";// 市id
    private String provinceId = "";// 省id
    private String districtId = "";// 区县id
    private String mainBusiness = "";//主营业务
    private String mStrScale = "";//企业规模
    private String mStrCompanyName = "";//企业名称
    private String mStrCompanyDetails = "";//企业介绍
    private String mStrIdentity = "";//身份
    private String mStrName = "";
    /**
     * Server district string in the form "province/city/district", split in setUserInformation.
     */
    private String mDistrictStr;
    /**
     * Remote avatar URL; empty means there is no remote avatar. After a successful upload it is
     * replaced by the uploaded URL before saveInfo sends it.
     */
    private String imgUrl = "";
    /**
     * Receives the previous imgUrl whenever a picked or deleted image replaces the remote avatar.
     */
    private String oldHead = "";//旧的头像
    /**
     * Local picked or cropped image that has not been uploaded yet; when non-null, preservation
     * uploads it before saving.
     */
    private File HeadFile;
    private int maxImgCount = 1;//允许选择图片最大数
    private RadishDialog radishDialog;
    private String phone;
    private TitleBuilderView titleBuilderView;
    String title;
    /**
     * Profile returned by the server; null until the first successful load, and preservation
     * refuses to save while it is null.
     */
    private UserDetailsBean.DataBean data;
    /**
     * identityNames and userTypes are parallel: index i of the names list is the name of
     * userTypes.get(i), which lets a dialog position select from both.
     */
    private List<String> identityNames;
    private List<UserType> userTypes;
    private int userType;
    private String userTypeStr;

    MediaPermissionManager permissionManager;

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Created here so it exists before any click or permission result reaches it.
        permissionManager = new MediaPermissionManager(this);
        // Optional title extra; initTitle falls back to a default title when it is missing or
        // empty.
        title = getIntent().getStringExtra("title");
        areaUntil = new AreaUntil(this);
    }


    private void selectPhotos() {
        // Single image only, no video; the selection comes back in onActivityResult under
        // REQUEST_CODE_CHOOSE.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the permission manager so it can answer the callback
        // registered in onViewClicked.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image viewer returns the images that remain; an empty list means the avatar was
        // deleted, so the local file and the remote URL are both cleared and a placeholder is
        // shown.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {//删除图片
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            if (images.size() == 0) {
                HeadFile = null;
                oldHead = imgUrl;
                imgUrl = "";
                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE) {//选择图片
            try {
                ArrayList<String> list = MediaPickerManager.getSelectedPaths(data);
                if (list != null) {
                    // Only the first path is used, because the picker is limited to one item.
                    String path = list.get(0);
                    HeadFile = new File(path);
                    // Shows the uncropped picture at once; the cropped result replaces it if the
                    // crop screen returns.
                    ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);

                    // A second path derived from the picked one is given to the crop screen as the
                    // name of its output file.
                    String newName = UriToFileUtils.addPrefix(path, "_new");
                    LogUtils.i("文件名" + newName);
                    //跳往裁剪界面
                    Intent intent = new Intent(mActivity, ClippingViewActivity.class);
                    intent.putExtra("fileNews", HeadFile);
                    intent.putExtra("news", newName);
                    startActivityForResult(intent, PICTURE_CROPPING_CODE);
                    // Clearing imgUrl makes HeadFile the only avatar source, so preservation
                    // uploads it.
                    oldHead = imgUrl;
                    imgUrl = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == PICTURE_CROPPING_CODE && resultCode == 666) {//裁剪图片
            String news = data.getStringExtra("news");
            HeadFile = new File(news);
            LogUtils.i(news);
            ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);
        }
    }


    /**
     * 头菜栏相关
     */
    @Override
    protected void initTitle() {
        // The back image's listener is this activity, which handles it in onClick.
        if (!TextUtils.isEmpty(title)) {
            titleBuilderView = new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText(title)
                    .setLeftTextOrImageListener(this);
        } else {
            titleBuilderView = new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("我的资料")
                    .setLeftTextOrImageListener(this);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Created before loadData so the user-type callback has a list to fill.
        identityNames = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        // With no network a toast is shown and neither request is sent.
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!netAvailable) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        // The bearer token header is added only when a token exists; without one the request goes
        // out unauthenticated.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                // "000" is treated as success: the fields are copied and the views filled. For any
                // other code nothing is copied and data stays null, which blocks saving.
                if ("000".equals(bean.getCode())) {
                    data = bean.getData();
                    mStrName = data.getName();
                    mDistrictStr = data.getDistrict();
                    phone = data.getPhone();
                    mStrCompanyName = data.getCompanyName();
                    mainBusiness = data.getMainBusiness();
                    imgUrl = data.getAvatarUrl();
                    mStrIdentity = data.getUserType();
                    mStrScale = data.getScale();
                    mStrCompanyDetails = data.getCompanyDetails();
                    setUserInformation();
                }
                LogUtils.i(bean.toString());
            }
        });


        // Page 0 with size Integer.MAX_VALUE asks for every user type in a single page.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", "2147483647");
        // If this check fails, only the user-type request is skipped; the profile request above
        // has already been sent.
        boolean netAvailableForUserTypes = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!netAvailableForUserTypes) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder get = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            get.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        get.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean bean = JSON.parseObject(response, UserTypeBean.class);
                        if ("000".equals(bean.getCode())) {
                            // The names are rebuilt in the same order as userTypes so that dialog
                            // positions stay aligned with the type objects.
                            userTypes = bean.getData().getContent();
                            identityNames.clear();
                            for (UserType u : userTypes) {
                                identityNames.add(u.getName());
                            }
                        }
                    }
                });
    }

    /**
     * 显示当前账号信息
     */
    private void setUserInformation() {
        // Uses the remote avatar if there is one, otherwise the placeholder icon.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 100);
        }
        mEtMemberName.setText(mStrName);
        mEtCorporateName.setText(mStrCompanyName);
        mEtMainBusiness.setText(mainBusiness);
        mTvIdentity.setText(mStrIdentity);
        mEtScale.setText(mStrScale);
        mEtCompanyDetails.setText(mStrCompanyDetails);
        // Splits on "/"; for "A/B/C" the three names become A, B and C. With fewer parts the
        // missing index throws and the exception is swallowed, so "A/B" sets province and city and
        // leaves the district as it was.
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            String[] split = mDistrictStr.split("/");
            try {
                // Each assignment inside setText also updates the name field that validation and
                // the area pickers read.
                mTvProvince.setText(mProviceName = split[0]);
                mTvCity.setText(mCityName = split[1]);
                mTvDistrict.setText(mDistrictName = split[2]);
            } catch (Exception e) {

            }
        }
    }


    /**
     * 监听事件
     */
    @Override
    protected void initListener() {
        // Routes area choices to the OnProvince, OnCity and OnCounty callbacks below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected void initBundle() {

    }

    /**
     * 加载视图
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.id_btn_preservation, R.id.id_iv_head_portrait, R.id.id_ll_head_portrait, R.id.id_tv_identity,
            R.id.id_ll_identity, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district})
    public void onViewClicked(View view) {
        // Head clicks go through a double-click guard and then an image-permission request; if
        // granted, modifyHeadPortrait runs, and if denied, the app's permission settings open.
        switch (view.getId()) {
            case R.id.id_btn_preservation://保存
                preservation();
                break;
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait://更换头像

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyHeadPortrait();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_ll_identity:
            case R.id.id_tv_identity://选择身份
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                setIdentity();
                break;
            case R.id.id_tv_province://选择省
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city://选择市
                // A city list is opened only after a province is chosen; the text "请选择" counts as
                // unchosen.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district://选择县
                // Likewise, a district list needs a chosen city and passes both names to look it
                // up.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            default:
                break;
        }
    }

    private void modifyHeadPortrait() {
        // With a remote or a local avatar, a dialog offers delete (position 0) or update (position
        // 1); without either, the picker opens directly.
        if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("删除头像");
            arrayList.add("更新头像");
            ListBottomDialog bottomDialog = new ListBottomDialog(mActivity);
            bottomDialog.setList(arrayList);
            bottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        HeadFile = null;
                        imgUrl = "";
                        // Clearing both sources makes preservation reject the save until a new
                        // picture is chosen.
                        ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                        break;
                    case 1:
                        selectPhotos();
                        break;
                    default:
                        break;
                }
            });
            bottomDialog.show();
        } else {
            selectPhotos();
        }
    }

    private void setIdentity() {
        // Does nothing until the user-type list has loaded.
        if (userTypes == null) {
            return;
        }
        ListBottomDialog bottomDialog = new ListBottomDialog(this);
        bottomDialog.setList(identityNames);
        bottomDialog.setCallback(position -> {
            // The displayed text is what getInputContent later reads into mStrIdentity, and that
            // is the value saveInfo sends as userType.
            mTvIdentity.setText(identityNames.get(position));
            userType = userTypes.get(position).getId();
            userTypeStr = userTypes.get(position).getName();
        });
        bottomDialog.show();
    }


    @Override
    public void OnProvinceClickListener(String name, String id) {
        // Changing the province clears city and district, names and ids, so a stale lower level
        // cannot be saved under a new province.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        provinceId = id;
        mTvProvince.setText(name);
        mProviceName = name;
    }

    @Override
    public void OnCityClickListener(String name, String id) {
        // Changing the city clears only the district.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = id;
        mCityName = name;
        mTvCity.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String id) {
        districtId = id;
        mDistrictName = name;
        mTvDistrict.setText(name);
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The title's back image closes the screen.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * 保存
     */
    private void preservation() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Reads the current inputs first so that the checks below see what is on screen.
        getInputContent();
        if (data == null) {//资料未加载时保存会清空其余资料
            ToastUtil.showShort(mActivity, "资料未加载，请稍后重试");
            return;
        }
        // An avatar is required, either a remote URL or a local file.
        if ((TextUtils.isEmpty(imgUrl) || "".equals(imgUrl)) && (HeadFile == null)) {
            ToastUtil.showShort("请选择头像!");
            return;
        }
        if (TextUtils.isEmpty(mStrName)) {
            ToastUtil.showShort("请填写真实姓名!");
            return;
        }
        if (TextUtils.isEmpty(mStrIdentity)) {
            ToastUtil.showShort("请选择身份!");
            return;
        }
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)) {
            ToastUtil.showShort(mActivity, "请选择省!");
            return;
        }
        if (TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
            ToastUtil.showShort(mActivity, "请选择市!");
            return;
        }
        if (TextUtils.isEmpty(mDistrictName) || "".equals(mDistrictName)) {
            ToastUtil.showShort(mActivity, "请选择区或县!");
            return;
        }
        // The local avatar is uploaded first. An upload code of 1 means success: the first https
        // URL becomes imgUrl and then the profile is saved. Any other code shows a failure toast,
        // and a null result does nothing.
        if (HeadFile != null) {
            SavePhotoUtils.savePhoto(HeadFile, "/user/portrait", bean -> {
                if (bean != null) {
                    int code = bean.getCode();
                    if (1 == code) {
                        imgUrl = bean.getUrl().getHttps().get(0);
                        saveInfo();
                    } else {
                        ToastUtil.showLong(this, "头像上传失败");
                    }
                }
            });
        } else {
            saveInfo();
        }


    }

    private void saveInfo() {
        // The wait dialog is shown before the network check, so each exit path (no network, error,
        // response) dismisses it.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        HashMap<String, String> map = new HashMap<>();
        map.put("addCard", "true");
        map.put("companyName", mStrCompanyName);
        // Joined as, for example, "A/B/C", the same format setUserInformation splits when loading.
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));//省市县
        map.put("name", mStrName);
        // Password and phone come from the SharedPreferences keys "password" and "username", not
        // from this form.
        map.put("password", (String) SPUtils.get(mActivity, "password", ""));//密码
        map.put("phone", (String) SPUtils.get(mActivity, "username", ""));
        map.put("userType", mStrIdentity);
        map.put("scale", mStrScale);
        map.put("companyDetails", mStrCompanyDetails);
        map.put("avatarUrl", imgUrl);
        map.put("mainBusiness", mainBusiness);
        // The fields from here down are not edited on this screen; they are copied from the loaded
        // profile so the update sends their current values. mainProducts takes the loaded main
        // business value.
        map.put("demandInfo", data.getDemandInfo());
        map.put("supplyInfo", data.getSupplyInfo());
        map.put("mainProducts", data.getMainBusiness());
        map.put("adPic", data.getAdPic());
        map.put("companyPic", data.getCompanyPic());
        map.put("factoryLogo", data.getFactoryLogo());
        map.put("productPic", data.getProductPic());
        map.put("productPicIntroduce", data.getProductPicIntroduce());
        map.put("enterpriseAlbum", data.getEnterpriseAlbum());
        map.put("enterpriseAlbumIntroduce", data.getEnterpriseAlbumIntroduce());
        map.put("factoryPic", data.getFactoryPic());
        // 日志中不输出密码
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogUtils.i(logMap.toString());

        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!netAvailable) {
            radishDialog.dismiss();
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(mActivity, "修改失败");
                radishDialog.dismiss();
                LogUtils.i("修改失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed for every response. Only "000" stores the new values
                // locally, posts the event and closes the screen; any other code leaves the screen
                // open with no message.
                radishDialog.dismiss();
                LogUtils.i("修改成功" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    SPUtils.put(mActivity, "name", mStrName);
                    SPUtils.put(mActivity, "avatarUrl", imgUrl);
                    SPUtils.put(mActivity, "userType", mStrIdentity);
                    SPUtils.put(mActivity, "companyName", mStrCompanyName);
                    // The stored district uses the same "/"-joined format as the request.
                    SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));//省市县
                    SPUtils.put(mActivity, "phone", (String) SPUtils.get(mActivity, "username", ""));
                    // Notifies other event-bus subscribers after the profile is saved; the meaning
                    // of 3 is defined by LoginInBus.
                    EventBus.getDefault().post(new LoginInBus(3));
                    finish();
                }
            }
        });
    }

    /**
     * 获取所有的输入信息
     */
    private void getInputContent() {

        // Values are trimmed, so input made only of spaces counts as empty in the checks. Identity
        // is read from a TextView, so it is either the loaded value or the one chosen in the
        // dialog.
        mStrName = mEtMemberName.getText().toString().trim();
        mStrIdentity = mTvIdentity.getText().toString().trim();
        mStrCompanyName = mEtCorporateName.getText().toString().trim();
        mainBusiness = mEtMainBusiness.getText().toString().trim();
        mStrScale = mEtScale.getText().toString().trim();
        mStrCompanyDetails = mEtCompanyDetails.getText().toString().trim();
    }

}
