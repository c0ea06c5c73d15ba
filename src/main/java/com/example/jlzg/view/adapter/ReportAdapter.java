/*
 * Lists reports and lets the user download each one as Word or PDF into a per-account folder, then
 * opens the saved file. A click on either icon first checks storage read permission, which relists
 * the folder into files when it is already granted; it then builds a relative download path with
 * the report's name, creation time, file URL and the first login's auth token, and skips the
 * download if the listing already has a matching name. Otherwise downloadFile enqueues a Retrofit
 * call, writes the body to disk in an AsyncTask, relists the folder and starts a FileProvider view
 * intent for the new file. All downloads share notification id 100, and the name, URL and flag
 * fields are shared by every row, so the latest click overwrites them.
 */
package com.example.jlzg.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.ReportDataResponse;
import com.example.jlzg.presenter.ServiceGenerator;
import com.example.jlzg.presenter.service.DownloadService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NotificationUtil;
import com.example.jlzg.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * One response per row; getView also indexes each response's own data list with the row
     * position, so the response at position p needs at least p+1 entries there.
     */
    private ArrayList<ReportDataResponse> mDatas;

    /**
     * Folder last listed by listLocalFiles.
     */
    private File file;
    /**
     * The report folder's listing; empty until read permission lets it be listed.
     */
    private File[] files = new File[0];
    private String wordFileName;
    private String filepdfUrl;
    private String pdfFileName;
    private String fileUrl;
    /**
     * Set when a Word or PDF name matches the listing, and reset right after the "already
     * downloaded" toast so the next click checks again.
     */
    private boolean isLoadPdf;
    private boolean isLoadWord;
    private boolean isWordIconHit;
    private boolean isPdfIconHit;
    private File pathRead;
    private NotificationUtil mNotificationUtil;
    /**
     * Counts how many times listLocalFiles has run.
     */
    int loadCount = 0;

    public ReportAdapter(Context mContext, ArrayList<ReportDataResponse> mDatas) {
        this.mContext = mContext;
        //数据为null时使用空列表，防止getCount()空指针
        this.mDatas = mDatas == null ? new ArrayList<ReportDataResponse>() : mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // A new NotificationUtil is made on every bind; the download callbacks read the field when
        // they run, so they use whichever instance is newest.
        mNotificationUtil = new NotificationUtil(mContext);
        final ReportDataResponse dataResponse = mDatas.get(position);
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_report_content, null);
            viewHolder = new ViewHolder();
            viewHolder.date = view.findViewById(R.id.tv_item_report_time);
            viewHolder.reportName = view.findViewById(R.id.tv_item_report_name);
            viewHolder.wordIcon = view.findViewById(R.id.img_tv_item_report_word);
            viewHolder.pdfIcon = view.findViewById(R.id.img_tv_item_report_pdf);
            view.setTag(viewHolder);
        } else {
            // Reuses the holder stored in the recycled view's tag so child views are not looked up
            // again.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.reportName.setText(dataResponse.getData().get(position).getReportName());
        // Final copy of the holder so the click listeners below can change this row's icons.
        final ViewHolder clickHolder = viewHolder;

        /**
         * 导出word文档
         */
        viewHolder.wordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the duplicate check: with permission granted it refreshes files from
                // disk; without it, it asks for permission with request code 1112 and files keeps
                // its earlier listing, which is empty until the first successful listing.
                checkReadPermission();
                isWordIconHit = true;
                if (!isWordIconHit) {
                    clickHolder.wordIcon.setImageResource(R.mipmap.icon_report_word);
                } else {
                    clickHolder.wordIcon.setImageResource(R.mipmap.icon_report_hit_word);
                }
                // The auth value comes from the first entry of LjApplication.baseLogin, so at
                // least one login must be stored or get(0) throws.
                fileUrl = "dayReport/down/"
                        + dataResponse.getName()
                        + "?type=word"
                        + "&fileName="
                        + dataResponse.getData().get(position).getReportName()
                        + "&createTime="
                        + dataResponse.getData().get(position).getGeneratedTime()
                        + "&wordUrl="
                        + dataResponse.getData().get(position).getWordUrl()
                        + "&auth="
                        + LjApplication.baseLogin.get(0).getAuth();

                // 日志中不输出auth
                LogUtils.e("下载报告地址 ", "===" + fileUrl.substring(0, fileUrl.lastIndexOf("&auth=")));

                // The same name is used for the duplicate check and as the saved file name.
                wordFileName = dataResponse.getData().get(position).getReportName() + ".doc";


                LogUtils.e("下载报告名字", "===" + dataResponse.getData().get(position).getReportName() + ".doc");

                // Any listed entry whose name ends with the built name counts as a match; e.g. for
                // "Daily.doc", both "Daily.doc" and "MyDaily.doc" match.
                for (int i = files.length - 1; i > -1; i--) {
                    if (files[i].getName().endsWith(wordFileName)) {
                        isLoadWord = true;
                    }
                }
                // A match cancels notification 100 and shows a toast; otherwise the download
                // starts and notification 100 shows the file name.
                if (isLoadWord) {
                    ToastUtils.showShortMessage(mContext, "您已经下载过这个报告");
                    mNotificationUtil.cancel(100);
                    isLoadWord = false;
                } else {
                    downloadFile(fileUrl, wordFileName);
                    mNotificationUtil.showNotification(100, wordFileName);
                }
            }
        });
        /**
         * 导出pdf文档
         */

        viewHolder.pdfIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPdfIconHit = true;
                checkReadPermission();


                if (!isPdfIconHit) {
                    clickHolder.pdfIcon.setImageResource(R.mipmap.icon_report_pdf);
                } else {
                    clickHolder.pdfIcon.setImageResource(R.mipmap.icon_report_hit_pdf);
                }

                filepdfUrl = "dayReport/down/"
                        + dataResponse.getName()
                        + "?type=pdf"
                        + "&fileName="
                        + dataResponse.getData().get(position).getReportName()
                        + "&createTime="
                        + dataResponse.getData().get(position).getGeneratedTime()
                        + "&pdfUrl="
                        + dataResponse.getData().get(position).getPdfUrl()
                        + "&auth="
                        + LjApplication.baseLogin.get(0).getAuth();
                LogUtils.e("下载报告名字", "===" + dataResponse.getData().get(position).getReportName() + ".pdf");
                // 日志中不输出auth
                LogUtils.e("打印参数", "filepdfUrl==========" + filepdfUrl.substring(0, filepdfUrl.lastIndexOf("&auth=")));

                pdfFileName = dataResponse.getData().get(position).getReportName() + ".pdf";

                // Here the test runs the other way: the built name must end with the listed name;
                // e.g. a listed "Daily.pdf" matches a built "Daily.pdf".
                for (int i = files.length - 1; i > -1; i--) {
                    if (pdfFileName.endsWith(files[i].getName())) {
                        isLoadPdf = true;
                    }
                }

                if (isLoadPdf) {
                    mNotificationUtil.cancel(100);
                    ToastUtils.showShortMessage(mContext, "您已经下载了这个报告");
                    isLoadPdf = false;
                } else {
                    downloadFile(filepdfUrl, pdfFileName);
                    mNotificationUtil.showNotification(100, pdfFileName);
                }
            }
        });

        return view;
    }

    /**
     * Fetches fileUrl, saves it as fileName in the account's report folder and opens it, keeping
     * notification 100 in step.
     */
    private void downloadFile(String fileUrl, String fileName) {

        DownloadService service = ServiceGenerator.createService(DownloadService.class);
        Call<ResponseBody> call = service.download(fileUrl);
        // enqueue runs the request off the calling thread; Retrofit on Android delivers onResponse
        // and onFailure on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    LogUtils.e("Download", "server contacted and has file");
                    // Reading the body stream and writing the file happen in an AsyncTask so the
                    // disk and network I/O stay off the main thread.
                    new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), fileName);
                            if (writtenToDisk) {
                                ToastUtils.showShortMessage(mContext, fileName + "文件下载成功");
                                LogUtils.e("文件下载成功", "-=========" + fileName);
                                // The folder is relisted so the just-written file is in files;
                                // only an entry whose name equals fileName exactly is opened, with
                                // the intent chosen by its .pdf or .doc extension.
                                getReportDatas();
                                try {
                                    if (files.length > 0) {
                                        for (int i = 0; i < files.length; i++) {
                                            if (fileName.equals(files[i].getName())) {
                                                if (fileName.endsWith(".pdf")) {
                                                    mContext.startActivity(getPdfFileIntent(files[i].toString()));
                                                } else if (fileName.endsWith(".doc")) {
                                                    mContext.startActivity(getWordFileIntent(files[i].toString()));
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("文件下载成功", "" + e.getMessage());
                                }
                                mNotificationUtil.cancel(100);
                            }
                            LogUtils.e("Download", "file download was a success? " + writtenToDisk);
                            // The progress update runs whether or not the write succeeded.
                            mNotificationUtil.updateProgress(100, 100);
                            return null;
                        }
                    }.execute();
                } else {
                    // The server answered with a non-success status, so nothing is written.
                    LogUtils.e("Download", "server contact failed");
                    mNotificationUtil.cancel(100);
                    ToastUtils.showShortMessage(mContext, fileName + "文件下载失败！！！");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when the request itself fails, for example when the network is
                // unreachable.
                LogUtils.e("Download", "error :" + t.getMessage());
                mNotificationUtil.cancel(100);
                ToastUtils.showShortMessage(mContext, fileName + "文件下载错误！！！");
            }
        });

    }


    /**
     * Returns true only when the whole body has been written to REPORT_FILE_PATH + account +
     * separator + name; any IOException, including one thrown while closing the streams, yields
     * false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String name) {
        try {
            File reportDir = new File(CommonConstants.REPORT_FILE_PATH
                    + CommonConstants.mLoginAccount
                    + File.separator);
            File reportFile = new File(CommonConstants.REPORT_FILE_PATH
                    + CommonConstants.mLoginAccount
                    + File.separator + name);
            String reportDirPath = reportDir.getCanonicalPath();
            // The trailing separator keeps the prefix test from accepting a sibling folder; e.g.
            // ".../alice2/x.doc" must not pass for the folder ".../alice".
            if (!reportDirPath.endsWith(File.separator)) {
                reportDirPath = reportDirPath + File.separator;
            }
            // Comparing canonical paths keeps the write inside the account folder; a name such as
            // "../x.doc" resolves outside it, so the method returns false without writing.
            if (!reportFile.getCanonicalPath().startsWith(reportDirPath)) {
                return false;
            }

            LogUtils.e("文件保存地址=====", reportFile + "，，文件保存名字===" + name);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                // OkHttp reports -1 when the length is unknown; the value is only used in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(reportFile);

                // Copies the body in chunks of up to 4096 bytes until read returns -1 at end of
                // stream.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    LogUtils.w("saveFile", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Both streams are closed whether the copy succeeded or not; an IOException from
                // close reaches the outer catch and returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * mContext is cast to Activity to request permission, so the adapter must be built with an
     * Activity context.
     */
    private void checkReadPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限时申请权限
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1112);
        } else {
            getReportDatas();
        }
    }

    /**
     * Builds the account's report folder path and lists it into files.
     */
    private void getReportDatas() {
        pathRead = new File(CommonConstants.REPORT_FILE_PATH
                + CommonConstants.mLoginAccount
                + File.separator);
        // Appending "" turns the File into its path string.
        listLocalFiles(pathRead + "");

    }

    /**
     * Replaces files with the current contents of filepath and adds one to loadCount.
     */
    public void listLocalFiles(String filepath) {
        file = new File(filepath);
        files = file.listFiles();
        loadCount = loadCount + 1;
        for (int i = files.length - 1; i > -1; i--) {
            if (loadCount > 0) {
                return;
            } else {

                LogUtils.e("已经下载好的本地报告", "==本地====" + files[i].getName());
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent for a .doc file, exposing it through a FileProvider content URI
     * with read and write grant flags; NEW_TASK lets startActivity run from a non-Activity
     * context. If getUriForFile throws, for example for a path outside the provider's configured
     * roots, the intent is returned with no data or type.
     */
    public Intent getWordFileIntent(String filepath) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, "com.example.jlzg.fileprovider", new File(filepath));
            intent.setDataAndType(uri, "application/msword");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Same as getWordFileIntent, but with the application/pdf MIME type.
     */
    public Intent getPdfFileIntent(String filepath) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, "com.example.jlzg.fileprovider", new File(filepath));
            intent.setDataAndType(uri, "application/pdf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Caches the four child views of one report row.
     */
    private class ViewHolder {
        TextView date;
        TextView reportName;
        ImageView wordIcon;
        ImageView pdfIcon;
    }
}
