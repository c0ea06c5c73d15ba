/*
 * Shows a header with a level label and a trend label, each given a color and an icon, above a
 * list of strategy entries. initSkinState colors the legend labels first. Then, only when
 * CommonConstants.UserAuth is set, it shows a progress dialog, sends the request and creates the
 * strategy adapter. The success callback fills the header from the first trend entry and then the
 * strategy list, and any exception in either step hides both header panels. Pull-to-refresh
 * repeats the request, and skin handling is attached on resume and detached on pause.
 */
package com.example.jlzg.view.activity.more;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.StrategyBean;
import com.example.jlzg.modle.response.MoreProgressResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreProgressService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.adapter.EventDangerAssessAdapter;
import com.example.jlzg.view.diyview.NoticeTextView;
import com.example.jlzg.view.diyview.RefreshScrollviewLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SupervisionInwardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ArrayList<StrategyBean> mDatas;//应对方案数据源
    /**
     * Created only when UserAuth is non-null; setStrategyData depends on it, and onDestroy sets it
     * to null.
     */
    private EventDangerAssessAdapter mAdapter;//应对方案适配器
    @ViewInject(R.id.lvs_report_moreprogress)
    private ListView lvs_report_moreprogress;
    @ViewInject(R.id.tv_index1)
    private NoticeTextView tv_index1;
    @ViewInject(R.id.tv_index2)
    private NoticeTextView tv_index2;
    @ViewInject(R.id.tv_index3)
    private NoticeTextView tv_index3;
    @ViewInject(R.id.tv_index4)
    private NoticeTextView tv_index4;
    @ViewInject(R.id.tv_trend1)
    private NoticeTextView tv_trend1;
    @ViewInject(R.id.tv_trend2)
    private NoticeTextView tv_trend2;
    @ViewInject(R.id.tv_trend3)
    private NoticeTextView tv_trend3;
    @ViewInject(R.id.tv_index_show)
    private NoticeTextView tv_index_show;
    @ViewInject(R.id.tv_trend_show)
    private NoticeTextView tv_trend_show;
    @ViewInject(R.id.rlt_one)
    private RelativeLayout rlt_one;
    @ViewInject(R.id.rlt_two)
    private RelativeLayout rlt_two;
    @ViewInject(R.id.img_inwards_trend)
    private ImageView img_inwards_trend;
    @ViewInject(R.id.img_inwards_index)
    private ImageView img_inwards_index;
    @ViewInject(R.id.rtl_refresh_moreprogress)
    private RefreshScrollviewLayout refresh;//刷新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervision_inwards;
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // Pulling down calls onRefresh from here on.
        refresh.setOnRefreshListener(SupervisionInwardsActivity.this);
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.supervision_inwards, R.mipmap.icon_back, 0, this);
        refresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        initViewData();
        // Without UserAuth no request is sent and no adapter is attached; a later pull-to-refresh
        // still sends the request, and with no adapter the strategy step throws, so the catch
        // hides both panels.
        if (CommonConstants.UserAuth != null) {
            ProgressDialogUtil.showProgressDialog(this, "数据加载中...");
            getMoreProgress(CommonConstants.UserId, CommonConstants.UserAuth, "app");
            mAdapter = new EventDangerAssessAdapter(this, mDatas);
            lvs_report_moreprogress.setAdapter(mAdapter);
        }

    }

    /**
     * 初始化控件
     */
    private void initViewData() {
        // Colors the four level labels and three trend labels with the same colors that
        // setTrendData applies to the matching level and trend.
        tv_index1.setColor(getResources().getColor(R.color.tv_one_color));
        tv_index2.setColor(getResources().getColor(R.color.tv_two_color));
        tv_index3.setColor(getResources().getColor(R.color.tv_three_color));
        tv_index4.setColor(getResources().getColor(R.color.tv_four_color));
        tv_trend1.setColor(getResources().getColor(R.color.tv_tone_color));
        tv_trend2.setColor(getResources().getColor(R.color.tv_ttwo_color));
        tv_trend3.setColor(getResources().getColor(R.color.tv_tthree_color));
    }

    /**
     * 填充应对方案列表
     */
    private void setStrategyData(MoreProgressResponse response) {
        // Replaces the list contents with the strategy entries; a null response, null data or null
        // mAdapter throws here, and the catch in onSuccess handles it.
        mAdapter.updateMyAdapter(response.getData().getStrategy());
    }

    /**
     * 填充头部数据
     */
    private void setTrendData(MoreProgressResponse response) {
        // Only the first trend entry is read; an empty trend list or a null level throws, which
        // onSuccess catches. A level matching none of the four cases keeps the previous color and
        // icon, but the text below is still updated.
        switch (response.getData().getTrend().get(0).getLabelLevel()) {
            case "低":
                tv_index_show.setColor(getResources().getColor(R.color.tv_one_color));
                tv_index_show.setTextColor(getResources().getColor(R.color.tv_one_color));
                img_inwards_index.setImageResource(R.mipmap.icon_fazhan_zhiwu);
                break;
            case "一般":
                tv_index_show.setColor(getResources().getColor(R.color.tv_two_color));
                tv_index_show.setTextColor(getResources().getColor(R.color.tv_two_color));
                img_inwards_index.setImageResource(R.mipmap.icon_fazhan_fajiao);
                break;
            case "较高":
                tv_index_show.setColor(getResources().getColor(R.color.tv_three_color));
                tv_index_show.setTextColor(getResources().getColor(R.color.tv_three_color));
                img_inwards_index.setImageResource(R.mipmap.icon_fazhan_fengxian);
                break;
            case "高":
                tv_index_show.setColor(getResources().getColor(R.color.tv_four_color));
                tv_index_show.setTextColor(getResources().getColor(R.color.tv_four_color));
                img_inwards_index.setImageResource(R.mipmap.icon_fazhan_pohuai);
                break;
        }
        // "下降" selects the down color and icon, "上升" the up ones, and any other text falls through
        // to the flat style; a null trend text throws here.
        if (response.getData().getTrend().get(0).getLabelTrend().equals("下降")) {
            tv_trend_show.setColor(getResources().getColor(R.color.tv_tone_color));
            tv_trend_show.setTextColor(getResources().getColor(R.color.tv_tone_color));
            img_inwards_trend.setImageResource(R.mipmap.icon_fazhan_down);
        } else if (response.getData().getTrend().get(0).getLabelTrend().equals("上升")) {
            tv_trend_show.setColor(getResources().getColor(R.color.tv_tthree_color));
            tv_trend_show.setTextColor(getResources().getColor(R.color.tv_tthree_color));
            img_inwards_trend.setImageResource(R.mipmap.icon_fazhan_up);
        } else {
            tv_trend_show.setColor(getResources().getColor(R.color.tv_ttwo_color));
            tv_trend_show.setTextColor(getResources().getColor(R.color.tv_ttwo_color));
            img_inwards_trend.setImageResource(R.mipmap.icon_fazhan_fiat);
        }

        // Text is set after styling, so if any earlier step threw, both labels keep their old
        // text.
        tv_index_show.setText(response.getData().getTrend().get(0).getLabelLevel());
        tv_trend_show.setText(response.getData().getTrend().get(0).getLabelTrend());
    }

    /**
     * epr事中分析请求接口
     */
    private void getMoreProgress(int userId, String auth, String requestSource) {
        LogUtils.e("epr事中分析请求参数", "userId==" + userId + "---auth==" + auth + "--requestSource==" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreProgressService.class).
                getMoreProgress(userId, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreProgressResponse>() {
            @Override
            public void onSuccess(MoreProgressResponse mResponse) {
                refresh.setRefreshing(false);
                ProgressDialogUtil.dismissProgressDialog();
                if (mResponse != null) {
                    LogUtils.e(className, "mResponse==========" + mResponse.toString());
                }
                LogUtils.e(className, "mResponse==========" + mResponse);
                // The trend step runs first, so if it throws, the strategy list is not updated
                // either; the hidden panels stay invisible for the life of the screen, since
                // nothing here makes them visible again.
                try {
                    setTrendData(mResponse);
                    setStrategyData(mResponse);
                } catch (Exception e) {
                    LogUtils.e(className, "184========" + e.getMessage());
                    rlt_one.setVisibility(View.INVISIBLE);
                    rlt_two.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                // A failure leaves the header and the list as they were and shows the error text
                // in a toast.
                refresh.setRefreshing(false);
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(SupervisionInwardsActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Clears the held strategy data, then repeats the request with the same user id and auth
        // as the first load.
        if (mDatas != null) {
            mDatas.clear();
        }
        getMoreProgress(CommonConstants.UserId, CommonConstants.UserAuth, "app");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released at destroy, not at stop: a screen stopped and shown again still refreshes its list.
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    @Override
    protected void onResume() {
        // Attached while the screen is in the foreground and detached in onPause, so each attach
        // is paired with one detach.
        super.onResume();
        //添加换肤插件
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消关联插件
        SkinManager.getInstance().detach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
