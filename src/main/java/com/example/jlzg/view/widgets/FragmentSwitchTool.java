/*
 * Switches tab fragments inside one container. setClickableViews registers the tab views and makes
 * this their click listener, and addSelectedViews and setFragments supply the matching selection
 * groups and fragment classes. Each click runs changeTag, which finds the tab's index, updates the
 * selected states and commits one transaction that adds or shows the chosen fragment and hides the
 * rest. The three lists are matched by position, so their orders must agree, and setFragments must
 * run before any click.
 */
package com.example.jlzg.view.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-tab switching: tab i is clickable view i, selected-views group i and fragment class i.
 * A click shows that tab's fragment in the container (created and added on first use, tagged by
 * its class name), hides the others, and marks only that tab's group as selected.
 */
public class FragmentSwitchTool implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Empty until setClickableViews runs, so a changeTag call before then finds no index and
     * returns.
     */
    private View[] clickableViews = new View[0];
    private List<View[]> selectedViews = new ArrayList<>();
    private Class<? extends Fragment>[] fragments;

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setClickableViews(View... clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(this);
        }
    }

    public FragmentSwitchTool addSelectedViews(View... views) {
        selectedViews.add(views);
        return this;
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onClick(View v) {
        changeTag(v);
    }

    public void changeTag(View clicked) {
        int index = -1;
        // The loop has no break, so if a view is listed twice the last index wins.
        for (int i = 0; i < clickableViews.length; i++) {
            if (clickableViews[i] == clicked) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        // Each group is selected only when its position equals the clicked index; groups past the
        // number of tabs are always deselected.
        for (int i = 0; i < selectedViews.size(); i++) {
            for (View view : selectedViews.get(i)) {
                view.setSelected(i == index);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Fragments are looked up with their class name as tag, so an instance the
            // FragmentManager already holds is shown again, not created a second time.
            Fragment fragment = fragmentManager.findFragmentByTag(fragments[i].getName());
            if (i == index) {
                if (fragment == null) {
                    // The class name serves as the fragment name for instantiate and as the tag,
                    // which is why the lookup above finds the fragment on later clicks.
                    transaction.add(containerId, Fragment.instantiate(clickableViews[i].getContext(), fragments[i].getName()), fragments[i].getName());
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
