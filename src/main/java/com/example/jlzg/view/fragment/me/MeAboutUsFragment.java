/*
 * Shows an about-us screen with two phone-number views and places a call to whichever one the user
 * taps. The numbers are read once from the text views in onInitViews and kept in fields, while
 * onViewReady routes both views' clicks to onClick. Each tap checks CALL_PHONE. If the permission
 * is held, the number is dialed straight away; otherwise a request is made whose code, 201 or 202,
 * tells onRequestPermissionsResult which stored number to dial once the user answers.
 */
package com.example.jlzg.view.fragment.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.utils.LogUtils;

import org.xutils.view.annotation.ViewInject;

public class MeAboutUsFragment extends BaseFragment {
    @ViewInject(R.id.tv_cd_phone1)
    private TextView tvPhoneone;  //电话1
    @ViewInject(R.id.tv_cd_phone2)
    private TextView tvPhonetwo;  //电话2
    /**
     * 201 pairs with the first number and 202 with the second; onRequestPermissionsResult compares
     * the returned code against these to choose the number.
     */
    private static final int PERMISSION_REQUEST_CODE_CALL1 = 201;  //拨打电话
    private static final int PERMISSION_REQUEST_CODE_CALL2 = 202;  //拨打电话
    /**
     * Set from tvPhoneone's trimmed text in onInitViews and used by both the direct dial and the
     * dial after the permission answer.
     */
    String phoneNumber1;   //电话1
    String phoneNumber2;   //电话2
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    /**
     * Arguments are an empty bundle; nothing is passed in, so the layout alone supplies the
     * numbers.
     */
    public static MeAboutUsFragment newInstance() {
        Bundle args = new Bundle();
        MeAboutUsFragment fragment = new MeAboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // 电话拨打
        tvPhoneone.setOnClickListener(this);
        tvPhonetwo.setOnClickListener(this);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        tvPhonetwo.setBackgroundResource(R.drawable.selector_checkboxline);
        tvPhoneone.setBackgroundResource(R.drawable.selector_checkboxline);
        // trim strips leading and trailing spaces, so a layout text of " 456 " is stored and
        // dialed as "456".
        phoneNumber1= this.tvPhoneone.getText().toString().trim();//电话
        phoneNumber2= this.tvPhonetwo.getText().toString().trim();//电话
        LogUtils.e(TAG,"strPhone1=="+phoneNumber1+"---strPhone2==="+phoneNumber2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cd_phone1:
                LogUtils.e(TAG,"打电话1");
                checkCallPhonePermission();//拨打电话
                break;
            case R.id.tv_cd_phone2:
                LogUtils.e(TAG,"打电话2");
                checkCallPhonePermission2();//拨打电话
                break;
            default:
                break;
        }
    }

    /**
     * 检查打电话权限
     */
    private void checkCallPhonePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made through the fragment, so the result reaches this class's
            // onRequestPermissionsResult carrying 201.
            requestPermissions(new String[]{ android.Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE_CALL1);
        } else {
            callPhone(phoneNumber1);
        }
    }

    private void checkCallPhonePermission2() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ android.Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE_CALL2);
        } else {
            callPhone(phoneNumber2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A missing or refused grant (grantResults empty or not PERMISSION_GRANTED) shows a toast
        // rather than calling.
        if (requestCode == PERMISSION_REQUEST_CODE_CALL1) {
            // 一个权限对应一个结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNumber1);
            } else {
                Toast.makeText(getActivity(), "您拒绝了拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_CALL2) {
            // 一个权限对应一个结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNumber2);
            } else {
                Toast.makeText(getActivity(), "您拒绝了拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *打电话
     * @param phone 电话号码
     */
    private void callPhone(String phone) {
        // ACTION_CALL dials without user confirmation and needs CALL_PHONE, so the call is started
        // only when the permission is held; otherwise the method returns silently.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + phone)));
        }
    }


}
