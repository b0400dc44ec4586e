package com.lordenia.zy.simonhome.base;

/**
 * Base fragment of the Java-style screens: {@link MyFragmentNew}'s layout, init and lazy-load
 * template (getLayoutId, initView, initData) under the name its subclasses use; a screen with
 * nothing to load later leaves out loadData.
 */
public abstract class MyFragment extends MyFragmentNew {

    @Override
    protected void loadData() {
    }
}
