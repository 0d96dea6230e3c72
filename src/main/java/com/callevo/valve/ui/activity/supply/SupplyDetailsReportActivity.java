/*
 * Lets the user report one supply item, identified by the "supplyId" intent extra, by picking a
 * report type from a list and writing content. initData selects the first type by default, and
 * tapping a row replaces it with that row's tag. Pressing the report button checks for double
 * taps, empty content and network access, then posts the content, supplyId and reportType as a
 * form to the complaint endpoint. A response with code "000" shows the server message and closes
 * the screen.
 */
package com.callevo.valve.ui.activity.supply;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.circle.CircleReportAdapter;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Report screen for one supply item. The user picks a report type from the list, writes content,
 * and the content is posted together with the item id and the type.
 */
public class SupplyDetailsReportActivity extends MyBaseActivity implements View.OnClickListener {
    // 列表视图控件
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    // 输入框
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;
    /**
     * 字符串变量，接收保存举报类型传入的值
     */
    private String reportType;
    // 适配器
    private CircleReportAdapter reportAdapter;
    // 被举报的供求信息ID
    private String supplyId;
    // 举报内容
    private String content;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_report;
    }

    @Override
    protected void initView() {
        // Read once here; it is not checked for null before being sent with the report.
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(SupplyDetailsReportActivity.this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供求举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // The first row is shown as selected, and reportType starts with it until a row is tapped.
        reportAdapter.setSelectedPosition(0);
        // Keeps the default in step with the highlighted first row, so a report sent without
        // tapping any row uses the first entry of mReportContent.
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        // Tapping a row moves the highlight, redraws the list, and takes the type from the row
        // view's tag, so the adapter must set a non-null tag on every row or toString throws.
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            reportType = view.getTag().toString();
        });
    }

    @Override
    protected void initBundle() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The request goes out only after three checks, in order: not a double click, non-empty
     * content, network available.
     */
    @OnClick(R.id.id_btn_report)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The content is trimmed, so input of only spaces counts as empty and is rejected with a
        // toast.
        content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("supplyId", supplyId);
        map.put("reportType", reportType);
        //先判断有没有网络，再去进行网络请求
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // Any failure while showing the toast is only printed; the method returns without
            // sending either way.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists; its value is "bearer" joined
        // directly to the token, so token abc gives bearerabc.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/complain/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // On a transport failure the screen stays open with its content, so the user
                    // can press report again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "商城发布失败");
                        LogUtils.i(e.toString());
                    }

                    // The response is parsed as a BaseBean; only code "000" shows the message and
                    // finishes, any other code is just logged and the screen stays open.
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * Only the title bar's back image is handled here; it closes the screen without sending
     * anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

}
