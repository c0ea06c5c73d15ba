/*
 * Base class for screens that gives each subclass the same onCreate order: it registers the
 * activity with the application, reads the skin flag and a light typeface, sets the subclass
 * layout, may wrap the page for swipe-to-close, then injects views and runs the hooks. initFiles
 * runs last in onCreate and runs again from onRequestPermissionsResult when the external-storage
 * request is granted. onDestroy unregisters the activity, so each addRunActivity has a matching
 * removeRunActivity. setTitle and setTitleIcon fill the shared title bar.
 */
package com.example.jlzg.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.constant.CommonConstants;

import org.xutils.x;

/**
 * Base of the screens: sets the layout, binds the @ViewInject fields, then runs
 * initSkinState() and onInitFinished(). Unless isSlideBackEnabled() says no, the page sits in a
 * SlidingPaneLayout and swiping it open to the right closes the screen.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
        SlidingPaneLayout.PanelSlideListener {

    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    protected String className = getClass().getSimpleName();
    protected LjApplication baseApp;
    protected Context mContext;
    /**
     * Read once in onCreate and not refreshed by this class afterwards.
     */
    protected boolean externalSkin;
    protected Typeface openSansLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        baseApp = LjApplication.getInstance();
        baseApp.addRunActivity(this);
        externalSkin = SkinManager.getInstance().isExternalSkin();
        openSansLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        // The layout must be set before initSlideBack, which takes the inflated page as the first
        // child of android.R.id.content.
        setContentView(getLayoutId());
        if (isSlideBackEnabled()) {
            initSlideBack();
        }
        // Views are injected after the wrapping step; the page views are moved, not recreated, so
        // lookups still reach them.
        x.view().inject(this);
        initSkinState();
        onInitFinished();
        initFiles();
    }

    /**
     * Moves the page into a SlidingPaneLayout whose first child is an empty full-size view behind
     * it; dragging the page fully right opens the pane and finishes the screen.
     */
    private void initSlideBack() {
        ViewGroup content = findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        SlidingPaneLayout pane = new SlidingPaneLayout(this);
        pane.setPanelSlideListener(this);
        // A transparent fade color keeps the empty view behind the page from being tinted while it
        // slides.
        pane.setSliderFadeColor(Color.TRANSPARENT);
        pane.addView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pane.addView(page);
        content.addView(pane);
    }

    protected abstract int getLayoutId();

    protected void initSkinState() {
    }

    protected void onInitFinished() {
    }

    protected boolean isSlideBackEnabled() {
        return true;
    }

    /**
     * Creates the folders the screen needs; called after onInitFinished() and again once the
     * storage permission is granted.
     */
    public void initFiles() {
    }

    /**
     * Fills the title bar (layout_title_bar): the title, and the left and right icons, which
     * take the listener; an icon of 0 hides that button.
     */
    public void setTitle(int titleRes, int leftIconRes, int rightIconRes, View.OnClickListener l) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        setTitleIcon(findViewById(R.id.iv_left), leftIconRes, l);
        setTitleIcon(findViewById(R.id.iv_right), rightIconRes, l);
    }

    private void setTitleIcon(ImageView icon, int iconRes, View.OnClickListener l) {
        // A resource id of 0 means there is no icon. Both icons share one listener, so it must
        // tell them apart by view id.
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelOpened(View panel) {
        // Fires only once the page has slid fully open, not during the drag.
        finish();
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives empty arrays, so the length is checked first; only the
        // first permission's result is read.
        if (requestCode == CommonConstants.PERMISSION_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initFiles();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addRunActivity in onCreate.
        baseApp.removeRunActivity(this);
    }
}
