package com.lordenia.zy.simonhome.base;

/**
 * Base fragment of the Java-style screens: {@link MyFragmentNew}'s layout, init and lazy-load
 * template (getLayoutId, initView, initData, loadData) under the name its subclasses use.
 */
public abstract class MyFragment extends MyFragmentNew {
}
