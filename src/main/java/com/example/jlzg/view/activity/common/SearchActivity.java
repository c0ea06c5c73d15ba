/*
 * Runs a search input screen that keeps a history of past keywords in private SharedPreferences
 * and returns the chosen keyword to the caller. Typing feeds SearchAutoAdapter's filter. Picking a
 * suggestion, the search button or the search icon each save the trimmed keyword to the front of
 * the history, set a fresh adapter, set result code 309 with the keyword, and finish. Enter saves
 * the keyword without leaving. The back icon posts the raw text in a MessageEvent on the default
 * EventBus instead of setting a result.
 */
package com.example.jlzg.view.activity.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.modle.entiy.MessageEvent;
import com.example.jlzg.modle.entiy.SearchAutoData;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.adapter.SearchAutoAdapter;
import com.example.jlzg.view.diyview.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.view.annotation.ViewInject;

/**
 * 搜索
 *
 */
public class SearchActivity extends BaseActivity implements View.OnKeyListener {

    @ViewInject(R.id.img_search)
    private ImageView imgSearch;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    @ViewInject(R.id.et_search_content)
    private ClearEditText mKeywordEt;
    @ViewInject(R.id.search_history_lv)
    private ListView mListView;
    @ViewInject(R.id.rlt_history_del)
    private RelativeLayout mSearchHistoryLl;

    @ViewInject(R.id.ll_title)
    private LinearLayout mll_title;

    private SearchAutoAdapter mSearchAutoAdapter;

    //用来存储查询历史
    private ArrayList<String> history=new ArrayList<>();

    //the key of the search history
    public static final String SEARCH_HISTORY="search_history";

    private SharedPreferences sp=null;
    /**
     * Keyword returned by setDataResult; saveSearchHistory overwrites it with the trimmed field
     * text, even when that text is empty.
     */
    private String searchContent=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.input_search, R.mipmap.icon_back, 0, this);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // When extras are present they must hold seniorKey, because its length is read to put
            // the cursor at the end of the prefilled text.
            mKeywordEt.setText(extras.getString("seniorKey"));
            mKeywordEt.setSelection(extras.getString("seniorKey").length());
            LogUtils.e(className,"==strSearch========"+extras.getString("strSearch"));
        }
        LogUtils.e(className,"==extras========"+extras);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        imm.hideSoftInputFromWindow(mKeywordEt.getWindowToken(),0);
        // The hint is wrapped in a size span so it shows at 13sp whatever text size the field
        // uses.
        SpannableString ss = new SpannableString(getResources().getString(R.string.input_content));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mKeywordEt.setHint(new SpannedString(ss));
        init();
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        imgSearch.setOnClickListener(this);
        mSearchHistoryLl.setOnClickListener(this);
        mKeywordEt.setOnKeyListener(this);
        mKeywordEt.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    private void init(){

        mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this);

        mListView.setAdapter(mSearchAutoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Choosing a suggestion fills the field and then takes the same path as the search
                // buttons. Because saveSearchHistory reads the field, the searchContent set here
                // is replaced by the trimmed field text.
                SearchAutoData data = (SearchAutoData) mSearchAutoAdapter
                        .getItem(position);

                mKeywordEt.setText(data.getContent());
                searchContent=data.getContent();
                // Both clicks reach the same onClick branch, so the keyword is saved twice. The
                // second save finds it already first and puts it back first, leaving the history
                // order unchanged.
                imgSearch.performClick();
                btn_search.performClick();
            }
        });

        mKeywordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty text sets the right-hand search icon; emptying the field does not
                // remove it here.
                if(s.length()>0){

                    Drawable drawable =getResources().getDrawable(R.mipmap.icon_search_b);
                    mKeywordEt.setCompoundDrawables(null,null, drawable, null);
                }
                // Every change, including deleting down to empty, is passed to the adapter's
                // filter.
                mSearchAutoAdapter.performFiltering(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * save the keyword what user type in edittext to local file
     */
    private void saveSearchHistory(){
        // Trace: stored "a,b," splits into [a, b] because String.split drops trailing empty
        // strings. Saving "b" removes it and reinserts it at the front, giving [b, a], which is
        // written back as "b,a,". An empty store splits into one empty string, so saving "k" gives
        // [k, ""] and writes "k,,", which reads back as [k].
        String keyword=this.mKeywordEt.getText().toString().trim();
        this.searchContent =keyword;
        // A blank keyword leaves the stored history untouched, but searchContent has already been
        // set to an empty string.
        if(keyword.length()<1)
            return;
        sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);

        String storedHistory=sp.getString(SEARCH_HISTORY,"");

        // Commas are the separator, so a keyword containing a comma is read back as several
        // entries.
        String[] data=storedHistory.split(",");

        history=new ArrayList<>(Arrays.asList(data));
        if(history.size()>0){
            for(int i=0;i<history.size();i++){
                // The first equal entry is removed before the keyword goes to index 0, so a
                // repeated search moves it to the front instead of adding a copy.
                if(keyword.equals(history.get(i))){
                    history.remove(i);
                    break;
                }
            }
            history.add(0,keyword);
        }
        if(history.size()>0){
            StringBuilder sb=new StringBuilder();
            for(int i=0;i<history.size();i++){
                // A single entry is written without a trailing comma; with two or more, each entry
                // gets one, including the last.
                if(history.size()==1){
                    sb.append(history.get(i));
                }else{
                    sb.append(history.get(i)+",");
                }
            }
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();

        }else{
            sp.edit().putString(SEARCH_HISTORY,keyword+",").commit();
        }
        // A new adapter is set so the list is rebuilt after the stored history changes.
        mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this);
        mListView.setAdapter(mSearchAutoAdapter);
        mSearchAutoAdapter.notifyDataSetChanged();
    }

    /**
     * clean local search history
     */
    public void cleanHistory(){
        // editor.clear removes every key in this preferences file, not only the history key.
        sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        editor.commit();
        history.clear();
        mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this);
        mListView.setAdapter(mSearchAutoAdapter);
        mSearchAutoAdapter.notifyDataSetChanged();
        ToastUtils.showShortMessage(this,"清除成功");
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The button and the icon share one path. Saving first sets searchContent before
            // setDataResult copies it into the result, and then the screen finishes.
            case R.id.btn_search:
                LogUtils.e(className, "btn_search");
                saveSearchHistory();
                mSearchAutoAdapter.initSearchHistory();
                setDataResult();
                finish();
                break;
            case R.id.img_search:
                LogUtils.e(className, "img_search");
                saveSearchHistory();
                mSearchAutoAdapter.initSearchHistory();
                setDataResult();
                finish();
                break;
            case R.id.et_search_content:
                mKeywordEt.setFocusable(true);
                mKeywordEt.setFocusableInTouchMode(true);
                break;
            case R.id.rlt_history_del:
                cleanHistory();
                break;

            default:
                break;
            case R.id.iv_left:
                // Both branches post the same event, so leaving by back always sends the current
                // untrimmed text and sets no result.
                String text = mKeywordEt.getText().toString();
                if(text==null&&!"".equals(text)){
                    EventBus.getDefault().post(new MessageEvent(text));
                }else{
                    EventBus.getDefault().post(new MessageEvent(text));
                }
                finish();

                break;
        }
    }
    /**
     * Result code 309 with the extra searchContent; callers must read this key.
     */
    private void setDataResult() {
        Intent intent = new Intent();
        intent.putExtra("searchContent", searchContent);
        LogUtils.e(className,"searchContent========"+ searchContent);
        this.setResult(309, intent);
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter acts, so its key-up does not save a second time. Returning
        // false lets the field still handle the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager aManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // 收起键盘
            aManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            LogUtils.e(className, "clicked");
            saveSearchHistory();
            mSearchAutoAdapter.initSearchHistory();
        }
        return false;
    }

    @Override
    protected boolean isSlideBackEnabled() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }

}
