/*
 * Callback contract for handing a key code and event to a fragment, which answers with a boolean.
 */
package com.lordenia.zy.simonhome.element.web;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
