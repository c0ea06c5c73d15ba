/*
 * Shows an update prompt as an activity. The upgrade button downloads the new package from a URL
 * built from the domain plus the product name and FTP path in LjApplication's mSysVerInfo, asking
 * for confirmation first when not on Wi-Fi. The close button just finishes the activity. The
 * download runs in the DownloadAPK AsyncTask, which streams the response into a file under
 * REPORT_FILE_PATH while pushing percent values to a horizontal, non-cancelable ProgressDialog.
 * When the task ends, onPostExecute hands the file to the system package installer (through a
 * FileProvider URI from Android 7.0 on), then dismisses the dialog.
 */
package com.example.jlzg.view.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.example.jlzg.R;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.constant.HttpConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.MD5Utils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用自定义dialogActivity对话框
 */
public class UpVersionDialogActivity extends Activity implements View.OnClickListener {
    public static final String TAG = UpVersionDialogActivity.class.getSimpleName();
    private ImageButton imgbtn_close;
    private Button btn_up_going;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_version_dialog);
        btn_up_going = findViewById(R.id.btn_up_going);
        btn_up_going.setOnClickListener(this);
        imgbtn_close = findViewById(R.id.imgbtn_close);
        imgbtn_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up_going://点击升级
                LogUtils.e(TAG,""+"btn_up_going=======================");
                // On Wi-Fi the download starts right away; on any other connection the user first
                // sees a toast and a confirmation dialog, and only its positive button starts the
                // same download.
                if (NetworkUtils.isWifi(UpVersionDialogActivity.this)) {
                    LogUtils.e(TAG,"NetworkUtils.isWifi(this)===" + NetworkUtils.isWifi(this));
                    // The URL is the domain plus dayReport/down/update/version with fileName and
                    // ftpPath taken from mSysVerInfo; the confirm branch below builds the same
                    // string separately, so a change to one must be made to both.
                    showDownloadProgressDialog(this, HttpConstants.getDomain()
                            + "dayReport/down/update/version" + "?fileName=" + LjApplication.getInstance().mSysVerInfo.getProductName() + "&ftpPath=" + LjApplication.getInstance().mSysVerInfo.getProductFtpPath());
                } else {
                    ToastUtils.showShortMessage(this, "您当前使用的是2G/3G/4G网络");
                    new AlertDialog.Builder(this).setTitle("更新提示：").setIcon(android.R.drawable.ic_dialog_info).setMessage("是否要在2G/3G/4G网络状态下进行下载？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showDownloadProgressDialog(UpVersionDialogActivity.this, HttpConstants.getDomain()
                                            + "dayReport/down/update/version" + "?fileName=" + LjApplication.getInstance().mSysVerInfo.getProductName()
                                            + "&ftpPath=" + LjApplication.getInstance().mSysVerInfo.getProductFtpPath());

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling only closes the confirmation; this update
                                    // activity stays open and the download never starts.
                                    dialog.cancel();
                                }
                            }).create().show();
                }
                break;
            case R.id.imgbtn_close://点击关闭
                finish();
                break;
        }
    }

    /**
     * 创建下载进度条
     *
     * @param context
     * @param urlPath
     */
    private void showDownloadProgressDialog(Context context, String urlPath) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");
        // Determinate bar from 0 to 100, matching the percent published by DownloadAPK; back press
        // can't cancel it, so it stays until onPostExecute dismisses it.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // 创建下载类
        DownloadAPK downloadAPK = new DownloadAPK(progressDialog);
        downloadAPK.execute(urlPath);
    }

    /**
     * Downloads on a background thread and installs on the UI thread; apkFile carries the result
     * from doInBackground to onPostExecute and is null after any IOException. The String result is
     * unused, since doInBackground always returns null.
     */
    private class DownloadAPK extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;
        File apkFile;

        public DownloadAPK(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection httpURLConnection;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            // 10 KB read buffer; each read that returns data triggers one progress update, one
            // write and one flush.
            byte[] buffer = new byte[10 * 1024];
            int len;
            long totalLength = 0;
            // 下载更新包
            try {
                httpURLConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(5 * 1000);
                // 先获取更新包的大小
                int updateFileSize = (int) LjApplication.getInstance().mSysVerInfo.getFileSize();
                LogUtils.e(TAG, "fileLength====" + updateFileSize);
                // 获取输入流
                bis = new BufferedInputStream(httpURLConnection
                        .getInputStream());
                // 获取输出流
                String fileName = CommonConstants.REPORT_FILE_PATH + LjApplication.getInstance().mSysVerInfo.getProductName();
                LogUtils.e(TAG, "fileName====" + fileName);
                // The target is REPORT_FILE_PATH plus the product name; a name that resolves
                // outside that folder, for example through ../, throws here, lands in the catch
                // and leaves apkFile null.
                File targetFile = new File(fileName);
                if (!isInsideFolder(targetFile, CommonConstants.REPORT_FILE_PATH)) {
                    throw new IOException("invalid file name: " + fileName);
                }
                apkFile = targetFile;
                // Parent folders are created before the file; an existing file is reused, and the
                // FileOutputStream below truncates it.
                if (!apkFile.exists()) {
                    if (!apkFile.getParentFile().exists()) {
                        apkFile.getParentFile().mkdirs();
                    }
                    apkFile.createNewFile();
                }
                fos = new FileOutputStream(apkFile);
                // 更新进度条
                while ((len = bis.read(buffer)) != -1) {
                    totalLength += len;
                    // Percent so far: 5,120 bytes read of 20,480 gives 5120*100/20480 = 25.
                    // totalLength is a long, so the multiplication by 100 stays in long
                    // arithmetic.
                    Integer progress = (int) ((totalLength * 100) / updateFileSize);
                    publishProgress(progress);
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                apkFile = null; // a broken download is not installed: openFile gets no file
            } finally {
                // Both streams are closed in finally so they are released whether the download
                // succeeded or failed.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Compares canonical paths so .. segments and symbolic links are resolved first; the
         * trailing separator keeps a sibling such as /data/reports2 from passing as inside
         * /data/reports.
         */
        private boolean isInsideFolder(File file, String folder) throws IOException {
            String base = new File(folder).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        }

        /**
         * 更新进度条
         *
         * @param values
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }

        /**
         * 完成下载，并且安装
         *
         * @param s
         */
        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after doInBackground: the installer is launched first, then
            // the file's MD5 is computed and its result discarded, then the progress dialog is
            // dismissed.
            super.onPostExecute(s);
            // 开始安装
            openFile(apkFile);
            MD5Utils.getFileMD5(apkFile);
            progressDialog.dismiss();
        }

        /**
         * 安装新的apk文件
         *
         * @param file
         */
        private void openFile(File file) {
            try {
                // Runs chmod 777 on the file through Runtime.exec without waiting for the process
                // to end, before the install intent is started.
                String command = "chmod 777 " + file.getPath();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                        Uri apkUri = FileProvider.getUriForFile(UpVersionDialogActivity.this, "com.example.jlzg.fileprovider", file);//在AndroidManifest中的android:authorities值
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.putExtra("return-data", false);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        startActivity(install);
                        // Both branches finish this activity right after starting the installer.
                        finish();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                // Any exception from chmod, URI building or starting the installer is only logged,
                // and the activity stays open.
                LogUtils.e(TAG, "" + e.getMessage());
            }
        }
    }
}
