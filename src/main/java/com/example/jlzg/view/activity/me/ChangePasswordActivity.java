/*
 * Lets the user change their password using three fields: old, new and confirm. One
 * ChangePsdTextWatcher per field copies the trimmed text into oldPassword, newPassword or
 * newSurePassword and updates a single shared hint line. The eye icons switch each field between
 * hidden and visible text. The commit button checks the cached values and calls upChangePassword.
 * On success it opens the login screen, sends a local logout broadcast, clears app data and
 * finishes.
 */
package com.example.jlzg.view.activity.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.ChangePasswordResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.ChangePasswordService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.PhoneNumUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.common.NoNetActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 项目名称: JLZG
 * 类描述:   修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Injected from activity_change_password; cp_et_psd1..3 are the old, new and confirm fields,
     * each paired with the eye icon of the same number.
     */
    @ViewInject(R.id.cp_et_psd1)
    private EditText mOldPasswordEdt;
    @ViewInject(R.id.cp_et_psd2)
    private EditText mNewPasswordEdt;
    @ViewInject(R.id.cp_et_psd3)
    private EditText mNewSurePasswordEdt;

    @ViewInject(R.id.cp_tv_decri)
    private TextView mTvHint;
    @ViewInject(R.id.cp_btn_commit)
    private Button mFinshCommitBtn;

    @ViewInject(R.id.cp_iv_eye1)
    private ImageView mOldPasswordEyeIv;
    @ViewInject(R.id.cp_iv_eye2)
    private ImageView mNewPasswordEyeIv;
    @ViewInject(R.id.cp_iv_eye3)
    private ImageView mNewSurePasswordEyeIv;

    /**
     * Visibility flags start false (hidden) and each eye click flips one before the input type is
     * switched to match.
     */
    private boolean isOldPasswordShown;
    private boolean isNewPasswordShown;
    private boolean isNewSurePasswordShown;

    /**
     * Written only by ChangePsdTextWatcher and null until a field is first edited;
     * TextUtils.isEmpty treats null as empty, so commit sees an untouched field as empty.
     */
    private String oldPassword;
    private String newPassword;
    private String newSurePassword;
    /**
     * Tags handed to each watcher so one class knows which cached field and which hint messages it
     * drives.
     */
    private static final int PSD_1 = 1;
    private static final int PSD_2 = 2;
    private static final int PSD_3 = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }


    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.me_change_pwd, R.mipmap.icon_back, 0, this);

        //给hint设置属性
        SpannableString ss = new SpannableString(getResources().getString(R.string.input_old_hint));//定义hint的值
        SpannableString ss2 = new SpannableString(getResources().getString(R.string.input_new_hint));//定义hint的值
        SpannableString ss3 = new SpannableString(getResources().getString(R.string.input_newSure_hint));//定义hint的值
        // A 13sp size span over the whole length of each hint string shrinks only the hint; typed
        // text keeps the EditText's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(ass, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(ass, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping in SpannedString hands each field an immutable copy that still carries the size
        // span.
        mOldPasswordEdt.setHint(new SpannedString(ss));
        mNewPasswordEdt.setHint(new SpannedString(ss2));
        mNewSurePasswordEdt.setHint(new SpannedString(ss3));
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // Each field gets its own watcher instance; the tag decides which of the three cached
        // strings it overwrites.
        mOldPasswordEdt.addTextChangedListener(new ChangePsdTextWatcher(PSD_1));
        mNewPasswordEdt.addTextChangedListener(new ChangePsdTextWatcher(PSD_2));
        mNewSurePasswordEdt.addTextChangedListener(new ChangePsdTextWatcher(PSD_3));

        // The activity is the single click listener, and onClick dispatches on the view id.
        mFinshCommitBtn.setOnClickListener(this);

        mOldPasswordEyeIv.setOnClickListener(this);
        mNewPasswordEyeIv.setOnClickListener(this);
        mNewSurePasswordEyeIv.setOnClickListener(this);
    }

    /**
     * 更新密码
     */
    private void upChangePassword(String account,String oldPassword,String newPassword,String userAuth,String client) {
        // createApi builds the Retrofit service and setChangePassword builds the call;
        // RetrofitPresenter.request runs it and reports to this listener through onSuccess or
        // onFail.
        RetrofitPresenter.request(RetrofitPresenter.createApi(ChangePasswordService.class).setChangePassword(account,oldPassword,newPassword,userAuth,client), new RetrofitPresenter.IResponseListener<ChangePasswordResponse>() {
            @Override
            public void onSuccess(ChangePasswordResponse response) {

                ToastUtils.showShortMessage(ChangePasswordActivity.this,response.getMessage());
                // Success is recognised only by an exact match on the server's message text; any
                // other message leaves the user on this screen after the toast.
                if (response.getMessage().equals("密码修改成功")) {
                    // Opens login with FROM_WHERE set to true, then tells other in-process
                    // receivers to log out through a local ACTION_LOGIN_OUT broadcast. App data is
                    // cleared and this screen is closed, so the user must sign in again with the
                    // new password.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FROM_WHERE",true);
                    startActivity(intent);
                    Intent mIntent = new Intent();

                    mIntent.setAction("ACTION_LOGIN_OUT");

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                    baseApp.clearAppData();
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                // Network or server errors are only shown as a toast; the entered passwords stay
                // in place.
                ToastUtils.showShortMessage(ChangePasswordActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cp_iv_eye1:
                // Example: the first click sets the flag to true, shows the open-eye image and
                // makes the text visible; a second click restores the password input type and the
                // closed eye.
                isOldPasswordShown = !isOldPasswordShown;
                if (isOldPasswordShown) {
                    mOldPasswordEyeIv.setImageResource(R.mipmap.ic_eye_open);
                    // Visible mode uses the visible-password variation; hidden mode below restores
                    // TYPE_CLASS_TEXT combined with the password variation.
                    mOldPasswordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mOldPasswordEyeIv.setImageResource(R.mipmap.ic_eye_close);
                    mOldPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.cp_iv_eye2:
                isNewPasswordShown = !isNewPasswordShown;
                if (isNewPasswordShown) {
                    mNewPasswordEyeIv.setImageResource(R.mipmap.ic_eye_open);
                    mNewPasswordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mNewPasswordEyeIv.setImageResource(R.mipmap.ic_eye_close);
                    mNewPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.cp_iv_eye3:
                isNewSurePasswordShown = !isNewSurePasswordShown;
                if (isNewSurePasswordShown) {
                    mNewSurePasswordEyeIv.setImageResource(R.mipmap.ic_eye_open);
                    mNewSurePasswordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mNewSurePasswordEyeIv.setImageResource(R.mipmap.ic_eye_close);
                    mNewSurePasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.cp_btn_commit:
                // Without a connection the no-network screen is started, and the validation below
                // still runs afterwards.
                if (!NetworkUtils.checkConnectInternet(mContext)) {
                    Intent intentNoNet = new Intent(mContext, NoNetActivity.class);
                    startActivity(intentNoNet);
                }
                LogUtils.e(className, "oldPassword empty==" + TextUtils.isEmpty(oldPassword) + ",,newPassword empty==" + TextUtils.isEmpty(newPassword) + ",,newSurePassword empty==" + TextUtils.isEmpty(newSurePassword));
                // If any of the three cached values is null or empty, only the generic input_pwd
                // prompt is shown and no request is made.
                if (TextUtils.isEmpty(newSurePassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(oldPassword)) {
                    mTvHint.setText(R.string.input_pwd);
                    mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                } else {
                    if (TextUtils.isEmpty(newSurePassword)) {
                        mTvHint.setText(R.string.input_oldPassword);
                        mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                    } else if (TextUtils.isEmpty(newPassword)) {
                        mTvHint.setText(R.string.input_newPassword);
                        mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                    } else if (TextUtils.isEmpty(newPassword)) {
                        mTvHint.setText(R.string.input_newSurePassword);
                        mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                    } else {
                        //新旧密码不能相同
                        if (oldPassword.equals(newPassword)) {
                            mTvHint.setText(R.string.input_oldnew);
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                            LogUtils.e(className, "oldPassword.equals(newPassword)===" + oldPassword.equals(newPassword));
                        } else {
                            //新旧密码判断满足条件
                            if (newSurePassword.equals(newPassword)) {
                                // The account and auth token come from CommonConstants, and the
                                // client is always sent as "app".
                                upChangePassword(CommonConstants.mLoginAccount, oldPassword, newPassword, CommonConstants.UserAuth, "app");
                            } else {
                                mTvHint.setText(R.string.input_same);
                                mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                                LogUtils.e(className, "newSurePassword.equals(newPassword)===" + newSurePassword.equals(newPassword));
                            }
                        }
                    }
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    //判断两次输入密码是否满足条件
    public boolean checkTwoPsd() {
        // Returns true only when both the new password and the confirmation pass
        // PhoneNumUtil.isNewPassword.
        if (PhoneNumUtil.isNewPassword(newPassword) && PhoneNumUtil.isNewPassword(newSurePassword)) {
            // Both branches log the recomputed condition, so the logged value always equals the
            // value returned.
            LogUtils.e(className, "返回值为===" + (PhoneNumUtil.isNewPassword(newPassword) && PhoneNumUtil.isNewPassword(newSurePassword)));
            return true;
        } else {
            LogUtils.e(className, "返回值为===" + (PhoneNumUtil.isNewPassword(newPassword) && PhoneNumUtil.isNewPassword(newSurePassword)));
            return false;
        }
    }


    /**
     * Inner class so it can write the outer activity's cached passwords and the shared mTvHint;
     * the field that changed last decides what the hint shows.
     */
    class ChangePsdTextWatcher implements TextWatcher {
        int type; //控制监听内容

        public ChangePsdTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is trimmed before caching, so surrounding spaces never count: "  abc  " is
            // stored as "abc", whose length 3 is below 6 and shows input_show_hint.
            switch (type) {
                case PSD_1:
                    oldPassword = s.toString().trim();
                    // Emptying the old-password field leaves the hint as it was, while the other
                    // two fields show an explicit prompt when empty.
                    if (!TextUtils.isEmpty(oldPassword)) {
                        // The 6-character minimum only drives the hint text and colour; it does
                        // not block typing.
                        if (oldPassword.length() < 6) {
                            mTvHint.setText(R.string.input_show_hint);
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                        } else {
                            // Meeting the minimum clears the hint and switches its colour to
                            // tv_light.
                            mTvHint.setText("");
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_light));
                        }
                    }
                    break;
                case PSD_2:
                    newPassword = s.toString().trim();
                    if (TextUtils.isEmpty(newPassword)) {
                        mTvHint.setText(R.string.input_newPassword);
                        mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                    } else {
                        if (newPassword.length() < 6) {
                            mTvHint.setText(R.string.input_show_hint);
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                        } else {
                            mTvHint.setText("");
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_light));
                        }
                    }


                    break;
                case PSD_3:
                    newSurePassword = s.toString().trim();
                    if (TextUtils.isEmpty(newSurePassword)) {
                        mTvHint.setText(R.string.input_newSurePassword);
                        mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                    } else {
                        if (newSurePassword.length() < 6) {
                            mTvHint.setText(R.string.input_show_hint);
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_hint));
                        } else {
                            mTvHint.setText("");
                            mTvHint.setTextColor(getResources().getColor(R.color.tv_light));
                        }
                    }

                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached while resumed and detached on pause, so skin changes reach this screen only
        // while it is visible.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
