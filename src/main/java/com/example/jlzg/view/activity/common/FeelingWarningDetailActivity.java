/*
 * Shows one public-opinion warning item fetched by id. initData reads dataId from the intent,
 * shows a loading dialog and calls FeelingsWarningDetailService through RetrofitPresenter, passing
 * the first entry of LjApplication.baseLogin for user id and auth plus the client type app. On
 * success the dialog is dismissed and the title, date and tag-stripped content are shown; on
 * failure the dialog is dismissed and the error is toasted. It reuses the monitor-detail layout
 * and sets a result code for the caller when it is left through the back icon or when
 * onPanelOpened fires.
 */
package com.example.jlzg.view.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.FeelingsWarningEntity;
import com.example.jlzg.modle.response.FeelingsWarningDetailResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.FeelingsWarningDetailService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;

import org.xutils.view.annotation.ViewInject;

public class FeelingWarningDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_t)
    private TextView tvTitle;
    @ViewInject(R.id.tv_resource_t)
    private TextView tvResource;
    @ViewInject(R.id.tv_resource_time)
    private TextView tvResourceTime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.btn_web_detail)
    private Button btn_web_detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_detail;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.monitor_detail, R.mipmap.icon_back, 0, this);
        // setData never fills the source view and this item has no web page, so both are hidden
        // before loading.
        tvResource.setVisibility(View.GONE);
        btn_web_detail.setVisibility(View.GONE);
        initData();
    }

    /**
     * 获取舆情预警详情
     *
     * @param dataId
     */
    private void getFeelingsWarningDetail(int dataId, int userId, String userAuth, String clientType) {
        LogUtils.e("舆情预警详情请求参数===", "dataId==" + dataId + "---"
                + "userId==" + userId + "---" + "auth==" + userAuth + "--" + "requestSource==" + clientType);
        // Both callbacks dismiss the progress dialog shown in initData, which is why initData
        // shows it before calling this method.
        RetrofitPresenter.request(RetrofitPresenter.createApi(FeelingsWarningDetailService.class).
                        getFeelingsWarningDetail(dataId, userId, userAuth, clientType),
                new RetrofitPresenter.IResponseListener<FeelingsWarningDetailResponse>() {
                    @Override
                    public void onSuccess(FeelingsWarningDetailResponse mResponse) {
                        ProgressDialogUtil.dismissProgressDialog();
                        LogUtils.e(className, "mResponse.get()===" + mResponse.getData().toString());
                        setData(mResponse.getData());
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.showShortMessage(FeelingWarningDetailActivity.this, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                setDataResult();
                finish();
                break;
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when dataId is missing, and that 0 is then sent as the id.
        LogUtils.e(className, "----------" + bundle.getInt("dataId"));
        // The dialog must be up before the request starts; user id and auth come from the first
        // baseLogin entry, which must already exist.
        ProgressDialogUtil.showProgressDialog(this, getString(R.string.loading));
        // 请求舆情预警详情数据
        getFeelingsWarningDetail(bundle.getInt("dataId"), LjApplication.baseLogin.get(0).getUser_id(), LjApplication.baseLogin.get(0).getAuth(), "app");
    }

    // 设置界面数据
    private void setData(FeelingsWarningEntity data) {
        tvTitle.setText(data.getTitle());
        tvResourceTime.setText(data.getPublishDate());
        // Paragraph tags become line breaks plus indent: "<p>a</p><p>b</p>" turns into "a\n
        // b\n        ".
        tvContent.setText(data.getContent().replace("<p>", "").replace("</p>", "\n        "));
    }

    private void setDataResult() {
        // The result carries EVENTBUS_FEELING_WARNING_ACTION_INT and an empty intent, so the
        // caller can tell this return apart only by the code.
        setResult(CommonConstants.EVENTBUS_FEELING_WARNING_ACTION_INT, new Intent());
    }

    @Override
    public void onPanelOpened(View view) {
        // Sets the same result as the back icon so the caller also receives it on this route; it
        // is set before super runs.
        setDataResult();
        super.onPanelOpened(view);
        LogUtils.e(className, "onPanelOpened");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
