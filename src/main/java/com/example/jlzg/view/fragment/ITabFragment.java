/*
 * Lets a tab host get the Fragment behind an implementing page.
 */
package com.example.jlzg.view.fragment;

import android.support.v4.app.Fragment;

public interface ITabFragment {
    //获取Fragment
    Fragment getFragment();
}
