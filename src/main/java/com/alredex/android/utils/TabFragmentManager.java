package com.alredex.android.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps the tab fragments in one container: the chosen one is shown, the others hidden. A tab is
 * added the first time it is chosen; the first is shown at start.
 */
public class TabFragmentManager {
    private final FragmentActivity activity;
    private final Fragment[] fragments;
    private final int containerId;

    public TabFragmentManager(FragmentActivity activity, Fragment[] fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(containerId, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }
}
