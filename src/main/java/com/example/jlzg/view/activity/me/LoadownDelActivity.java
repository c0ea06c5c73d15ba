/*
 * Lists the report files saved under the logged-in account's folder and lets the user open or
 * delete them, split into a Word (.doc) group and a PDF group. Each group has six categories
 * chosen by name suffix (日报, 周报, 月报, 季报, 半年报, 年报). Once read permission is held, orderByDate lists
 * the folder once into fs, sorts the names into per-category lists and writes a count per
 * category. Tapping a category header expands it and builds a list from that category's names. Row
 * taps open a file through a FileProvider Uri, and the swipe delete removes the file and its name
 * from the shared lists.
 */
package com.example.jlzg.view.activity.me;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.LoadownDelEntity;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.diyview.ListViewForScrollView;
import com.example.jlzg.view.diyview.swipedel.SwipeMenuLayout;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 *
 * 下载管理
 *
 */
public class LoadownDelActivity extends BaseActivity {

    /**
     * Title bar that onClick treats as the Word/PDF switch. Each tap sets its background to the
     * Word or PDF image, so the image always matches the panel made visible by the same tap.
     */
    @ViewInject(R.id.rl_loadown)
    private RelativeLayout rltTitle;
    /**
     * wordPanel holds the Word rows and pdfPanel the PDF rows. onClick keeps exactly one of
     * them visible, chosen by isPdfShown.
     */
    @ViewInject(R.id.lil_loadown_one)
    private LinearLayout wordPanel;
    @ViewInject(R.id.lil_loadown_two)
    private LinearLayout pdfPanel;

    /**
     * Each of the six Word rows uses five views: a clickable header layout (lil*), the expandable
     * list (lv*), an arrow image (img*), a name text and a count text (tv*Tolal*). In onClick and
     * the initDataLv methods, rows One to Six are tied to the day, week, month, season, half-year
     * and year name lists, in that order. The same suffix order is used in initSetDatasWord.
     */
    @ViewInject(R.id.lil_word_one)
    private RelativeLayout lilWordOne;
    @ViewInject(R.id.lv_load_report_one)
    private ListViewForScrollView lvLoadWordOne;
    @ViewInject(R.id.img_word_one)
    private ImageView imgWordone;
    @ViewInject(R.id.tv_item_word_name_one)
    private TextView tvWordNameOne;
    @ViewInject(R.id.tv_item_word_total_one)
    private TextView tvWordTolalOne;
    /**
     * Row Two is the week row. Its count text is written by initDatasWord at start-up and
     * rewritten after each delete by the handler built in initDataLvWordTwo.
     */
    @ViewInject(R.id.lil_word_two)
    private RelativeLayout lilWordTwo;
    @ViewInject(R.id.lv_load_report_two)
    private ListViewForScrollView lvLoadWordTwo;
    @ViewInject(R.id.img_word_two)
    private ImageView imgWordTwo;
    @ViewInject(R.id.tv_item_word_name_two)
    private TextView tvWordNameTwo;
    @ViewInject(R.id.tv_item_word_total_two)
    private TextView tvWordTolalTwo;
    /**
     * Row Three is the month row, served by monthWordNames, mDocMonthDatas and
     * initDataLvWordThree.
     */
    @ViewInject(R.id.lil_word_three)
    private RelativeLayout lilWordThree;
    @ViewInject(R.id.lv_load_report_three)
    private ListViewForScrollView lvLoadWordThree;
    @ViewInject(R.id.img_word_three)
    private ImageView imgWordThree;
    @ViewInject(R.id.tv_item_word_name_three)
    private TextView tvWordNameThree;
    @ViewInject(R.id.tv_item_word_total_three)
    private TextView tvWordTolalThree;
    /**
     * Row Four is the season row, served by seasonWordNames, mDocSeasonDatas and
     * initDataLvWordFour.
     */
    @ViewInject(R.id.lil_word_four)
    private RelativeLayout lilWordFour;
    @ViewInject(R.id.lv_load_report_four)
    private ListViewForScrollView lvLoadWordFour;
    @ViewInject(R.id.img_word_four)
    private ImageView imgWordFour;
    @ViewInject(R.id.tv_item_word_name_four)
    private TextView tvWordNameFour;
    @ViewInject(R.id.tv_item_word_total_four)
    private TextView tvWordTolalFour;
    /**
     * Row Five is the half-year row, served by halfyearWordNames, mDocHalfyearDatas and
     * initDataLvWordFive.
     */
    @ViewInject(R.id.lil_word_five)
    private RelativeLayout lilWordFive;
    @ViewInject(R.id.lv_load_report_five)
    private ListViewForScrollView lvLoadWordFive;
    @ViewInject(R.id.img_word_five)
    private ImageView imgWordFive;
    @ViewInject(R.id.tv_item_word_name_five)
    private TextView tvWordNameFive;
    @ViewInject(R.id.tv_item_word_total_five)
    private TextView tvWordTolalFive;
    /**
     * Row Six is the year row. Names ending in 半年报.doc never reach it, because initSetDatasWord
     * sends them only to the half-year list.
     */
    @ViewInject(R.id.lil_word_six)
    private RelativeLayout lilWordSix;
    @ViewInject(R.id.lv_load_report_six)
    private ListViewForScrollView lvLoadWordSix;
    @ViewInject(R.id.img_word_six)
    private ImageView imgWordSix;
    @ViewInject(R.id.tv_item_word_name_six)
    private TextView tvWordNameSix;
    @ViewInject(R.id.tv_item_word_total_six)
    private TextView tvWordTolalSix;

    /**
     * The PDF rows mirror the Word rows one for one: the same five views per row and the same
     * One-to-Six order of categories. They are fed from the *PdfNames lists and open files through
     * getPdfFileIntent instead of getWordFileIntent. initSkin styles only these PDF rows at
     * start-up.
     */
    @ViewInject(R.id.lil_pdf_one)
    private RelativeLayout lilPdfOne;
    @ViewInject(R.id.lv_pdf_report_one)
    private ListViewForScrollView lvLoadPdfOne;
    @ViewInject(R.id.img_pdf_one)
    private ImageView imgPdfone;
    @ViewInject(R.id.tv_item_pdf_name_one)
    private TextView tvPdfNameOne;
    @ViewInject(R.id.tv_item_pdf_total_one)
    private TextView tvPdfTolalOne;
    @ViewInject(R.id.lil_pdf_two)
    private RelativeLayout lilPdfTwo;
    @ViewInject(R.id.lv_pdf_report_two)
    private ListViewForScrollView lvLoadPdfTwo;
    @ViewInject(R.id.img_pdf_two)
    private ImageView imgPdfTwo;
    @ViewInject(R.id.tv_item_pdf_name_two)
    private TextView tvPdfNameTwo;
    @ViewInject(R.id.tv_item_pdf_total_two)
    private TextView tvPdfTolalTwo;
    @ViewInject(R.id.lil_pdf_three)
    private RelativeLayout lilPdfThree;
    @ViewInject(R.id.lv_pdf_report_three)
    private ListViewForScrollView lvLoadPdfThree;
    @ViewInject(R.id.img_pdf_three)
    private ImageView imgPdfThree;
    @ViewInject(R.id.tv_item_pdf_name_three)
    private TextView tvPdfNameThree;
    @ViewInject(R.id.tv_item_pdf_total_three)
    private TextView tvPdfTolalThree;
    @ViewInject(R.id.lil_pdf_four)
    private RelativeLayout lilPdfFour;
    @ViewInject(R.id.lv_pdf_report_four)
    private ListViewForScrollView lvLoadPdfFour;
    @ViewInject(R.id.img_pdf_four)
    private ImageView imgPdfFour;
    @ViewInject(R.id.tv_item_pdf_name_four)
    private TextView tvPdfNameFour;
    @ViewInject(R.id.tv_item_pdf_total_four)
    private TextView tvPdfTolalFour;
    @ViewInject(R.id.lil_pdf_five)
    private RelativeLayout lilPdfFive;
    @ViewInject(R.id.lv_pdf_report_five)
    private ListViewForScrollView lvLoadPdfFive;
    @ViewInject(R.id.img_pdf_five)
    private ImageView imgPdfFive;
    @ViewInject(R.id.tv_item_pdf_name_five)
    private TextView tvPdfNameFive;
    @ViewInject(R.id.tv_item_pdf_total_five)
    private TextView tvPdfTolalFive;
    @ViewInject(R.id.lil_pdf_six)
    private RelativeLayout lilPdfSix;
    @ViewInject(R.id.lv_pdf_report_six)
    private ListViewForScrollView lvLoadPdfSix;
    @ViewInject(R.id.img_pdf_six)
    private ImageView imgPdfSix;
    @ViewInject(R.id.tv_item_pdf_name_six)
    private TextView tvPdfNameSix;
    @ViewInject(R.id.tv_item_pdf_total_six)
    private TextView tvPdfTolalSix;


    /**
     * Which group the title switch last selected. It starts false, and only the rl_loadown case of
     * onClick flips it. After a flip, true shows pdfPanel and false shows wordPanel. onDestroy
     * sets it back to false.
     */
    private Boolean isPdfShown = false;


    /**
     * Scratch reference that each builder loop points at the entity it has just created,
     * immediately before adding that entity to the list being built. After a build it refers to
     * the last entity added.
     */
    private LoadownDelEntity mEntity;

    //word 类别存储
    private ArrayList<LoadownDelEntity> mDocDayDatas;
    /**
     * Entity lists behind the Word rows; mDocDayDatas is declared just above. Each list is
     * replaced by a fresh one whenever its row expands, with one LoadownDelEntity per name in the
     * order of the matching *WordNames list. Because of that order, a row position indexes the
     * entity list and the name list alike. onDestroy clears and nulls them.
     */
    private ArrayList<LoadownDelEntity> mDocWeekDatas;
    private ArrayList<LoadownDelEntity> mDocMonthDatas;
    private ArrayList<LoadownDelEntity> mDocSeasonDatas;
    private ArrayList<LoadownDelEntity> mDocHalfyearDatas;
    private ArrayList<LoadownDelEntity> mDocYearDatas;


    //pdf 类别存储
    private ArrayList<LoadownDelEntity> mPdfDayDatas;
    /**
     * PDF counterparts of the entity lists. They follow the same rule: the list is rebuilt on
     * expansion and stays parallel by position to its *PdfNames list.
     */
    private ArrayList<LoadownDelEntity> mPdfWeekDatas;
    private ArrayList<LoadownDelEntity> mPdfMonthDatas;
    private ArrayList<LoadownDelEntity> mPdfSeasonDatas;
    private ArrayList<LoadownDelEntity> mPdfHalfyearDatas;
    private ArrayList<LoadownDelEntity> mPdfYearDatas;



    /**
     * Directory object for the path last passed to orderByDate. It is kept only to obtain the
     * listing stored in fs.
     */
    private File file;
    /**
     * The account's report folder, built in getReportDatas from the configured base path and the
     * login account.
     */
    private File pathRead;
    /**
     * Snapshot of the folder's entries, taken once by orderByDate. Every open and delete handler
     * searches this array by file name to find the File to act on. It is not listed again after a
     * delete, so a deleted File keeps its slot here while its name leaves the name lists.
     */
    private File[] fs;

    /**
     * Every name in the folder ending in .doc or .pdf, in the reverse of listFiles order. The
     * category lists are filtered from these two lists, and each delete handler removes the
     * deleted name from the matching one as well as from its category list.
     */
    ArrayList<String> wordFileNames =   new ArrayList<>();
    ArrayList<String> pdfFileNames =   new ArrayList<>();
    /**
     * Per-category name lists filled by initSetDatasWord and initSetDatasPdf from suffix matches.
     * Their sizes become the count texts, their order sets the row order, and the delete handlers
     * remove entries by row position. A name whose suffix matches none of the six categories sits
     * in wordFileNames or pdfFileNames but in no category list, so no row shows it.
     */
    ArrayList<String> dayWordNames =   new ArrayList<>();
    ArrayList<String> dayPdfNames =   new ArrayList<>();
    ArrayList<String> weekWordNames =   new ArrayList<>();
    ArrayList<String> weekPdfNames =   new ArrayList<>();
    ArrayList<String> monthWordNames =   new ArrayList<>();
    ArrayList<String> monthPdfNames =   new ArrayList<>();
    ArrayList<String> seasonWordNames =   new ArrayList<>();
    ArrayList<String> seasonPdfNames =   new ArrayList<>();
    ArrayList<String> halfyearWordNames =   new ArrayList<>();
    ArrayList<String> halfyearPdfNames =   new ArrayList<>();
    ArrayList<String> yearWordNames =   new ArrayList<>();
    ArrayList<String> yearPdfNames =   new ArrayList<>();

    /**
     * Per-row expansion flags, where true means collapsed. They all start true, so the first tap
     * on a header flips its flag to false and expands that row. Each flag changes only when its
     * own header is tapped.
     */
    private Boolean isWordCollapsedOne = true;
    private Boolean isWordCollapsedTwo = true;
    private Boolean isWordCollapsedThree = true;
    private Boolean isWordCollapsedFour = true;
    private Boolean isWordCollapsedFive = true;
    private Boolean isWordCollapsedSix = true;
    private Boolean isPdfCollapsedOne = true;
    private Boolean isPdfCollapsedTwo = true;
    private Boolean isPdfCollapsedThree = true;
    private Boolean isPdfCollapsedFour = true;
    private Boolean isPdfCollapsedFive = true;
    private Boolean isPdfCollapsedSix = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loadown;
    }

    /**
     * Sets the title, starts the folder read and applies the PDF row styling. The folder read
     * writes into the count text views, so those injected views must already exist when this runs.
     */
    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.me_download, R.mipmap.icon_back, 0, this);
        // Called before initSkin. If permission is missing, the read is deferred to
        // onRequestPermissionsResult, so the counts may be written after the styling rather than
        // before.
        checkWritePermission();
        // externalSkin chooses between the two colour and icon sets that initSkin applies.
        initSkin(externalSkin);
    }


    /**
     * Checks READ_EXTERNAL_STORAGE. If it is already granted, the report folder is read at once.
     * Otherwise the permission is requested, and the folder is read once the user grants it.
     */
    private void checkWritePermission() {
        if (ContextCompat.checkSelfPermission(LoadownDelActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 1112 is the request code of this permission request; onRequestPermissionsResult
            // compares against the same value.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1112);

        } else {
            // Permission is already held, so the folder is listed and sorted right away, inside
            // this lifecycle call.
            getReportDatas();
        }

    }

    /**
     * Only a granted answer to request 1112 triggers the folder read. A denial leaves every name
     * list empty, the count texts keep whatever the layout shows, and expanding a row builds no
     * entries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Length is tested before indexing because an interrupted request can deliver empty result
        // arrays. Index 0 is the only permission asked for, READ_EXTERNAL_STORAGE.
        if (requestCode == 1112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getReportDatas();
        }
    }

    /**
     * 找到文件夹，在进行遍历判断
     */
    private void getReportDatas() {
        // The folder path is REPORT_FILE_PATH, then the logged-in account, then a separator, so
        // the files listed belong to that account's own subfolder.
        pathRead = new File(CommonConstants.REPORT_FILE_PATH + CommonConstants.mLoginAccount + File.separator);
        // pathRead + "" turns the File into its path string. orderByDate rebuilds a File from that
        // string, which refers to the same location; java.io.File drops the trailing separator
        // when normalising.
        orderByDate(pathRead + "");
        LogUtils.e(className, "我到过===" + pathRead);

    }

    /**
     * 遍历文件夹 对所有文档进行分类
     *
     * @param fileAbsolutePath
     */
    public void orderByDate(String fileAbsolutePath) {
        // Lists the folder once and keeps the array in fs. All later open and delete handlers read
        // this same array.
        file = new File(fileAbsolutePath);
        // listFiles returns null when the path is not a readable directory. fs.length in the loop
        // then throws NullPointerException, the catch below logs it, and both name lists stay
        // empty.
        fs = file.listFiles();
        try {
            // Walks from the last entry to the first, so the name lists hold names in the reverse
            // of listFiles order, which itself has no fixed order. Example: entries [a.doc, b.pdf,
            // c.doc] give wordFileNames [c.doc, a.doc] and pdfFileNames [b.pdf].
            for (int i = fs.length - 1; i > -1; i--) {
                System.out.println(fs[i].getName());
                // The suffix test is case-sensitive and looks only at the name. A file ending in
                // .DOC or .docx goes into neither list, and a subfolder whose name ends in .doc
                // would be taken as a Word name.
                if (fs[i].getName().endsWith(".doc")){
                    wordFileNames.add(fs[i].getName());
                }
                if (fs[i].getName().endsWith(".pdf")){
                    pdfFileNames.add(fs[i].getName());
                }
            }


        } catch (Exception e) {
          LogUtils.e(className, e.getMessage());
        }
        // Both steps run after the try, so even a failed listing reaches them. With empty lists
        // they take their else branches and every count reads 共 0 篇.
        initSetDatasWord();
        initSetDatasPdf();
    }



    /**
     * Sorts wordFileNames into the six Word category lists by suffix, then writes the counts.
     * Names are appended, not replaced, so a second run over the same lists would add every name
     * again. In the shown flow it runs once per folder read.
     */
    private void initSetDatasWord() {
        // wordFileNames is created at declaration and set to null only in onDestroy, so on this
        // path the null test does not trip. An empty list goes to the else branch, which shows
        // zero for all six Word categories.
        if (wordFileNames!=null&&wordFileNames.size()>0){
            for (int i=0;i<wordFileNames.size();i++){
                LogUtils.e("Doclist", "Doclist====="+wordFileNames.get(i));
                // The six tests are independent ifs, not else-ifs, so each name is checked against
                // every suffix. The only overlap between suffixes is half-year against year, which
                // the extra test on the year line separates.
                if (wordFileNames.get(i).endsWith("日报.doc")){
                    dayWordNames.add(wordFileNames.get(i));
                }
                if (wordFileNames.get(i).endsWith("周报.doc")){
                    weekWordNames.add(wordFileNames.get(i));
                }
                if (wordFileNames.get(i).endsWith("月报.doc")){
                    monthWordNames.add(wordFileNames.get(i));
                }
                if (wordFileNames.get(i).endsWith("季报.doc")){
                    seasonWordNames.add(wordFileNames.get(i));
                }
                // A name ending in 半年报.doc lands here. It also ends in 年报.doc, which is why the
                // year test below needs its second condition.
                if (wordFileNames.get(i).endsWith("半年报.doc")){
                    halfyearWordNames.add(wordFileNames.get(i));
                }
                // Example: "X半年报.doc" fails the second condition and goes only to
                // halfyearWordNames, while "X年报.doc" passes both and goes only to yearWordNames.
                // Without the second condition the first name would be counted in both rows.
                if (wordFileNames.get(i).endsWith("年报.doc")&&!wordFileNames.get(i).endsWith("半年报.doc")){
                    yearWordNames.add(wordFileNames.get(i));
                }
            }
            // The counts are written once, after the loop, so each text shows the final size of
            // its list.
            initDatasWord();
        }else {
            // No Word files at all: each Word count reads 共 0 篇 and the category lists stay empty,
            // so expanding a Word row builds nothing.
            tvWordTolalOne.setText("共 0 篇");
            tvWordTolalTwo.setText("共 0 篇");
            tvWordTolalThree.setText("共 0 篇");
            tvWordTolalFour.setText("共 0 篇");
            tvWordTolalFive.setText("共 0 篇");
            tvWordTolalSix.setText("共 0 篇");
        }

    }

    /**
     * Writes each Word count as 共 n 篇 from the current list size. For example, three day-report
     * names make tvWordTolalOne read "共 3 篇". Later, each delete handler rewrites only its own
     * row's text instead of calling this again.
     */
    private void initDatasWord() {
        tvWordTolalOne.setText("共 "+dayWordNames.size()+" 篇");
        tvWordTolalTwo.setText("共 "+weekWordNames.size()+" 篇");
        tvWordTolalThree.setText("共 "+monthWordNames.size()+" 篇");
        tvWordTolalFour.setText("共 "+seasonWordNames.size()+" 篇");
        tvWordTolalFive.setText("共 "+halfyearWordNames.size()+" 篇");
        tvWordTolalSix.setText("共 "+yearWordNames.size()+" 篇");
    }

    /**
     * PDF twin of initSetDatasWord. It uses the same six suffixes ending in .pdf, the same
     * independent tests and the same all-zero branch when there are no PDF names.
     */
    private void initSetDatasPdf() {
        if (pdfFileNames!=null&&pdfFileNames.size()>0){
             for (int i=0;i<pdfFileNames.size();i++) {
                LogUtils.e("initSetDatasPdf", "Pdflist=====" + pdfFileNames.get(i));
                if (pdfFileNames.get(i).endsWith("日报.pdf")) {
                    dayPdfNames.add(pdfFileNames.get(i));
                }
                if (pdfFileNames.get(i).endsWith("周报.pdf")) {
                    weekPdfNames.add(pdfFileNames.get(i));
                }
                if (pdfFileNames.get(i).endsWith("月报.pdf")) {
                    monthPdfNames.add(pdfFileNames.get(i));
                }
                if (pdfFileNames.get(i).endsWith("季报.pdf")) {
                    seasonPdfNames.add(pdfFileNames.get(i));
                }
                if (pdfFileNames.get(i).endsWith("半年报.pdf")) {
                    halfyearPdfNames.add(pdfFileNames.get(i));
                }
                // Same half-year exclusion as on the Word side, so yearPdfNames never holds a name
                // ending in 半年报.pdf, and initDataLvPdfSix's own filter keeps every entry.
                if (pdfFileNames.get(i).endsWith("年报.pdf")&&!pdfFileNames.get(i).endsWith("半年报.pdf")) {
                    yearPdfNames.add(pdfFileNames.get(i));
                }
            }
            initDatasPdf();
        }else {
            tvPdfTolalOne.setText("共 0 篇");
            tvPdfTolalTwo.setText("共 0 篇");
            tvPdfTolalThree.setText("共 0 篇");
            tvPdfTolalFour.setText("共 0 篇");
            tvPdfTolalFive.setText("共 0 篇");
            tvPdfTolalSix.setText("共 0 篇");
        }
    }

    /**
     * Writes the PDF counts from the list sizes. For example, two weekly PDF names make
     * tvPdfTolalTwo read "共 2 篇".
     */
    private void initDatasPdf() {
        tvPdfTolalOne.setText("共 "+dayPdfNames.size()+" 篇");
        tvPdfTolalTwo.setText("共 "+weekPdfNames.size()+" 篇");
        tvPdfTolalThree.setText("共 "+monthPdfNames.size()+" 篇");
        tvPdfTolalFour.setText("共 "+seasonPdfNames.size()+" 篇");
        tvPdfTolalFive.setText("共 "+halfyearPdfNames.size()+" 篇");
        tvPdfTolalSix.setText("共 "+yearPdfNames.size()+" 篇");
    }

    /**
     * Registers this activity as the click listener for the title switch and the twelve category
     * headers (six Word, six PDF). onClick tells them apart by view id. Rows inside the lists get
     * their own listeners from the adapters.
     */
    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        rltTitle.setOnClickListener(this);
        lilWordOne.setOnClickListener(this);
        lilWordTwo.setOnClickListener(this);
        lilWordThree.setOnClickListener(this);
        lilWordFour.setOnClickListener(this);
        lilWordFive.setOnClickListener(this);
        lilWordSix.setOnClickListener(this);
        lilPdfOne.setOnClickListener(this);
        lilPdfTwo.setOnClickListener(this);
        lilPdfThree.setOnClickListener(this);
        lilPdfFour.setOnClickListener(this);
        lilPdfFive.setOnClickListener(this);
        lilPdfSix.setOnClickListener(this);
    }

    /**
     * 设置皮肤相关
     * @param useSkin
     */
    private void initSkin(boolean useSkin) {
        // Puts the six PDF rows into their collapsed look (down arrow). True uses the tv_loaddel
        // colour and the mipmap icon; false uses tv_mine_color and the drawable icon. These are
        // the same pairs onClick applies when a row collapses, so the start-up look and the
        // collapsed look agree.
        if (useSkin){
            tvPdfNameOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfone.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
            tvPdfNameTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfTwo.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
            tvPdfNameThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfThree.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
            tvPdfNameFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfFour.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
            tvPdfNameFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfFive.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
            tvPdfNameSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
            tvPdfTolalSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
            imgPdfSix.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
        }else {
            tvPdfNameOne.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalOne.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfone.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
            tvPdfNameTwo.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalTwo.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfTwo.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
            tvPdfNameThree.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalThree.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfThree.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
            tvPdfNameFour.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalFour.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfFour.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
            tvPdfNameFive.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalFive.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfFive.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
            tvPdfNameSix.setTextColor(getResources().getColor(R.color.tv_mine_color));
            tvPdfTolalSix.setTextColor(getResources().getColor(R.color.tv_mine_color));
            imgPdfSix.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
        }
    }

    /**
     * Single handler for the title switch and every header. A header case flips its flag, then
     * either expands the row (list visible, up arrow, list rebuilt) or collapses it (down arrow,
     * list hidden). With externalSkin, both states use the tv_loaddel colour; without it, an
     * expanded row uses tv_color and a collapsed one tv_mine_color.
     */
    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including ids this switch has no case for.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_loadown:
                // Example: starting from false, the first tap sets true, so the title image
                // becomes icon_mine_load_pdf, wordPanel is removed from layout and pdfPanel is
                // shown. The next tap returns to the Word view.
                isPdfShown = !isPdfShown;
                if (!isPdfShown){
                    rltTitle.setBackground(getResources().getDrawable(R.mipmap.icon_mine_load_word));
                    wordPanel.setVisibility(View.VISIBLE);
                    pdfPanel.setVisibility(View.GONE);
                }else {
                    rltTitle.setBackground(getResources().getDrawable(R.mipmap.icon_mine_load_pdf));
                    wordPanel.setVisibility(View.GONE);
                    pdfPanel.setVisibility(View.VISIBLE);
                }
                break;
            // Day Word header. The flag is flipped before the test, so !isWordCollapsedOne means
            // the row is now to be expanded.
            case R.id.lil_word_one:
                isWordCollapsedOne = !isWordCollapsedOne;
                if (!isWordCollapsedOne){
                    lvLoadWordOne.setVisibility(View.VISIBLE);
                    // With externalSkin, the expanded look uses the mipmap up arrow and
                    // tv_loaddel; otherwise it uses the drawable up arrow and tv_color.
                    if (externalSkin) {
                        tvWordNameOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordone.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameOne.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalOne.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordone.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    // The list is rebuilt from dayWordNames on every expansion, so deletions made
                    // earlier during this visit are already reflected and a collapse has nothing
                    // to undo.
                    initDataLvWordOne();
                }else {
                    // Collapse: colours and the down arrow go back to the start-up look, then the
                    // list is hidden. The adapter stays attached until a later expansion replaces
                    // it.
                    if (externalSkin) {
                        tvWordNameOne.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalOne.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordone.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameOne.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalOne.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordone.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordOne.setVisibility(View.GONE);
                }
                break;
            // Week Word header: the same flip-then-style sequence, with initDataLvWordTwo
            // rebuilding the list from weekWordNames after it is made visible.
            case R.id.lil_word_two:
                isWordCollapsedTwo = !isWordCollapsedTwo;

                if (!isWordCollapsedTwo){
                    if (externalSkin) {
                        tvWordNameTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordTwo.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameTwo.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalTwo.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordTwo.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));

                    }
                    lvLoadWordTwo.setVisibility(View.VISIBLE);
                    initDataLvWordTwo();
                }else {
                    if (externalSkin) {
                        tvWordNameTwo.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalTwo.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordTwo.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameTwo.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalTwo.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordTwo.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordTwo.setVisibility(View.GONE);
                }
                break;
            // Month Word header, toggling isWordCollapsedThree and rebuilding through
            // initDataLvWordThree.
            case R.id.lil_word_three:
                isWordCollapsedThree = !isWordCollapsedThree;

                if (!isWordCollapsedThree){
                    if (externalSkin) {
                        tvWordNameThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordThree.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameThree.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalThree.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordThree.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadWordThree.setVisibility(View.VISIBLE);
                    initDataLvWordThree();
                }else {
                    if (externalSkin) {
                        tvWordNameThree.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalThree.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordThree.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameThree.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalThree.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordThree.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordThree.setVisibility(View.GONE);
                }
                break;
            // Season Word header, toggling isWordCollapsedFour and rebuilding through
            // initDataLvWordFour.
            case R.id.lil_word_four:
                isWordCollapsedFour = !isWordCollapsedFour;

                if (!isWordCollapsedFour){
                    if (externalSkin) {
                        tvWordNameFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordFour.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameFour.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalFour.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordFour.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadWordFour.setVisibility(View.VISIBLE);
                    initDataLvWordFour();
                }else {
                    if (externalSkin) {
                        tvWordNameFour.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalFour.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordFour.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameFour.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalFour.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordFour.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordFour.setVisibility(View.GONE);
                }
                break;
            // Half-year Word header, toggling isWordCollapsedFive and rebuilding through
            // initDataLvWordFive.
            case R.id.lil_word_five:
                isWordCollapsedFive = !isWordCollapsedFive;

                if (!isWordCollapsedFive){
                    if (externalSkin) {
                        tvWordNameFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordFive.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameFive.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalFive.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordFive.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadWordFive.setVisibility(View.VISIBLE);
                    initDataLvWordFive();
                }else {
                    if (externalSkin) {
                        tvWordNameFive.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalFive.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordFive.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameFive.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalFive.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordFive.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordFive.setVisibility(View.GONE);
                }
                break;
            // Year Word header, toggling isWordCollapsedSix and rebuilding through
            // initDataLvWordSix.
            case R.id.lil_word_six:
                isWordCollapsedSix = !isWordCollapsedSix;

                if (!isWordCollapsedSix){
                    if (externalSkin) {
                        tvWordNameSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgWordSix.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvWordNameSix.setTextColor(getResources().getColor(R.color.tv_color));
                        tvWordTolalSix.setTextColor(getResources().getColor(R.color.tv_color));
                        imgWordSix.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadWordSix.setVisibility(View.VISIBLE);
                    initDataLvWordSix();
                }else {
                    if (externalSkin) {
                        tvWordNameSix.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvWordTolalSix.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgWordSix.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvWordNameSix.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvWordTolalSix.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgWordSix.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadWordSix.setVisibility(View.GONE);
                }
                break;
            // Day PDF header. The log records the flag's new value on each tap, and expansion
            // rebuilds through initDataLvPdfOne.
            case R.id.lil_pdf_one:
                isPdfCollapsedOne = !isPdfCollapsedOne;

                LogUtils.e(className, "我被打击了===="+isPdfCollapsedOne);
                if (!isPdfCollapsedOne){
                    if (externalSkin) {
                        tvPdfNameOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalOne.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfone.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvPdfNameOne.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalOne.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfone.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfOne.setVisibility(View.VISIBLE);
                    initDataLvPdfOne();
                }else {
                    if (externalSkin) {
                        tvPdfNameOne.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalOne.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfone.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameOne.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalOne.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfone.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfOne.setVisibility(View.GONE);
                }
                break;
            // Week PDF header, toggling isPdfCollapsedTwo and rebuilding through initDataLvPdfTwo.
            case R.id.lil_pdf_two:
                isPdfCollapsedTwo = !isPdfCollapsedTwo;

                if (!isPdfCollapsedTwo){
                    if (externalSkin) {
                        tvPdfNameTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalTwo.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfTwo.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else{
                        tvPdfNameTwo.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalTwo.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfTwo.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfTwo.setVisibility(View.VISIBLE);
                    initDataLvPdfTwo();
                }else {
                    if (externalSkin) {
                        tvPdfNameTwo.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalTwo.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfTwo.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameTwo.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalTwo.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfTwo.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfTwo.setVisibility(View.GONE);
                }
                break;
            // Month PDF header, toggling isPdfCollapsedThree and rebuilding through
            // initDataLvPdfThree.
            case R.id.lil_pdf_three:
                isPdfCollapsedThree = !isPdfCollapsedThree;

                if (!isPdfCollapsedThree){
                    if (externalSkin) {
                        tvPdfNameThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalThree.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfThree.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvPdfNameThree.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalThree.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfThree.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfThree.setVisibility(View.VISIBLE);
                    initDataLvPdfThree();
                }else {
                    if (externalSkin) {
                        tvPdfNameThree.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalThree.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfThree.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameThree.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalThree.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfThree.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfThree.setVisibility(View.GONE);
                }
                break;
            // Season PDF header, toggling isPdfCollapsedFour and rebuilding through
            // initDataLvPdfFour.
            case R.id.lil_pdf_four:
                isPdfCollapsedFour = !isPdfCollapsedFour;

                if (!isPdfCollapsedFour){
                    if (externalSkin) {
                        tvPdfNameFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalFour.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfFour.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvPdfNameFour.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalFour.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfFour.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfFour.setVisibility(View.VISIBLE);
                    initDataLvPdfFour();
                }else {
                    if (externalSkin) {
                        tvPdfNameFour.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalFour.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfFour.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameFour.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalFour.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfFour.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfFour.setVisibility(View.GONE);
                }
                break;
            // Half-year PDF header, toggling isPdfCollapsedFive and rebuilding through
            // initDataLvPdfFive.
            case R.id.lil_pdf_five:
                isPdfCollapsedFive = !isPdfCollapsedFive;

                if (!isPdfCollapsedFive){
                    if (externalSkin) {
                        tvPdfNameFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalFive.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfFive.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvPdfNameFive.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalFive.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfFive.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfFive.setVisibility(View.VISIBLE);
                    initDataLvPdfFive();
                }else {
                    if (externalSkin) {
                        tvPdfNameFive.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalFive.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfFive.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameFive.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalFive.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfFive.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfFive.setVisibility(View.GONE);
                }
                break;
            // Year PDF header, toggling isPdfCollapsedSix and rebuilding through initDataLvPdfSix.
            case R.id.lil_pdf_six:
                isPdfCollapsedSix = !isPdfCollapsedSix;

                if (!isPdfCollapsedSix){
                    if (externalSkin) {
                        tvPdfNameSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalSix.setTextColor(getResources().getColor(R.color.tv_loaddel));
                        imgPdfSix.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_up));
                    }else {
                        tvPdfNameSix.setTextColor(getResources().getColor(R.color.tv_color));
                        tvPdfTolalSix.setTextColor(getResources().getColor(R.color.tv_color));
                        imgPdfSix.setBackground(getResources().getDrawable(R.drawable.icon_loadown_up));
                    }
                    lvLoadPdfSix.setVisibility(View.VISIBLE);
                    initDataLvPdfSix();
                }else {
                    if (externalSkin) {
                        tvPdfNameSix.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        tvPdfTolalSix.setTextColor(mContext.getResources().getColor(R.color.tv_loaddel));
                        imgPdfSix.setBackground(getResources().getDrawable(R.mipmap.icon_loadown_down));
                    }else {
                        tvPdfNameSix.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        tvPdfTolalSix.setTextColor(mContext.getResources().getColor(R.color.tv_mine_color));
                        imgPdfSix.setBackground(getResources().getDrawable(R.drawable.icon_loadown_down));
                    }
                    lvLoadPdfSix.setVisibility(View.GONE);
                }
                break;
            // iv_left is not among the views registered in onInitFinished. When its click reaches
            // this handler, the activity finishes.
            case R.id.iv_left:
                finish();
                break;
        }
    }



    /**
     * Builds the day Word list when its header expands. A fresh mDocDayDatas gets one entity per
     * name in dayWordNames order. The adapter binds each row to its entity's text and attaches an
     * open listener and a delete listener, both of which find the file in fs by comparing names. A
     * row position indexes dayWordNames and mDocDayDatas alike.
     */
    private void initDataLvWordOne() {
        // A new list on every call, so entities from an earlier expansion are dropped. The
        // previous adapter still holds the old list until setAdapter replaces it below.
        mDocDayDatas= new ArrayList<>();
        int size = dayWordNames.size();
        // With no day names nothing is built and no adapter is set, so the list view keeps
        // whatever adapter it last had.
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("日报打印", "====" + dayWordNames.get(i));
                mEntity = new LoadownDelEntity(dayWordNames.get(i));
                mDocDayDatas.add(mEntity);
                // setAdapter runs once per name, each time with a new adapter over the same
                // growing list. After the loop, the adapter from the last pass, which sees all n
                // entities, is the one left on the list view. Example: two names give two
                // setAdapter calls, the second over both entries.
                lvLoadWordOne.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocDayDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            // The row text comes from the entity built from the name at the same
                            // position, so it matches dayWordNames.get(position) as long as the
                            // two lists stay parallel.
                            holder.setText(R.id.tv_item_del_name, mDocDayDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For the non-null list held here, the first test is false and
                                    // && stops there, so control goes to the else branch. The
                                    // empty branch does nothing.
                                    if (dayWordNames==null&&dayWordNames.size()==0){

                                    }else {
                                        // An empty folder listing is only logged, so nothing
                                        // opens.
                                        if (fs.length == 0) {
                                            LogUtils.e("文件的fs名字", "fs.length===" + fs.length);
                                        } else {
                                            for (int i = 0; i < fs.length; i++) {
                                                // The selected name is compared with the name of
                                                // each file in fs. The match is passed to a viewer
                                                // through a FileProvider Uri.
                                                if (fs[i].getName().equals(dayWordNames.get(position))) {
                                                    LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                                    LogUtils.e("文件夹的fs名字", "===" + fs[i].toString());
                                                    // openReport starts the viewer, and its catch covers
                                                    // only the case where no installed app handles the
                                                    // intent.
                                                    openReport(getWordFileIntent(fs[i].toString()));

                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        // Swipe-menu delete. It closes the menu, deletes the matching file from
                        // storage, then removes the name from wordFileNames and, at this position,
                        // from dayWordNames and mDocDayDatas. Finally it updates the day count and
                        // refreshes the list.
                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast expects the row view from item_loadown_del_tip to be a
                                // SwipeMenuLayout. Any exception here is caught at the end of this
                                // block, and no delete step runs.
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    // An empty listing means nothing can be found on disk, so the
                                    // name lists are also left unchanged.
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        // Names within one folder are unique, so at most one fs
                                        // entry matches. The toast shows that file's name followed
                                        // by the del_report_success string.
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(dayWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+dayWordNames.get(position));
                                                fs[i].delete();
                                                // This refresh happens before the lists change. The
                                                // refresh after the removals below is the one that
                                                // drops the row from view.
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        // The non-null list makes this test false, so the removal
                                        // loop in the else branch runs.
                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e(className, "Doclist == 0"+wordFileNames);
                                        }else {
                                            // Removes the same name from the folder-wide Word
                                            // list. Removing while stepping forward would skip the
                                            // element after it, which has no effect here because
                                            // at most one name matches.
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(dayWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("Arrday.get(i)", "==="+dayWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }


                                            // dayWordNames is non-null while the activity lives,
                                            // so the else branch performs the positional removal.
                                            if(dayWordNames == null){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                // Removing by position from both lists keeps them
                                                // parallel. Example: dayWordNames [A日报.doc, B日报.doc]
                                                // and a delete on row 1. B日报.doc is deleted from
                                                // disk, wordFileNames and dayWordNames (leaving
                                                // [A日报.doc]), mDocDayDatas shrinks to one entity,
                                                // and tvWordTolalOne reads "共 1 篇".
                                                dayWordNames.remove(position);
                                                // For a non-null list the first operand is true, so
                                                // || skips size() and the entity at this position is
                                                // removed.
                                                if (mDocDayDatas != null || mDocDayDatas.size() != 0) {
                                                    mDocDayDatas.remove(position);
                                                    // The count reads "共 n 篇" for n remaining names, and
                                                    // "共 0 篇" once the last one is removed. Only the day
                                                    // row's count changes.
                                                    if (dayWordNames!=null&&dayWordNames.size()>0){
                                                        tvWordTolalOne.setText("共 "+dayWordNames.size()+" 篇");
                                                        LogUtils.e(className, "删除了那个报告========="+dayWordNames.size());
                                                    }else {
                                                        tvWordTolalOne.setText("共 0 篇");
                                                    }

                                                    // Final refresh. The adapter's list no longer has
                                                    // the entry, and convert rebinds the remaining rows
                                                    // with their new positions and fresh listeners.
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // Any exception in the delete path, such as a position that no
                                    // longer exists, is logged and swallowed. Steps that already
                                    // ran, such as deleting the file, are not undone.
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }


    /**
     * Week Word list, with the same build, open and delete flow as the day list, over
     * weekWordNames, mDocWeekDatas and tvWordTolalTwo. Its open listener searches fs without first
     * testing for an empty listing; an empty fs simply gives zero loop passes.
     */
    private void initDataLvWordTwo() {
        mDocWeekDatas= new ArrayList<>();
        int size = weekWordNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("周报打印", "====" + weekWordNames.get(i));
                mEntity = new LoadownDelEntity(weekWordNames.get(i));
                mDocWeekDatas.add(mEntity);
                lvLoadWordTwo.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocWeekDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            // The row text comes from the same-position week entity, which matches
                            // weekWordNames by construction.
                            holder.setText(R.id.tv_item_del_name, mDocWeekDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each fs entry with the selected name starts a viewer. With
                                    // unique names in one folder, that is at most one launch per
                                    // tap.
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(weekWordNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+weekWordNames.get(position));
                                            LogUtils.e("文件的fs名字", "==="+fs[i].toString());
                                            openReport(getWordFileIntent(fs[i].toString()));
                                        }
                                    }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    // The delete steps match the day list: the file on disk, then
                                    // wordFileNames, weekWordNames, mDocWeekDatas, the count and
                                    // the refresh, in that order.
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(weekWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+weekWordNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e(className, "Doclist == 0"+wordFileNames);
                                        }else {
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(weekWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("Arrday.get(i)", "==="+weekWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }

                                            // With the non-null list, && stops at the null test
                                            // and the else branch removes the name at this row's
                                            // position.
                                            if(weekWordNames == null&&weekWordNames.size()==0){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                weekWordNames.remove(position);
                                                if (mDocWeekDatas != null || mDocWeekDatas.size() != 0) {
                                                    mDocWeekDatas.remove(position);
                                                    // weekWordNames was used just above, so it is
                                                    // non-null and the else branch is taken. An emptied
                                                    // list prints "共 0 篇" there from its size, so the
                                                    // zero case shows the same text either way.
                                                    if (weekWordNames == null&&weekWordNames.size()==0){
                                                        tvWordTolalTwo.setText("共 0 篇");
                                                    }else {
                                                        tvWordTolalTwo.setText("共 "+weekWordNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }


    /**
     * Month Word list over monthWordNames, mDocMonthDatas and tvWordTolalThree, following the same
     * build, open and delete flow as the day list.
     */
    private void initDataLvWordThree() {
        mDocMonthDatas= new ArrayList<>();
        int size = monthWordNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("周报打印", "====" + monthWordNames.get(i));
                mEntity = new LoadownDelEntity(monthWordNames.get(i));
                mDocMonthDatas.add(mEntity);
                lvLoadWordThree.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocMonthDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            // Row text for the month entry at this position, parallel to
                            // monthWordNames.
                            holder.setText(R.id.tv_item_del_name, mDocMonthDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int i=0;i<fs.length;i++) {
                                        // The selected month name is matched against every listed
                                        // file; a matching File is passed as a path string to
                                        // getWordFileIntent.
                                        if (fs[i].getName().equals(monthWordNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+monthWordNames.get(position));
                                            LogUtils.e("文件的fs名字", "==="+fs[i].toString());
                                            openReport(getWordFileIntent(fs[i].toString()));
                                        }
                                    }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            // Deletes the month file whose name equals the
                                            // selected row's name, then shows the success toast
                                            // with that name.
                                            if (fs[i].getName().equals(monthWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+monthWordNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e(className, "Doclist == 0"+wordFileNames);
                                        }else {
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(monthWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("Arrday.get(i)", "==="+monthWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }

                                            if(monthWordNames == null&&monthWordNames.size()==0){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                // Example: three monthly names and a delete on row
                                                // 0. The first name is removed, the other two move
                                                // to positions 0 and 1, and tvWordTolalThree reads
                                                // "共 2 篇" once the entity is also removed.
                                                monthWordNames.remove(position);
                                                if (mDocMonthDatas != null || mDocMonthDatas.size() != 0) {
                                                    mDocMonthDatas.remove(position);
                                                    if (monthWordNames == null&&monthWordNames.size()==0){
                                                        tvWordTolalThree.setText("共 0 篇");
                                                    }else {
                                                        tvWordTolalThree.setText("共 "+monthWordNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Season Word list over seasonWordNames, mDocSeasonDatas and tvWordTolalFour, with the same
     * flow as the day list.
     */
    private void initDataLvWordFour() {
        mDocSeasonDatas= new ArrayList<>();
        int size = seasonWordNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("日报打印", "====" + seasonWordNames.get(i));
                mEntity = new LoadownDelEntity(seasonWordNames.get(i));
                mDocSeasonDatas.add(mEntity);
                lvLoadWordFour.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocSeasonDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            holder.setText(R.id.tv_item_del_name, mDocSeasonDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int i=0;i<fs.length;i++) {
                                        // The selected season name is compared with each entry of
                                        // the listing taken at start-up.
                                        if (fs[i].getName().equals(seasonWordNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+seasonWordNames.get(position));
                                            LogUtils.e("文件的fs名字", "==="+fs[i].toString());
                                            openReport(getWordFileIntent(fs[i].toString()));
                                        }
                                    }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(seasonWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrseason.get(i)", "==="+seasonWordNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e("Doclist == 0"+wordFileNames, className);
                                        }else {
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(seasonWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("Arrseason.get(i)", "==="+seasonWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }

                                            if(seasonWordNames == null&&seasonWordNames.size()==0){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                // Removal by row position keeps seasonWordNames and
                                                // mDocSeasonDatas the same length and order.
                                                seasonWordNames.remove(position);
                                                if (mDocSeasonDatas != null || mDocSeasonDatas.size() != 0) {
                                                    mDocSeasonDatas.remove(position);
                                                    if (seasonWordNames == null&&seasonWordNames.size()==0){
                                                        tvWordTolalFour.setText("共 0 篇");
                                                    }else {
                                                        // The season count is rewritten from the list's new
                                                        // size, for example "共 0 篇" after deleting the only
                                                        // season report.
                                                        tvWordTolalFour.setText("共 "+seasonWordNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Half-year Word list over halfyearWordNames, mDocHalfyearDatas and tvWordTolalFive, with the
     * same flow as the day list.
     */
    private void initDataLvWordFive() {
        mDocHalfyearDatas= new ArrayList<>();
        int size = halfyearWordNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("半年报打印", "====" + halfyearWordNames.get(i));
                mEntity = new LoadownDelEntity(halfyearWordNames.get(i));
                mDocHalfyearDatas.add(mEntity);
                lvLoadWordFive.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocHalfyearDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            holder.setText(R.id.tv_item_del_name, mDocHalfyearDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int i=0;i<fs.length;i++) {
                                        // Only names sorted into the half-year list by their
                                        // 半年报.doc suffix can be opened from this row.
                                        if (fs[i].getName().equals(halfyearWordNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+halfyearWordNames.get(position));
                                            LogUtils.e("文件夹的fs名字", "==="+fs[i].toString());
                                            openReport(getWordFileIntent(fs[i].toString()));
                                        }
                                    }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(halfyearWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+halfyearWordNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e(className, "Doclist == 0"+wordFileNames);
                                        }else {
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(halfyearWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("Arrday.get(i)", "==="+halfyearWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }

                                            if(halfyearWordNames == null&&halfyearWordNames.size()==0){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                // The half-year name and then its entity are removed
                                                // at the same position, so the lists stay parallel.
                                                halfyearWordNames.remove(position);
                                                if (mDocHalfyearDatas != null || mDocHalfyearDatas.size() != 0) {
                                                    mDocHalfyearDatas.remove(position);
                                                    // Only null is tested here. An emptied non-null list
                                                    // goes to the else branch and prints "共 0 篇" from
                                                    // its size.
                                                    if (halfyearWordNames == null){
                                                        tvWordTolalFive.setText("共 0 篇");
                                                    }else {
                                                        tvWordTolalFive.setText("共 "+halfyearWordNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Year Word list over yearWordNames, mDocYearDatas and tvWordTolalSix. Each entity is added
     * before the log line here, which gives the same list as the other builders.
     */
    private void initDataLvWordSix() {
        mDocYearDatas= new ArrayList<>();
        int size = yearWordNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                    mEntity = new LoadownDelEntity(yearWordNames.get(i));
                     mDocYearDatas.add(mEntity);
                LogUtils.e("年报打印", "====" + yearWordNames.get(i));
                lvLoadWordSix.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mDocYearDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {

                        try {
                            holder.setText(R.id.tv_item_del_name, mDocYearDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int i=0;i<fs.length;i++) {
                                        // yearWordNames holds no half-year names, since
                                        // initSetDatasWord filters them out, so this lookup never
                                        // opens a file ending in 半年报.doc.
                                        if (fs[i].getName().equals(yearWordNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arryear.get(i)", "==="+yearWordNames.get(position));
                                            LogUtils.e("文件夹的fs名字", "==="+fs[i].toString());
                                            openReport(getWordFileIntent(fs[i].toString()));
                                        }
                                    }
                                }

                            });

                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(yearWordNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+yearWordNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        if (wordFileNames==null&&wordFileNames.size()==0){
                                            LogUtils.e(className, "Doclist == 0"+wordFileNames);
                                        }else {
                                            for (int i=0;i<wordFileNames.size();i++) {
                                                if (wordFileNames.get(i).equals(yearWordNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+wordFileNames.get(i));
                                                    LogUtils.e("ArrDealyear.get(i)", "==="+yearWordNames.get(position));
                                                    wordFileNames.remove(i);
                                                }
                                            }

                                            if(yearWordNames == null&&yearWordNames.size()==0){
                                                LogUtils.e(className, "fs.length == 0");
                                            }else {
                                                // Positional removal from the year names, followed
                                                // by the same position in mDocYearDatas.
                                                yearWordNames.remove(position);
                                                if (mDocYearDatas != null || mDocYearDatas.size() != 0) {
                                                    mDocYearDatas.remove(position);
                                                    if (yearWordNames == null&&yearWordNames.size()==0){
                                                        tvWordTolalSix.setText("共 0 篇");
                                                    }else {
                                                        // The year count reads "共 n 篇" from the names that
                                                        // remain.
                                                        tvWordTolalSix.setText("共 "+yearWordNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });

                    }
                });
            }
        }
    }


    /**
     * Day PDF list over dayPdfNames, mPdfDayDatas and tvPdfTolalOne. It follows the Word builders,
     * but rows open through getPdfFileIntent, which types the Uri as application/pdf.
     */
    private void initDataLvPdfOne() {
        mPdfDayDatas= new ArrayList<>();
        int size = dayPdfNames.size();
        if (size>0){
            for (int i=0;i<size;i++) {
                LogUtils.e("日报打印", "====" + dayPdfNames.get(i));
                mEntity = new LoadownDelEntity(dayPdfNames.get(i));
                mPdfDayDatas.add(mEntity);
                lvLoadPdfOne.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfDayDatas, R.layout.item_loadown_del_tip) {
                    @Override
                    public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                        try {
                            holder.setText(R.id.tv_item_del_name, mPdfDayDatas.get(position).getContent());
                            holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int i = 0; i < fs.length; i++) {
                                        // The selected PDF name is matched against the listing;
                                        // the match's full path goes to getPdfFileIntent.
                                        if (fs[i].getName().equals(dayPdfNames.get(position))) {
                                            LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                            LogUtils.e("文件的fs名字", "===" + fs[i].toString());
                                            LogUtils.e("Arrday.get(i)", "===" + dayPdfNames.get(position));
                                            openReport(getPdfFileIntent(fs[i].toString()));
                                        }
                                     }
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(className, e.getMessage());
                        }

                        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                // Delete flow for PDF rows: the file on disk, then pdfFileNames
                                // instead of wordFileNames, then dayPdfNames and mPdfDayDatas at
                                // this position.
                                try {
                                    if(fs.length == 0){
                                        LogUtils.e(className, "fs.length == 0");
                                    }else {
                                        for (int i=0;i<fs.length;i++) {
                                            if (fs[i].getName().equals(dayPdfNames.get(position))){
                                                LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                                LogUtils.e("Arrday.get(i)", "==="+dayPdfNames.get(position));
                                                fs[i].delete();
                                                notifyDataSetChanged();
                                                ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                            }
                                        }

                                        // pdfFileNames is non-null here, so the test is false and
                                        // the removal loop runs.
                                        if (pdfFileNames==null&&pdfFileNames.size()==0){
                                            LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                        }else {
                                            for (int i=0;i<pdfFileNames.size();i++) {
                                                if (pdfFileNames.get(i).equals(dayPdfNames.get(position))){
                                                    LogUtils.e("文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                    LogUtils.e("Arrpdfday.get(i)", "==="+dayPdfNames.get(position));
                                                    pdfFileNames.remove(i);
                                                }
                                            }

                                            if(dayPdfNames == null&&dayPdfNames.size() == 0){
                                                LogUtils.e(className, "Arrpdfday == 0");
                                            }else {
                                                // Removal by position keeps dayPdfNames and
                                                // mPdfDayDatas parallel for the rebinding that
                                                // follows.
                                                dayPdfNames.remove(position);
                                                if (mPdfDayDatas != null || mPdfDayDatas.size() != 0) {
                                                    mPdfDayDatas.remove(position);
                                                    if (dayPdfNames == null&&dayPdfNames.size()==0){
                                                        tvPdfTolalOne.setText("共 0 篇");
                                                    }else {
                                                        // The day PDF count is rewritten from the new size,
                                                        // for example "共 1 篇" after deleting one of two.
                                                        tvPdfTolalOne.setText("共 "+dayPdfNames.size()+" 篇");
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.e(className, e.getMessage());
                                }

                            }
                        });
                    }

                });
            }
        }
    }


    /**
     * Month PDF list over monthPdfNames, mPdfMonthDatas and tvPdfTolalThree. There is no size
     * check here: an empty list runs the loop zero times and sets no adapter, with the same result
     * as the guarded builders.
     */
    private void initDataLvPdfThree() {
        mPdfMonthDatas= new ArrayList<>();
        for (int i=0;i<monthPdfNames.size();i++) {
            LogUtils.e("日报打印", "====" + monthPdfNames.get(i));
            mEntity = new LoadownDelEntity(monthPdfNames.get(i));
            mPdfMonthDatas.add(mEntity);
            // As in the other builders, setAdapter runs once per name over the same growing list,
            // and the last adapter, which sees every entity, stays.
            lvLoadPdfThree.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfMonthDatas, R.layout.item_loadown_del_tip) {
                @Override
                public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                    try {
                        holder.setText(R.id.tv_item_del_name, mPdfMonthDatas.get(position).getContent());
                        holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < fs.length; i++) {
                                    // Opens the month PDF whose listed name equals this row's
                                    // name.
                                    if (fs[i].getName().equals(monthPdfNames.get(position))) {
                                        LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                        LogUtils.e("Arrday.get(i)", "===" + monthPdfNames.get(position));
                                        openReport(getPdfFileIntent(fs[i].toString()));
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(className, e.getMessage());
                    }

                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                if(fs.length == 0){
                                    LogUtils.e(className, "fs.length == 0");
                                }else {
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(monthPdfNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+monthPdfNames.get(position));
                                            fs[i].delete();
                                            notifyDataSetChanged();
                                            ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                        }
                                    }

                                    if (pdfFileNames==null&&pdfFileNames.size()==0){
                                        LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                    }else {
                                        for (int i=0;i<pdfFileNames.size();i++) {
                                            if (pdfFileNames.get(i).equals(monthPdfNames.get(position))){
                                                LogUtils.e("文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                LogUtils.e("Arrpdfday.get(i)", "==="+monthPdfNames.get(position));
                                                // Removes the month name from the folder-wide PDF
                                                // list; at most one entry matches.
                                                pdfFileNames.remove(i);
                                            }
                                        }


                                        if(monthPdfNames == null&&monthPdfNames.size()==0){
                                            LogUtils.e(className, "Arrpdfmonth == 0");
                                        }else {
                                            monthPdfNames.remove(position);
                                            if (mPdfMonthDatas != null || mPdfMonthDatas.size() != 0) {
                                                mPdfMonthDatas.remove(position);
                                                // Only null is tested; an emptied list prints "共 0
                                                // 篇" through its size in the else branch.
                                                if ( monthPdfNames == null ){
                                                    tvPdfTolalThree.setText("共 0 篇");
                                                }else {
                                                    tvPdfTolalThree.setText("共 "+monthPdfNames.size()+" 篇");
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(className, e.getMessage());
                            }

                        }
                    });
                }

            });
        }
    }


    /**
     * Week PDF list over weekPdfNames, mPdfWeekDatas and tvPdfTolalTwo, with the same flow as the
     * day PDF list.
     */
    private void initDataLvPdfTwo() {
        mPdfWeekDatas= new ArrayList<>();
        for (int i=0;i<weekPdfNames.size();i++) {
            LogUtils.e("日报打印", "====" + weekPdfNames.get(i));
            mEntity = new LoadownDelEntity(weekPdfNames.get(i));
            mPdfWeekDatas.add(mEntity);
            lvLoadPdfTwo.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfWeekDatas, R.layout.item_loadown_del_tip) {
                @Override
                public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                    try {
                        holder.setText(R.id.tv_item_del_name, mPdfWeekDatas.get(position).getContent());
                        holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < fs.length; i++) {
                                    // The week PDF is located in fs by exact name equality, then
                                    // opened with the PDF MIME type.
                                    if (fs[i].getName().equals(weekPdfNames.get(position))) {
                                        LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                        LogUtils.e("Arrday.get(i)", "===" + weekPdfNames.get(position));
                                        LogUtils.e("文件的fs名字", "===" + fs[i].toString());
                                        openReport(getPdfFileIntent(fs[i].toString()));
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(className, e.getMessage());
                    }

                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                if(fs.length == 0){
                                    LogUtils.e(className, "fs.length == 0");
                                }else {
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(weekPdfNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+weekPdfNames.get(position));
                                            fs[i].delete();
                                            notifyDataSetChanged();
                                            ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                        }
                                    }

                                    if (pdfFileNames==null&&pdfFileNames.size()==0){
                                        LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                    }else {
                                        for (int i=0;i<pdfFileNames.size();i++) {
                                            if (pdfFileNames.get(i).equals(weekPdfNames.get(position))){
                                                LogUtils.e("文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                LogUtils.e("Arrpdfday.get(i)", "==="+weekPdfNames.get(position));
                                                pdfFileNames.remove(i);
                                            }
                                        }

                                        if(weekPdfNames == null&&weekPdfNames.size()==0){
                                            LogUtils.e(className, "Arrpdfweek == 0");
                                        }else {
                                            // Positional removal keeps weekPdfNames and
                                            // mPdfWeekDatas parallel.
                                            weekPdfNames.remove(position);
                                            if (mPdfWeekDatas != null || mPdfWeekDatas.size() != 0) {
                                                mPdfWeekDatas.remove(position);
                                                if ( weekPdfNames ==null&&weekPdfNames.size()==0 ){
                                                    tvPdfTolalTwo.setText("共 0 篇");
                                                }else {
                                                    // The count text reflects the remaining week PDFs,
                                                    // for example "共 0 篇" once all are deleted.
                                                    tvPdfTolalTwo.setText("共 "+weekPdfNames.size()+" 篇");
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(className, e.getMessage());
                            }

                        }
                    });
                }

            });
        }
    }



    /**
     * Season PDF list over seasonPdfNames, mPdfSeasonDatas and tvPdfTolalFour, with the same flow
     * as the day PDF list.
     */
    private void initDataLvPdfFour() {
        mPdfSeasonDatas= new ArrayList<>();
        for (int i=0;i<seasonPdfNames.size();i++) {
            LogUtils.e("日报打印", "====" + seasonPdfNames.get(i));
            mEntity = new LoadownDelEntity(seasonPdfNames.get(i));
            mPdfSeasonDatas.add(mEntity);
            lvLoadPdfFour.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfSeasonDatas, R.layout.item_loadown_del_tip) {
                @Override
                public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                    try {
                        holder.setText(R.id.tv_item_del_name, mPdfSeasonDatas.get(position).getContent());
                        holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < fs.length; i++) {
                                    // Matches the season PDF name against each listed file before
                                    // opening it.
                                    if (fs[i].getName().equals(seasonPdfNames.get(position))) {
                                        LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                        LogUtils.e("Arrday.get(i)", "===" + seasonPdfNames.get(position));
                                        LogUtils.e("文件的fs名字", "===" + fs[i].toString());
                                        openReport(getPdfFileIntent(fs[i].toString()));
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(className, e.getMessage());
                    }

                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Delete starts directly with the fs search. The row disappears
                                // after the removals and the final notifyDataSetChanged.
                                if(fs.length == 0){
                                    LogUtils.e(className, "fs.length == 0");
                                }else {
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(seasonPdfNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+seasonPdfNames.get(position));
                                            fs[i].delete();
                                            notifyDataSetChanged();
                                            ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                        }
                                    }

                                    if (pdfFileNames==null&&pdfFileNames.size()==0){
                                        LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                    }else {
                                        for (int i=0;i<pdfFileNames.size();i++) {
                                            if (pdfFileNames.get(i).equals(seasonPdfNames.get(position))){
                                                LogUtils.e("文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                LogUtils.e("Arrpdfday.get(i)", "==="+seasonPdfNames.get(position));
                                                pdfFileNames.remove(i);
                                            }
                                        }


                                        if(seasonPdfNames == null&&seasonPdfNames.size() == 0 ){
                                            LogUtils.e(className, "Arrpdfseason == 0");
                                        }else {
                                            // Removing the season name and entity at the same
                                            // position keeps the two lists aligned for the next
                                            // bind.
                                            seasonPdfNames.remove(position);
                                            if (mPdfSeasonDatas != null || mPdfSeasonDatas.size() != 0) {
                                                mPdfSeasonDatas.remove(position);
                                                if ( seasonPdfNames ==null&&seasonPdfNames.size()==0 ){
                                                    tvPdfTolalFour.setText("共 0 篇");
                                                }else {
                                                    tvPdfTolalFour.setText("共 "+seasonPdfNames.size()+" 篇");
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(className, e.getMessage());
                            }

                        }
                    });
                }

            });
        }
    }


    /**
     * Half-year PDF list over halfyearPdfNames, mPdfHalfyearDatas and tvPdfTolalFive, with the
     * same flow as the day PDF list.
     */
    private void initDataLvPdfFive() {
        mPdfHalfyearDatas= new ArrayList<>();
        for (int i=0;i<halfyearPdfNames.size();i++) {
            LogUtils.e("pdf半年报打印", "====" + halfyearPdfNames.get(i));
            mEntity = new LoadownDelEntity(halfyearPdfNames.get(i));
            mPdfHalfyearDatas.add(mEntity);
            lvLoadPdfFive.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfHalfyearDatas, R.layout.item_loadown_del_tip) {
                @Override
                public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                    try {
                        holder.setText(R.id.tv_item_del_name, mPdfHalfyearDatas.get(position).getContent());
                        holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < fs.length; i++) {
                                    // Opens the half-year PDF whose name equals this row's name.
                                    if (fs[i].getName().equals(halfyearPdfNames.get(position))) {
                                        LogUtils.e("文件的fs名字", "===" + fs[i].getName());
                                        LogUtils.e("Arrday.get(i)", "===" + halfyearPdfNames.get(position));
                                        LogUtils.e("文件的fs名字", "===" + fs[i].toString());
                                        openReport(getPdfFileIntent(fs[i].toString()));
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(className, e.getMessage());
                    }

                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                if(fs.length == 0){
                                    LogUtils.e(className, "fs.length == 0");
                                }else {
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(halfyearPdfNames.get(position))){
                                            LogUtils.e("文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("Arrday.get(i)", "==="+halfyearPdfNames.get(position));
                                            fs[i].delete();
                                            notifyDataSetChanged();
                                            ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                        }
                                    }

                                    if (pdfFileNames==null&&pdfFileNames.size()==0){
                                        LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                    }else {
                                        for (int i=0;i<pdfFileNames.size();i++) {
                                            if (pdfFileNames.get(i).equals(halfyearPdfNames.get(position))){
                                                LogUtils.e("文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                LogUtils.e("Arrpdfday.get(i)", "==="+halfyearPdfNames.get(position));
                                                pdfFileNames.remove(i);
                                            }
                                        }

                                        if(halfyearPdfNames == null&&halfyearPdfNames.size()==0){
                                            LogUtils.e(className, "Arrpdfhalfyear == 0");
                                        }else {
                                            // Positional removal from the half-year names and then
                                            // from the entity list.
                                            halfyearPdfNames.remove(position);
                                            if (mPdfHalfyearDatas != null || mPdfHalfyearDatas.size() != 0) {
                                                mPdfHalfyearDatas.remove(position);
                                                // Only null is tested; an emptied list still shows
                                                // "共 0 篇" through its size.
                                                if ( halfyearPdfNames ==null ){
                                                    tvPdfTolalFive.setText("共 0 篇");
                                                }else {
                                                    tvPdfTolalFive.setText("共 "+halfyearPdfNames.size()+" 篇");
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(className, e.getMessage());
                            }

                        }
                    });
                }

            });
        }
    }


    /**
     * Year PDF list over yearPdfNames, mPdfYearDatas and tvPdfTolalSix, with the same flow as the
     * day PDF list.
     */
    private void initDataLvPdfSix() {
        mPdfYearDatas= new ArrayList<>();
        for (int i=0;i<yearPdfNames.size();i++) {
            // yearPdfNames was filled only with names that do not end in 半年报.pdf, so this test
            // passes for every entry. mPdfYearDatas therefore keeps the same length and order as
            // yearPdfNames, which the delete handler's positional removals depend on.
            if (!yearPdfNames.get(i).endsWith("半年报.pdf")) {
                LogUtils.e("pdf年报打印", "====" + yearPdfNames.get(i));
                mEntity = new LoadownDelEntity(yearPdfNames.get(i));
                mPdfYearDatas.add(mEntity);
            }
            // setAdapter sits outside the filter, so it runs on every loop pass, as in the other
            // builders.
            lvLoadPdfSix.setAdapter(new CommonAdapter<LoadownDelEntity>(this, mPdfYearDatas, R.layout.item_loadown_del_tip) {
                @Override
                public void convert(final ViewHolder holder, LoadownDelEntity entity, final int position) {
                    try {
                        holder.setText(R.id.tv_item_del_name, mPdfYearDatas.get(position).getContent());
                        holder.setOnClickListener(R.id.tv_item_del_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < fs.length; i++) {
                                    // The selected year name is matched against the listing and
                                    // opened as a PDF.
                                    if (fs[i].getName().equals(yearPdfNames.get(position))) {
                                        LogUtils.e("pdf年报文件的fs名字", "===" + fs[i].getName());
                                        LogUtils.e("Arrpdfyear.get(i)", "===" + yearPdfNames.get(position));
                                        LogUtils.e("Arrpdfyear文件的fs名字", "===" + fs[i].toString());
                                        openReport(getPdfFileIntent(fs[i].toString()));
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(className, e.getMessage());
                    }

                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                if(fs.length == 0){
                                    LogUtils.e(className, "fs.length == 0");
                                }else {
                                    for (int i=0;i<fs.length;i++) {
                                        if (fs[i].getName().equals(yearPdfNames.get(position))){
                                            LogUtils.e("Arrpdfyear文件的fs名字", "==="+fs[i].getName());
                                            LogUtils.e("ArrpdfyearArrday.get(i)", "==="+yearPdfNames.get(position));
                                            fs[i].delete();
                                            notifyDataSetChanged();
                                            ToastUtils.showShortMessage(LoadownDelActivity.this, fs[i].getName() + getResources().getString(R.string.del_report_success));
                                        }
                                    }

                                    if (pdfFileNames==null&&pdfFileNames.size()==0){
                                        LogUtils.e(className, "Pdflist == 0"+pdfFileNames);
                                    }else {
                                        for (int i=0;i<pdfFileNames.size();i++) {
                                            if (pdfFileNames.get(i).equals(yearPdfNames.get(position))){
                                                LogUtils.e("Arrpdfyear文件的Doclist名字", "==="+pdfFileNames.get(i));
                                                LogUtils.e("Arrpdfday.get(i)", "==="+yearPdfNames.get(position));
                                                pdfFileNames.remove(i);
                                            }
                                        }

                                        if(yearPdfNames == null&&yearPdfNames.size()==0){
                                            LogUtils.e(className, "Arrpdfyear == 0");
                                        }else {
                                            // Removes the year name at this row's position, then
                                            // the entity at the same position.
                                            yearPdfNames.remove(position);
                                            if (mPdfYearDatas != null || mPdfYearDatas.size() != 0) {
                                                mPdfYearDatas.remove(position);
                                                if ( yearPdfNames ==null&&yearPdfNames.size()==0 ){
                                                    tvPdfTolalSix.setText("共 0 篇");
                                                }else {
                                                    tvPdfTolalSix.setText("共 "+yearPdfNames.size()+" 篇");
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(className, e.getMessage());
                            }

                        }
                    });
                }

            });
        }
    }


    /**
     * Opens the report with a viewer app; with none to answer, says so instead of crashing.
     */
    private void openReport(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortMessage(this, "没有可以打开该报告的应用");
        }
    }

    /**
     * Builds a VIEW intent for a Word file path. The file is wrapped in a content Uri from the
     * FileProvider authority com.example.jlzg.fileprovider and typed application/msword. The
     * intent carries read and write grants for that Uri, so the receiving app can open it.
     */
    public  Intent getWordFileIntent(String param) {
        Intent intent = null;
        try {

            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");

            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. The two grant flags give
            // the receiving app access to the content Uri attached below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority, and the authority string must equal the one declared
            // for the provider in the manifest.
            Uri uri = FileProvider.getUriForFile(this, "com.example.jlzg.fileprovider", new File(param));
            LogUtils.e(className, "打开的报告名字" + param);
            // setDataAndType sets both together; calling setType alone afterwards would clear the
            // data.
            intent.setDataAndType(uri, "application/msword");

        }catch (Exception e){
            // On failure the stack trace is printed and the intent built so far is returned. It
            // then has its action, category and flags, but no data if getUriForFile was the step
            // that threw.
            e.printStackTrace();
        }
        // The result is null only if creating the Intent itself threw.
        return intent;
    }

    /**
     * PDF version of getWordFileIntent. It differs only in the MIME type, application/pdf, and
     * obeys the same FileProvider path and authority rules.
     */
    public  Intent getPdfFileIntent(String param ) {
        Intent intent = null;
        try {

            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.example.jlzg.fileprovider", new File(param));
            LogUtils.e(className, "打开的报告名字" + param);
            intent.setDataAndType(uri, "application/pdf");

        }catch (Exception e){
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Clears each entity and name list and then drops the reference, and resets isPdfShown.
     * Clearing comes before nulling, so any adapter still holding one of the entity lists sees it
     * empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDocDayDatas != null){
            mDocDayDatas.clear();
            mDocDayDatas = null;
        }
        if (mDocWeekDatas != null){
            mDocWeekDatas.clear();
            mDocWeekDatas = null;
        }
        if (mDocMonthDatas != null){
            mDocMonthDatas.clear();
            mDocMonthDatas = null;
        }
        if (mDocSeasonDatas != null){
            mDocSeasonDatas.clear();
            mDocSeasonDatas = null;
        }
        if (mDocHalfyearDatas != null){
            mDocHalfyearDatas.clear();
            mDocHalfyearDatas = null;
        }
        if (mDocYearDatas != null){
            mDocYearDatas.clear();
            mDocYearDatas = null;
        }


        if (mPdfDayDatas != null){
            mPdfDayDatas.clear();
            mPdfDayDatas = null;
        }
        if (mPdfWeekDatas != null){
            mPdfWeekDatas.clear();
            mPdfWeekDatas = null;
        }
        if (mPdfMonthDatas != null){
            mPdfMonthDatas.clear();
            mPdfMonthDatas = null;
        }
        if (mPdfSeasonDatas != null){
            mPdfSeasonDatas.clear();
            mPdfSeasonDatas = null;
        }
        if (mPdfHalfyearDatas != null){
            mPdfHalfyearDatas.clear();
            mPdfHalfyearDatas = null;
        }
        if (mPdfYearDatas != null){
            mPdfYearDatas.clear();
            mPdfYearDatas = null;
        }

         // Resets the Word/PDF selection so the field again holds its declared starting value.
         isPdfShown = false;

        // The folder-wide name lists and the twelve category lists are emptied and released in the
        // same clear-then-null way as the entity lists.
        if (wordFileNames !=null){
            wordFileNames.clear();
            wordFileNames = null;
        }
        if (pdfFileNames !=null){
            pdfFileNames.clear();
            pdfFileNames = null;
        }
        if (dayWordNames != null){
            dayWordNames.clear();
            dayWordNames = null;
        }
        if (dayPdfNames != null){
            dayPdfNames.clear();
            dayPdfNames = null;
        }
        if (monthWordNames != null){
            monthWordNames.clear();
            monthWordNames = null;
        }
        if (monthPdfNames != null){
            monthPdfNames.clear();
            monthPdfNames = null;
        }
        if (seasonWordNames != null){
            seasonWordNames.clear();
            seasonWordNames = null;
        }
        if (seasonPdfNames != null){
            seasonPdfNames.clear();
            seasonPdfNames = null;
        }

        if (weekWordNames != null){
            weekWordNames.clear();
            weekWordNames = null;
        }
        if (weekPdfNames != null){
            weekPdfNames.clear();
            weekPdfNames = null;
        }

        if (halfyearWordNames != null){
            halfyearWordNames.clear();
            halfyearWordNames = null;
        }
        if (halfyearPdfNames != null){
            halfyearPdfNames.clear();
            halfyearPdfNames = null;
        }
        if (yearWordNames != null){
            yearWordNames.clear();
            yearWordNames = null;
        }
        if (yearPdfNames != null){
            yearPdfNames.clear();
            yearPdfNames = null;
        }

    }

    /**
     * Attaches this activity to the skin manager while it is in the foreground. onPause detaches
     * it, so every resume is paired with a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    /**
     * Detaches from the skin manager, mirroring the attach in onResume, after the base class pause
     * has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //解除绑定
        SkinManager.getInstance().detach(this);
    }
}
