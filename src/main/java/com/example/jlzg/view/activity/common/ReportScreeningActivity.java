/*
 * Lets the user pick one year and one month for a report filter and hands the choice back. Year
 * tags are built from how many years separate the current year from the account's registration
 * year. Month tags are always the twelve months, and both rows start with the current year and
 * month selected. Tag clicks update mYear_id and mMonth_id. Confirm passes them to the GetScreenId
 * callback if one is set, posts them in a ReportMessageEvent on the default EventBus, and
 * finishes.
 */
package com.example.jlzg.view.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.modle.entiy.ReportMessageEvent;
import com.example.jlzg.modle.entiy.ScreenEntity;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.TimeUtils;
import com.example.jlzg.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class ReportScreeningActivity extends BaseActivity {

    @ViewInject(R.id.id_choose_year)
    private TagFlowLayout idChooseYear;
    @ViewInject(R.id.id_choose_month)
    private TagFlowLayout idChooseMonth;
    @ViewInject(R.id.tv_screen_reset)
    private TextView mTvReset;
    @ViewInject(R.id.tv_screen_confim)
    private TextView mTvConfirm;
    /**
     * mYear_id and mMonth_id hold the values that confirm and back send out. They start as the
     * current year and month in unpadded form, for example "3", while a month tag click stores the
     * two-digit tag name, for example "03".
     */
    private String mYear_id,mMonth_id,mRegisterTime,mRegisterTimeYear;
    private int mCurrentYear,mCurrentMonth,mYearPosition = 0,mMonthPosition = 0;
     private Intent mIntent;
     private GetScreenId getScreenId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_screening;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.term_screening, R.mipmap.icon_back, 0, this);
        mCurrentYear = TimeUtils.getYear();
        mYear_id = Integer.toString(mCurrentYear);
        mCurrentMonth = TimeUtils.getMonth();
        mMonth_id = Integer.toString(mCurrentMonth);
        // Reads the first login record's registration time. Its first four characters must be
        // digits, because initDatas parses them with Integer.parseInt and a non-numeric prefix
        // would throw.
        mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
        mRegisterTimeYear = mRegisterTime.substring(0,4);

        LogUtils.e(className,"mCurrentYear========"+mCurrentYear);
        LogUtils.e(className,"mCurrentMonth========"+mCurrentMonth);
        LogUtils.e(className,"mRegisterTime========"+mRegisterTime);
        LogUtils.e(className,"mRegisterTimeYear========"+mRegisterTimeYear);
        if (LjApplication.baseLogin != null) {
            mRegisterTime= LjApplication.baseLogin.get(0).getRegisterTime();
        }
        // Order matters here. initDatas fills the lists that setDatas wraps in adapters, and
        // setChoice selects through those adapters, so it must run last.
        initDatas();
        setDatas();
        setChoice(mCurrentMonth);
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        mTvConfirm.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
    }

    /**
     * 设置筛选结果回调
     * @param getScreenId
     */
    public void setGetScreenId(GetScreenId getScreenId) {
        this.getScreenId = getScreenId;
    }

    /**
     * yearSelected and monthSelected stay false, so every entry is created unselected and the
     * shown selection comes only from setChoice.
     */
    TagAdapter<ScreenEntity> yearAdapter, monthAdapter;
    ArrayList<ScreenEntity> yearList = new ArrayList<>();
    ArrayList<ScreenEntity> monthList = new ArrayList<>();
    boolean yearSelected = false;
    boolean monthSelected = false;
    /**
     * Receives the chosen year and month; both calls in onClick pass an empty string as the day
     * id.
     */
    public interface GetScreenId{
        void getScreenId(String mYearId,String mMonthId,String mDayId);
    }

    /**
     * Builds the year tags newest first, with index strings counting back from the current year.
     * The same year as registration gives one tag and turns off clicks on the year layout, a gap
     * of one gives two tags, and a gap of two gives three. A larger gap shows a warning toast and
     * adds no year, and a registration year later than the current one adds none without a
     * message. For example, registering two years ago yields current, current-1 and current-2 with
     * ids "0", "1", "2".
     */
    private void initDatas(){
        //年份
        if (mCurrentYear == Integer.parseInt(mRegisterTimeYear)){
            idChooseYear.setClickable(false);
            yearList.add(new ScreenEntity(""+mCurrentYear, "0", yearSelected));
            LogUtils.e(className,"------------------------------------"+(mCurrentYear-Integer.parseInt(mRegisterTimeYear)));
        }else if (mCurrentYear > Integer.parseInt(mRegisterTimeYear)){
            if (mCurrentYear - Integer.parseInt(mRegisterTimeYear) ==1){
                LogUtils.e(className,"------------------------------------"+(mCurrentYear-Integer.parseInt(mRegisterTimeYear)));
                yearList.add(new ScreenEntity(""+mCurrentYear, "0", yearSelected));
                yearList.add(new ScreenEntity(""+(mCurrentYear-1), "1", yearSelected));
            }else if (mCurrentYear - Integer.parseInt(mRegisterTimeYear) ==2){
                LogUtils.e(className,"------------------------------------"+(mCurrentYear-Integer.parseInt(mRegisterTimeYear)));
                yearList.add(new ScreenEntity(""+mCurrentYear, "0", yearSelected));
                yearList.add(new ScreenEntity(""+(mCurrentYear-1), "1", yearSelected));
                yearList.add(new ScreenEntity(""+(mCurrentYear-2), "2", yearSelected));
            }else {
                LogUtils.e(className,"------------------------------------"+(mCurrentYear-Integer.parseInt(mRegisterTimeYear)));

                ToastUtils.showShortMessage(ReportScreeningActivity.this,"您的账号存在风险，请及时与工作人员沟通，谢谢合作！！");
            }

        }
        //月份
        monthList.add(new ScreenEntity("01", "0", monthSelected));
        monthList.add(new ScreenEntity("02", "1", monthSelected));
        monthList.add(new ScreenEntity("03", "2", monthSelected));
        monthList.add(new ScreenEntity("04", "3", monthSelected));
        monthList.add(new ScreenEntity("05", "4", monthSelected));
        monthList.add(new ScreenEntity("06", "5", monthSelected));
        monthList.add(new ScreenEntity("07", "6", monthSelected));
        monthList.add(new ScreenEntity("08", "7", monthSelected));
        monthList.add(new ScreenEntity("09", "8", monthSelected));
        monthList.add(new ScreenEntity("10", "9", monthSelected));
        monthList.add(new ScreenEntity("11", "10", monthSelected));
        monthList.add(new ScreenEntity("12", "11", monthSelected));
    }
    /**
     * 选中第一个年份和给定的月份
     *
     * @param month 月份（1-12）
     */
    private void setChoice(int month) {
        // Index 0 is the current year, since initDatas adds it first whenever it adds any year.
        yearAdapter.setSelectedList(0);
        //月
        switch (month) {
            case 1:
                monthAdapter.setSelectedList(0);
                break;
            case 2:
                monthAdapter.setSelectedList(1);
                break;
            case 3:
                monthAdapter.setSelectedList(2);
                break;
            case 4:
                monthAdapter.setSelectedList(3);
                break;
            case 5:
                monthAdapter.setSelectedList(4);
                break;
            case 6:
                monthAdapter.setSelectedList(5);
                break;
            case 7:
                monthAdapter.setSelectedList(6);
                break;
            case 8:
                monthAdapter.setSelectedList(7);
                break;
            case 9:
                monthAdapter.setSelectedList(8);
                break;
            case 10:
                monthAdapter.setSelectedList(9);
                break;
            case 11:
                monthAdapter.setSelectedList(10);
                break;
            case 12:
                monthAdapter.setSelectedList(11);
                break;
        }
    }

    private void setDatas() {
        //年份的显示和选择
        yearAdapter = new TagAdapter<ScreenEntity>(yearList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity o) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(o.name);
                return tv;
            }
            //可以通过这个方法来控制默认选中项
            @Override
            public boolean setSelected(int position, ScreenEntity o) {
                return super.setSelected(position, o);
            }
        };

        idChooseYear.setAdapter(yearAdapter);
        idChooseYear.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mYear_id = yearList.get(position).name;
                mYearPosition = position;
                LogUtils.e(className,"mYear_id========"+mYear_id);
                return false;
            }
        });

        //月份的显示和选择
        monthAdapter = new TagAdapter<ScreenEntity>(monthList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity o) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(o.name);
                return tv;
            }

            //可以通过这个方法来控制默认选中项
            @Override
            public boolean setSelected(int position, ScreenEntity o) {
                return super.setSelected(position, o);
            }
        };
        idChooseMonth.setAdapter(monthAdapter);
        idChooseMonth.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Stores the two-digit name, so after a tap the month sent is "01" to "12" rather
                // than the unpadded form set at start or on reset.
                mMonth_id = monthList.get(position).name;
                mMonthPosition = position;
                LogUtils.e(className,"mMonth_id=========="+mMonth_id);
                return false;
            }
        });
    }

    /**
     * Reset restores the default selection and the year and month sent. Confirm and the back icon
     * both call the callback with an empty day id, but only confirm also posts the event.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_screen_reset:
                // The layouts and the ids must be reset together, because taps change only the ids
                // and setChoice changes only the layouts.
                setChoice(mCurrentMonth);
                mYear_id = Integer.toString(mCurrentYear);
                mMonth_id = Integer.toString(mCurrentMonth);
                break;
            case R.id.tv_screen_confim:
                if (getScreenId!=null){
                    getScreenId.getScreenId(mYear_id,mMonth_id,"");
                }
                // The event carries only year and month, so a listener on the default EventBus
                // gets the filter even when no callback was set.
                EventBus.getDefault().post(new ReportMessageEvent(mYear_id,mMonth_id));
                finish();
                break;
            case R.id.iv_left:
                if (getScreenId!=null){
                    getScreenId.getScreenId(mYear_id,mMonth_id,"");
                }
                finish();
                break;
        }
    }

    /**
     * Packs the year and month into extras keyed by the field names and sets result code 402; a
     * caller reading them must use these key strings.
     */
    private void setDataResult() {
        Intent intent = new Intent();
        intent.putExtra("mYear_id", mYear_id);
        intent.putExtra("mMonth_id", mMonth_id);
        LogUtils.e(className,"mYear_id========="+mYear_id);
        LogUtils.e(className,"mMonth_id========"+mMonth_id);
        this.setResult(402, intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The skin manager is attached while the screen is in front and detached in onPause,
        // keeping the two calls paired.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
