/*
 * Subclass of the support TabLayout that adds no behaviour; its constructors forward to
 * TabLayout's, for use from code or XML.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class TabLayoutMy extends TabLayout {
    public TabLayoutMy(Context context) {
        super(context);
    }

    public TabLayoutMy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutMy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
