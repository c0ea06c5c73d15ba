/*
 * Backs the "more" tab: four rows that each open an activity, two of which are shown or hidden by
 * permission flags on the application singleton. Setup makes the same login check as MineFragment
 * and, without an account, opens the login screen, clears app data and finishes the host activity.
 * Click listeners are attached in onViewReady after view injection, and taps are routed by view id
 * in onClick.
 */
package com.example.jlzg.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.more.FeelingsWarningActivity;
import com.example.jlzg.view.activity.more.PreposeDangerActivity;
import com.example.jlzg.view.activity.more.SupervisionInwardsActivity;
import com.example.jlzg.view.activity.more.ThematicStudyActivity;

import org.xutils.view.annotation.ViewInject;

public class MoreFragment extends BaseFragment {

    @ViewInject(R.id.rlt_more1)
    private RelativeLayout rltPreposeDanger;
    @ViewInject(R.id.rlt_more2)
    private RelativeLayout rltSupervision;
    @ViewInject(R.id.rlt_more3)
    private RelativeLayout rltFeelingsWarning;
    @ViewInject(R.id.rlt_more4)
    private RelativeLayout rltThematicStudy;

    /**
     * Holds whichever intent was built last, for login redirection or for a row launch.
     */
    private Intent mIntent;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Only logs the flag; no content depends on visibility.
        if (isVisible) {
            LogUtils.e(TAG, "isVisible=可见且是第一次加载=" + isVisible);
        } else {
            LogUtils.e(TAG, "isVisible==可见 但不是第一次加载=" + isVisible);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        // IS_EPR_PESS drives the rltSupervision row and IS_QZ_PESS the rltPreposeDanger row; both
        // are read only here at setup, so a later change takes effect only when views are
        // initialized again.
        if (LjApplication.getInstance().IS_EPR_PESS){
            rltSupervision.setVisibility(View.VISIBLE);
        }else {
            rltSupervision.setVisibility(View.GONE);
        }
        if (LjApplication.getInstance().IS_QZ_PESS){
            rltPreposeDanger.setVisibility(View.VISIBLE);
        }else {
            rltPreposeDanger.setVisibility(View.GONE);
        }

        // Without a login account the user is redirected to login with FROM_WHERE=true, app data
        // is cleared and the host activity is asked to finish.
        if (CommonConstants.mLoginAccount == null) {
            mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.putExtra("FROM_WHERE", true);
            startActivity(mIntent);
            baseApp.clearAppData();
            getActivity().finish();
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Hidden rows still get listeners; a row set to GONE receives no taps, so only the visible
        // rows can fire.
        rltPreposeDanger.setOnClickListener(this);
        rltSupervision.setOnClickListener(this);
        rltFeelingsWarning.setOnClickListener(this);
        rltThematicStudy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlt_more1:
                // The intent is built on the Application context but launched through the
                // activity, so it starts in the host's task without needing
                // FLAG_ACTIVITY_NEW_TASK.
                mIntent = new Intent(getActivity().getApplication(), PreposeDangerActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.rlt_more2:
                mIntent = new Intent(getActivity().getApplication(), SupervisionInwardsActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.rlt_more3:
                mIntent = new Intent(getActivity().getApplication(), FeelingsWarningActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.rlt_more4:
                mIntent = new Intent(getActivity().getApplication(), ThematicStudyActivity.class);
                getActivity().startActivity(mIntent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ToastUtils to cancel its current toast when this fragment is destroyed.
        ToastUtils.cancelToast();
    }
}
