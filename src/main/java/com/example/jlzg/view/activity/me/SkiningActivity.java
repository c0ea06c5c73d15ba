/*
 * Lets the user switch between the built-in look and a night skin package through SkinManager.
 * Each initSkinState copies the bundled skin file from assets into the app's files directory,
 * which sets skinPath, and saves the current choice to the "isSkin" preferences. Clicks either
 * restore the default theme or load the copied package, and each outcome goes out as a local
 * "ACTION_SKIN_TRUE" or "ACTION_SKIN_FALSE" broadcast. isOfficalSelected tracks the active skin
 * and gates both actions, while attach and detach tie the activity to SkinManager only while it is
 * in the foreground.
 */
package com.example.jlzg.view.activity.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import cn.lewish.changeskin.listener.ILoaderListener;
import cn.lewish.changeskin.loader.SkinManager;
import cn.lewish.changeskin.utils.L;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.view.annotation.ViewInject;

public class SkiningActivity extends BaseActivity {
	@ViewInject(R.id.set_default_skin)
	private Button setOfficalSkinBtn;
	@ViewInject(R.id.set_night_skin)
	private Button setNightSkinBtn;
	//外部皮肤包名称
	private String skinPath = "";
	/**
	 * True while the built-in skin is active; read from SkinManager in initSkinState and flipped
	 * by restoreDefaultSkin and by a successful load.
	 */
	private boolean isOfficalSelected = true;
	/**
	 * Reused for every skin-change broadcast.
	 */
	Intent skinIntent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_skining;
	}

	@Override
	protected void onInitFinished() {
		super.onInitFinished();
		setOfficalSkinBtn.setOnClickListener(this);
		setNightSkinBtn.setOnClickListener(this);

	}

	@Override
	protected void initSkinState() {
		super.initSkinState();
		setTitle(R.string.skining, R.mipmap.icon_back, 0, this);
		// isExternalSkin is true when a loaded package is in use, so the built-in flag is its
		// negation.
		isOfficalSelected = !SkinManager.getInstance().isExternalSkin();
		baseApp.isSkinSelected = SkinManager.getInstance().isExternalSkin();
		if (isOfficalSelected) {
			LogUtils.e(className, "isExternalSkin===========" + SkinManager.getInstance().isExternalSkin());
			LogUtils.e(className, "isSkinSelected===========" + baseApp.isSkinSelected);
			LogUtils.e(className, "isOfficalSelected===========" + isOfficalSelected);
		} else {
			LogUtils.e(className, "isExternalSkin===========" + SkinManager.getInstance().isExternalSkin());
			LogUtils.e(className, "isSkinSelected===========" + baseApp.isSkinSelected);
			LogUtils.e(className, "isOfficalSelected===========" + isOfficalSelected);
		}
		// Must run before any night-skin click, since onSkinSetClick loads from the skinPath set
		// here.
		copyToAndroid();
		//获取SharedPreferences对象
		baseApp.spSkin = getSharedPreferences("isSkin", 0);
		SharedPreferences.Editor editor = baseApp.spSkin.edit();   //获取编辑器
		editor.putBoolean("isSkinSelected", baseApp.isSkinSelected);
		editor.putBoolean("auto",true);
		// commit writes synchronously, so the values are stored before the method returns.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.set_default_skin:
				LogUtils.e(className, "isOfficalSelected======default=====" + isOfficalSelected);
				LogUtils.e(className, "isExternalSkin====default=======" + SkinManager.getInstance().isExternalSkin());
				restoreDefaultSkin();
				// Sent even when the default skin was already active, because restoreDefaultSkin
				// guards only the theme change.
				skinIntent = new Intent("ACTION_SKIN_FALSE");
				LocalBroadcastManager.getInstance(this).sendBroadcast(skinIntent);
				break;
			case R.id.set_night_skin:
				LogUtils.e(className, "isOfficalSelected======night=====" + isOfficalSelected);
				LogUtils.e(className, "isExternalSkin=========night==" + SkinManager.getInstance().isExternalSkin());
				onSkinSetClick();
				break;
			case R.id.iv_left:
				finish();
				break;
		}
	}

	/**
	 * 恢复默认皮肤
	 */
	protected void restoreDefaultSkin() {
		// Acts only when an external skin is active, so a repeated click shows no toast.
		if (!isOfficalSelected) {
			SkinManager.getInstance().restoreDefaultTheme();
			ToastUtils.showLongMessage(getApplicationContext(), "切换成功");
			isOfficalSelected = true;
		}
	}

	/**
	 * 加载皮肤
	 */
	private void onSkinSetClick() {
		// Loads only from the built-in state, so the same package is not loaded twice.
		if (isOfficalSelected) {
			File skinFile = new File(skinPath);
			if (skinFile != null && skinFile.exists()) {
				SkinManager.getInstance().load(skinFile.getAbsolutePath(),
						new ILoaderListener() {
							@Override
							public void onStart() {
								L.e("startloadSkin");
							}

							@Override
							public void onSuccess() {
								L.e("loadSkinSuccess");
								ToastUtils.showLongMessage(getApplicationContext(), "切换成功");
								skinIntent = new Intent("ACTION_SKIN_TRUE");
								LocalBroadcastManager.getInstance(SkiningActivity.this).sendBroadcast(skinIntent);
								// Cleared only on success, so after onFailed another click retries
								// the load.
								isOfficalSelected = false;
							}

							@Override
							public void onFailed() {
								L.e("loadSkinFail");
								skinIntent = new Intent("ACTION_SKIN_FALSE");
								LocalBroadcastManager.getInstance(SkiningActivity.this).sendBroadcast(skinIntent);
								ToastUtils.showLongMessage(getApplicationContext(), "切换失败");
							}
						});
			} else {
				ToastUtils.showLongMessage(getApplicationContext(), "请检查" + skinPath
						+ "是否存在");
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read reports no more bytes; an IOException from either
	 * stream reaches the caller.
	 */
	private static void copyFileUsingFileStreams(File source, File dest)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			input.close();
			output.close();
		}
	}
	/**
	 * Closes the given input stream as well, so the caller must not reuse it.
	 */
	private static void copyFileUsingFileStreams(InputStream input, File dest)
			throws IOException {
		OutputStream output = null;
		try {
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			input.close();
			output.close();
		}
	}

	private void copyToAndroid() {
		// 从资源中拷贝到android目录
		skinPath = this.getFilesDir().toString() + "/blackNight.skin";
		File skinFile = new File(skinPath);
		try {
			copyFileUsingFileStreams(getAssets().open("blackNight.skin"), skinFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with detach in onPause, this keeps the activity registered with SkinManager only
		// while it is resumed.
		SkinManager.getInstance().attach(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		SkinManager.getInstance().detach(this);
	}
}
