/*
 * Shows the installed version name and the newest version info kept on the application object. If
 * baseApp.mSysVerInfo is already set, setData fills the panels at once; otherwise the no-update
 * panel shows, a progress dialog opens and a Retrofit request fetches the info. On success the
 * request stores the info through LjApplication.getInstance() and calls setData again. The update
 * button opens UpVersionDialogActivity, and tapping the current-version text shows a fixed toast.
 */
package com.example.jlzg.view.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.modle.response.SysVerInfoResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.SysVerInfoService;
import com.example.jlzg.utils.AppNameUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.UpVersionDialogActivity;

import org.xutils.view.annotation.ViewInject;

//版本更新页面
public class UpdataVersionActivity extends BaseActivity {


    @ViewInject(R.id.tv_updata)
    private TextView tv_updata;

    @ViewInject(R.id.rlt_version_no)
    private RelativeLayout rlt_version_no;

    @ViewInject(R.id.rlt_version_yes)
    private RelativeLayout rlt_version_yes;

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @ViewInject(R.id.tv_version_content)
    private TextView tv_version_content;

    @ViewInject(R.id.btn_version)
    private Button btn_version;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_updata_version;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.me_updata_title, R.mipmap.icon_back, 0, this);
        // Version name comes from AppNameUtil, prefixed with "V".
        tv_updata.setText("当前版本为：V" + AppNameUtil.getVersionName(this));

        //获取系统版本信息中得版本信息
        if(null!=baseApp.mSysVerInfo){
            setData();
        }else {
            // Nothing is cached yet, so the no-update panel shows while the request runs.
            rlt_version_yes.setVisibility(View.GONE);
            rlt_version_no.setVisibility(View.VISIBLE);
            LogUtils.e(className,"----getVersionCode--------"+AppNameUtil.getVersionCode(this));
            LogUtils.e(className,"----getVersionName--------"+AppNameUtil.getVersionName(this));
            // The dialog stays open until onSuccess or onFail dismisses it.
            ProgressDialogUtil.showProgressDialog(UpdataVersionActivity.this, "是否需要更新。。。");
            /** 获取系统版本信息 */
            getSysVerInfo(AppNameUtil.getVersionName(this), "appNormal", "app");
        }
    }

    private void setData() {

        // Picks which panel is visible from whether version info is present.
        if(null!=baseApp.mSysVerInfo){
            rlt_version_yes.setVisibility(View.VISIBLE);
            rlt_version_no.setVisibility(View.GONE);
        }else {
            rlt_version_yes.setVisibility(View.GONE);
            rlt_version_no.setVisibility(View.VISIBLE);
        }

        try {
            // If mSysVerInfo or the remark is null, the exception is caught and logged; the panels
            // are still switched, but the text views keep what they had (for example, with a null
            // remark the version line updates and the content does not).
            tv_version.setText("示例应用 "+baseApp.mSysVerInfo.getProductVersion());
            // The remark uses "<br>" as a line break, which is turned into "\n" for the TextView.
            tv_version_content.setText(baseApp.mSysVerInfo.getProductRemark().replace("<br>","\n"));
            } catch (NullPointerException e) {
            LogUtils.e(className,"58====="+e.getMessage());
        }




    }

    /**
     * 获取系统版本信息
     */
    private void getSysVerInfo(String appVersion, String versionType, String productType){
        // Arguments are the installed version name, "appNormal" and "app", passed as given from
        // initSkinState.
        RetrofitPresenter.request(RetrofitPresenter.createApi(SysVerInfoService.class).getSysVerInfo(appVersion,versionType,productType),
                new RetrofitPresenter.IResponseListener<SysVerInfoResponse>() {
                    @Override
                    public void onSuccess(SysVerInfoResponse sysVerInfoResponse) {
                        // Dismissed on both outcomes so the dialog opened in initSkinState closes.
                        ProgressDialogUtil.dismissProgressDialog();
                        LogUtils.e(className,"系统版本==="+sysVerInfoResponse.toString());
                        // With null data nothing is cached, and the no-update panel stays visible.
                        if (null != sysVerInfoResponse.getData()) {
                            LjApplication.getInstance().mSysVerInfo = sysVerInfoResponse.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ProgressDialogUtil.dismissProgressDialog();
                        LogUtils.e(className,"系统版本==="+msg.toString());
                   }
                });
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();

        btn_version.setOnClickListener(this);
        tv_updata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_version:
                startActivity(new Intent(this,UpVersionDialogActivity.class));
                break;
            case R.id.tv_updata:
                // The message is fixed; no version comparison is made here.
                ToastUtils.showShortMessage(getApplicationContext(), "当前为最新版本，暂无版本更新！");
                break;
            case R.id.iv_left:

               finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same register-while-resumed pairing with detach in onPause as the skin screen.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SkinManager.getInstance().detach(this);
    }
}
