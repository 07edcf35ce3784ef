/*
 * Switches fragments in one activity: each call adds the fragment to a container the first time,
 * then shows or hides it, optionally puts the step on the back stack, and commits. The container
 * from the constructor serves the boolean forms, while the int form names its own.
 */
package com.ixlaza.quanliangpromote.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment 切换器：首次添加到容器，之后显示或隐藏
 */
public class FragmentUtils {
    private final FragmentActivity activity;
    private final int container;

    public FragmentUtils(FragmentActivity activity, int container) {
        this.activity = activity;
        this.container = container;
    }

    public FragmentUtils(FragmentActivity activity) {
        this(activity, 0);
    }

    public void beginTransaction(Fragment fragment, boolean show) {
        commit(fragment, container, show, false);
    }

    public void beginTransaction(Fragment fragment, int container) {
        commit(fragment, container, true, false);
    }

    public void beginTransactionAndAddToBackStack(Fragment fragment, boolean show) {
        commit(fragment, container, show, true);
    }

    private void commit(Fragment fragment, int container, boolean show, boolean backStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // isAdded stops a second call from adding the same fragment again, so later calls only
        // toggle visibility.
        if (!fragment.isAdded()) {
            transaction.add(container, fragment);
        }
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        if (backStack) {
            // With a null name, Back undoes the whole transaction, add and show included.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
