/*
 * Shows an about screen with two tappable phone numbers and dials whichever one is tapped, asking
 * for the call permission first if it is not yet granted. onInitViews copies both numbers from the
 * text views into fields, and onViewReady makes this fragment the click listener for both views. A
 * tap goes through onClick to one of two permission checks. Each check either dials at once or
 * requests CALL_PHONE with its own request code, and onRequestPermissionsResult uses that code to
 * pick which stored number to dial.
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

/**
 *{关于我们}
 */

public class MeAboutFragment extends BaseFragment {

    @ViewInject(R.id.tv_bj_phone1)
    private TextView tvPhoneone;  //电话1
    @ViewInject(R.id.tv_bj_phone2)
    private TextView tvPhonetwo;  //电话2
    /**
     * Request codes let onRequestPermissionsResult tell which number a pending request belongs to:
     * 201 dials phoneNumber1 and 202 dials phoneNumber2.
     */
    private static final int PERMISSION_REQUEST_CODE_CALL1 = 201;  //拨打电话
    private static final int PERMISSION_REQUEST_CODE_CALL2 = 202;  //拨打电话
    /**
     * Holds the trimmed text of tvPhoneone as set in onInitViews; callPhone appends it to the tel
     * URI.
     */
    String phoneNumber1;   //电话1
    String phoneNumber2;   //电话2
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_me;
    }

    /**
     * The argument bundle is empty, so the numbers come only from the layout text and not from the
     * caller.
     */
    public static MeAboutFragment newInstance() {
        Bundle args = new Bundle();
        MeAboutFragment fragment = new MeAboutFragment();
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
        // Trimming removes surrounding whitespace from the displayed text, e.g. " 123 " becomes
        // "123", so the stored value is exactly what gets dialed.
        phoneNumber1= this.tvPhoneone.getText().toString().trim();//电话
        phoneNumber2= this.tvPhonetwo.getText().toString().trim();//电话
        LogUtils.e(TAG,"strPhone1=="+phoneNumber1+"---strPhone2==="+phoneNumber2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_bj_phone1:
                LogUtils.e(TAG,"打电话1");
                checkCallPhonePermission();//拨打电话
                break;
            case R.id.tv_bj_phone2:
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
            // Because this is the fragment's own requestPermissions, the answer comes back to this
            // fragment's onRequestPermissionsResult with code 201, which then dials phoneNumber1.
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
        // The two codes are checked separately; a denial, or an empty grantResults from a
        // cancelled request, shows the refusal toast instead of dialing.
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
        // The permission is checked again before ACTION_CALL, which places the call directly and
        // needs CALL_PHONE; without the permission this method does nothing.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + phone)));
        }
    }
}
