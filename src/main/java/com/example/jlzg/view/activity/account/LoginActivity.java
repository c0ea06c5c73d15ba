/*
 * Runs the login screen. On startup it fills the account and password boxes from the "userInfo"
 * preferences, loads the saved token from "userAuth", styles the hints, reads the skin flag and
 * opens the version dialog if version info is present. A tap on the login button checks that both
 * boxes are filled, hides the keyboard and posts a one-second delayed message whose handler calls
 * goLogin with the account and password fields and the saved token. A successful reply updates
 * app-wide state and both preference files, then moves to MainActivity; a rejected reply shows a
 * toast and brings this screen forward again.
 */
package com.example.jlzg.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.ljinterface.CallbackResutl;
import com.example.jlzg.modle.entiy.AccountEntity;
import com.example.jlzg.modle.response.LoginResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.LoginService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.PhoneNumUtil;
import com.example.jlzg.utils.StringUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.diyview.ClearEditText;

import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity {


  /**
   * Each view field is bound to its layout id by the xUtils ViewInject annotation, so the fields
   * must not be used before the base class has injected them.
   */
  @ViewInject(R.id.et_login_account)
  private ClearEditText mCedtAccount;

  @ViewInject(R.id.et_login_pwd)
  private EditText mEdtPwd;

  @ViewInject(R.id.btn_login)
  private Button mBtnLogin;

  @ViewInject(R.id.tv_forget_password)
  private TextView mTvForgetPwd;

  @ViewInject(R.id.iv_pwd_switch)
  private ImageView mEyeIv;

  /**
   * Latest account and password, written both by the text watchers and by the login click; the
   * delayed handler reads them when it fires, not when the click happened.
   */
  private String account;
  private String password;
  /**
   * Saved server token, sent back on every login request; it starts empty and is replaced from
   * preferences and then from each successful reply.
   */
  private String usaerAuth = "";
  /**
   * Layout resource handed to BaseActivity for this screen.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  /**
   * Only ever assigned false in this class, so every login click takes the delayed-message path.
   */
  private boolean isListAccountTipVisible = false;
  private boolean isEyeVisible = false;
  private SharedPreferences sp = null;
  private SharedPreferences spAuth = null;

  @Override
  protected void initSkinState() {
    super.initSkinState();
    //网络检测
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.showShortMessage(this, getString(R.string.not_netw));
    }
    sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    //赋值账号
    mCedtAccount.setText(sp.getString("account", (account)));
    //赋值密码
    mEdtPwd.setText(sp.getString("password", (password)));

    spAuth = getSharedPreferences("userAuth", Context.MODE_PRIVATE);

    usaerAuth = spAuth.getString("usaerAuth", usaerAuth);
    // The token itself is never logged; a non-empty value prints as "***".
    LogUtils.e(className, "==usaerAuth=====" + (StringUtils.isEmpty(usaerAuth) ? "" : "***"));

    SpannableString ss = new SpannableString(getResources().getString(R.string.input_account));//定义hint的值
    SpannableString ss2 = new SpannableString(getResources().getString(R.string.input_pwd));//定义hint的值
    // One span object spans the whole of both hint strings, from 0 to their length, so both hints
    // get the same size of 13.
    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
    ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss2.setSpan(ass, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mCedtAccount.setHint(new SpannedString(ss));
    mEdtPwd.setHint(new SpannedString(ss2));
    //绑定登陆输入框
    mCedtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE) {

        }
        if (event != null &&
                KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return false;
      }

    });
    // Loads the saved skin choice, falling back to the current isSkinSelected value when no
    // "isSkinSelected" key exists; any exception is only logged, so startup goes on.
    try {
      //SharedPreferences数据存储
              baseApp.spSkin=getSharedPreferences("isSkin", this.MODE_PRIVATE);
      baseApp.savedSkinSelected=baseApp.spSkin.getBoolean("isSkinSelected", baseApp.isSkinSelected);
      LogUtils.e(className, "=-savedSkinSelected=============" + baseApp.savedSkinSelected);
    } catch (Exception e) {
      LogUtils.e(className, "=-getMessage=======77======" + e.getMessage());
    }
    // Opens the version dialog on top of this screen whenever the application object holds version
    // info.
    if (baseApp.mSysVerInfo != null) {
      Intent intent = new Intent(this, UpVersionDialogActivity.class);
      this.startActivity(intent);

    }


  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.iv_pwd_switch:
        // isEyeVisible starts false, so the first tap reveals the password and the next one masks
        // it again, with the eye icon swapped to match.
        isEyeVisible = !isEyeVisible;
        if (isEyeVisible) {
          mEyeIv.setImageResource(R.mipmap.ic_eye_open);
          mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          mEyeIv.setImageResource(R.mipmap.ic_eye_close);
          mEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        break;

      case R.id.btn_login:
        // Reads both boxes again instead of trusting the watcher fields, so a box the user emptied
        // fails the checks below.
        account = mCedtAccount.getText().toString();
        password = mEdtPwd.getText().toString();
        if (StringUtils.isEmpty(account)) {
          ToastUtils.showShortMessage(this, getString(R.string.input_account_hint));
          LogUtils.e(className, "null");
          return;
        } else if (StringUtils.isEmpty(password)) {
          ToastUtils.showShortMessage(this, getString(R.string.input_pwd_hint));
          LogUtils.e(className, "account!=null");
          LogUtils.e(className, "password==null");
          return;
        }
        // Hides the soft keyboard from the window of the focused view before the request starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        if (isListAccountTipVisible) {
          goLogin(account, password, usaerAuth, baseApp.registrationID, "app");
        } else {
          // Login runs one second later through messageHandler; onDestroy removes the message if
          // the screen closes first.
          messageHandler.sendEmptyMessageDelayed(CommonConstants.MSG_DELAY_SEND, 1000);
        }
        break;

    }



  }

  private void initData() {

  }

  @Override
  protected void onInitFinished() {
    super.onInitFinished();
    // All three clickable views share onClick; the two watchers differ only by the flag that says
    // which field they update.
    mBtnLogin.setOnClickListener(this);
    mTvForgetPwd.setOnClickListener(this);
    mCedtAccount.addTextChangedListener(new LoginTextWatcher(true));
    mEdtPwd.addTextChangedListener(new LoginTextWatcher(false));
    mEyeIv.setOnClickListener(this);
  }

  /**
   * Calls goLogin with the field values current when MSG_DELAY_SEND arrives; other message codes
   * are ignored.
   */
  protected Handler messageHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {

        case CommonConstants.MSG_DELAY_SEND:
          goLogin(account, password, usaerAuth, baseApp.registrationID, "app");
          break;
      }
    }
  };

  /**
   * Keeps the account or password field in step with its box and enables the login button once
   * both values pass the PhoneNumUtil checks.
   */
  private class LoginTextWatcher implements TextWatcher {
    boolean isAccount = true;
    AccountEntity accountInfo = null;
    boolean wasEnabled = false;

    public LoginTextWatcher(boolean isAccount) {
      this.isAccount = isAccount;
    }

    /**
     * Only the account watcher records whether accountInfo was set before the edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      if (isAccount) {
        if (accountInfo != null) {
          wasEnabled = true;
        } else {
          wasEnabled = false;
        }
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // An emptied box leaves the field with its previous value; the button is enabled here but
      // never disabled again.
      if (s != null) {
        String text = s.toString();
        if (!StringUtils.isEmpty(text)) {
          if (isAccount) {
            account = s.toString();
          } else {
            password = s.toString();
          }
          if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            return;
          }
          // Example: a valid mobile number in the account box with a password that fails
          // isPassword leaves the button as it was.
          if (PhoneNumUtil.isMobileNumb(account.trim())
                  && PhoneNumUtil.isPassword(password)) {
            mBtnLogin.setEnabled(true);
          }
        }
      }
    }
  }
  /**
   * Handles a login reply the same way as the success listener in goLogin, except that onError
   * shows every error message as a toast.
   */
  private CallbackResutl loginCallback = new CallbackResutl<LoginResponse>() {
    @Override
    public void onSuccess(LoginResponse mLoginResponse) {

      try {
        LogUtils.e(className, "mLoginResponse.toString()===" + mLoginResponse.toString());
        if (mLoginResponse.getAuth() != null && mLoginResponse.getStatus() == 1) {
          LogUtils.e(className, "mLoginResponse.getInitPerms()===" + mLoginResponse.getInitPerms().toString());
          LjApplication.getInstance().baseLogin.add(mLoginResponse);
          ToastUtils.showShortMessage(LoginActivity.this, mLoginResponse.getMessage());
          for (int i = 0; i <= mLoginResponse.getInitPerms().size() - 1; i++) {
            if (mLoginResponse.getInitPerms().get(i).getValue().equals("EPR分析")) {
              LjApplication.getInstance().IS_EPR_PESS = true;
            }
            if (mLoginResponse.getInitPerms().get(i).getValue().equals("前置风评")) {
              LjApplication.getInstance().IS_QZ_PESS = true;
            }
          }
          CommonConstants.UserId = mLoginResponse.getUser_id();
          CommonConstants.UserAuth = mLoginResponse.getAuth();

          usaerAuth = mLoginResponse.getAuth();
          SharedPreferences.Editor authEditor = spAuth.edit();
          //存入数据
          authEditor.putString("usaerAuth", usaerAuth);
          authEditor.putBoolean("auto", true);
          //提交修改
          authEditor.commit();

          //记住账号与密码
          SharedPreferences.Editor accountEditor = sp.edit();
          //存入数据
          accountEditor.putString("account", account);
          //存入数据

          CommonConstants.mLoginAccount = account;
          LogUtils.e(className, "登录账号account=====" + CommonConstants.mLoginAccount);
          accountEditor.putString("password", password);
          accountEditor.putBoolean("auto", true);
          //提交修改
          accountEditor.commit();


          LogUtils.e(className, "getAccount==" + LjApplication.getInstance().baseLogin.get(0).getAccount());
          LogUtils.e(className, "getAuth==" + (LjApplication.getInstance().baseLogin.get(0).getAuth() != null ? "***" : "null"));
          LogUtils.e(className, "getUser_id==" + LjApplication.getInstance().baseLogin.get(0).getUser_id());

          goMain();
        } else {

          if (mLoginResponse.getMessage() == null || mLoginResponse.getMessage().equals("")) {
            ToastUtils.showShortMessage(LoginActivity.this, "登录异常...");
          } else {
            ToastUtils.showShortMessage(LoginActivity.this, mLoginResponse.getMessage());
          }
          Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
        }
      } catch (Exception e) {
        LogUtils.e(className, e.getMessage());
      }

    }

    @Override
    public void onError(String message) {
      LogUtils.e(className, "result===" + message);
      ToastUtils.showShortMessage(LoginActivity.this, message);
    }
  };


  /**
   * Sends the login request built from LoginService through RetrofitPresenter. A reply counts as
   * success only when it has a non-null auth and status 1; then it is appended to baseLogin, the
   * permission flags and the static user id and token are set, and the token, account, password
   * and "auto" flags are committed to both preference files before goMain closes this screen. Any
   * other reply shows its message, or a fixed fallback when the message is empty, and starts this
   * activity again. Exceptions in the handler are only logged.
   */
  public void goLogin(final String account,final String password,final String auth,final String regId,final String source) {
      RetrofitPresenter.request(RetrofitPresenter.createApi(LoginService.class).getLogin(account,password,auth,regId,source),new RetrofitPresenter.IResponseListener<LoginResponse>() {
          @Override
          public void onSuccess(LoginResponse mLoginResponse) {
              LogUtils.e(className,"登录返回值====="+mLoginResponse.toString());
              try {
                  LogUtils.e(className, "mLoginResponse.toString()===" + mLoginResponse.toString());
                  if (mLoginResponse.getAuth() != null && mLoginResponse.getStatus() == 1) {
                      LogUtils.e(className, "mLoginResponse.getInitPerms()===" + mLoginResponse.getInitPerms().toString());
                      LjApplication.getInstance().baseLogin.add(mLoginResponse);
                      ToastUtils.showShortMessage(LoginActivity.this, mLoginResponse.getMessage());
                      // Scans every permission entry; each of the two exact value strings sets its
                      // own application flag, and flags already set are never cleared here.
                      for (int i = 0; i <= mLoginResponse.getInitPerms().size() - 1; i++) {
                          if (mLoginResponse.getInitPerms().get(i).getValue().equals("EPR分析")) {
                              LjApplication.getInstance().IS_EPR_PESS = true;
                          }
                          if (mLoginResponse.getInitPerms().get(i).getValue().equals("前置风评")) {
                              LjApplication.getInstance().IS_QZ_PESS = true;
                          }
                      }
                      CommonConstants.UserId = mLoginResponse.getUser_id();
                      CommonConstants.UserAuth = mLoginResponse.getAuth();

                      usaerAuth = mLoginResponse.getAuth();
                      // commit writes synchronously, so both preference files are saved before
                      // goMain starts MainActivity.
                      SharedPreferences.Editor authEditor = spAuth.edit();
                      //存入数据
                      authEditor.putString("usaerAuth", usaerAuth);
                      authEditor.putBoolean("auto", true);
                      //提交修改
                      authEditor.commit();

                      //记住账号与密码
                      SharedPreferences.Editor accountEditor = sp.edit();
                      //存入数据
                      accountEditor.putString("account", account);
                      //存入数据
                      CommonConstants.mLoginAccount = account;
                      LogUtils.e(className, "登录账号account=====" + CommonConstants.mLoginAccount);
                      accountEditor.putString("password", password);
                      accountEditor.putBoolean("auto", true);
                      //提交修改
                      accountEditor.commit();


                      // These logs read entry 0 of baseLogin, which is the reply just added only
                      // when the list was empty before this login.
                      LogUtils.e(className, "getAccount==" + LjApplication.getInstance().baseLogin.get(0).getAccount());
                      LogUtils.e(className, "getAuth==" + (LjApplication.getInstance().baseLogin.get(0).getAuth() != null ? "***" : "null"));
                      LogUtils.e(className, "getUser_id==" + LjApplication.getInstance().baseLogin.get(0).getUser_id());

                      goMain();
                  } else {

                      if (mLoginResponse.getMessage() == null || mLoginResponse.getMessage().equals("")) {
                          ToastUtils.showShortMessage(LoginActivity.this, "登录异常...");
                      } else {
                          ToastUtils.showShortMessage(LoginActivity.this, mLoginResponse.getMessage());
                      }
                      Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                      // this screen is on top: SINGLE_TOP keeps it, and no copy is stacked on it
                      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                      startActivity(intent);
                  }
              } catch (Exception e) {
                  LogUtils.e(className, e.getMessage());
              }
          }

          @Override
          public void onFail(String message) {
              LogUtils.e(className, "result===" + message);
              if (message.equals("请求失败")){
                  ToastUtils.showShortMessage(LoginActivity.this, "登录失败");
              }
          }
      });
    }

  /**
   * finish removes the login screen, so Back from MainActivity does not return here.
   */
  private void goMain() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    isListAccountTipVisible = false;
    // Drops a pending delayed login so goLogin is not called after the screen is destroyed.
    messageHandler.removeMessages(CommonConstants.MSG_DELAY_SEND);

  }

  /**
   * Returns false to the base class for slide-back on this screen.
   */
  @Override
  protected boolean isSlideBackEnabled() {
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For request code 0x191 the returned "account" extra replaces the text in the account box.
    if (requestCode == 0x191) {
      mCedtAccount.setText(data.getStringExtra("account"));
    } else if (requestCode == 0x191) {
      mCedtAccount.setText(data.getStringExtra("account"));
    }
  }

  protected void onResume() {
    super.onResume();
    // Attached to SkinManager while in the foreground and detached in onPause, so the two calls
    // always come in pairs.
    SkinManager.getInstance().attach(this);

  }

  @Override
  protected void onPause() {
    super.onPause();
    SkinManager.getInstance().detach(this);

  }

}
