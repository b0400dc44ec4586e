/*
 * Installs itself as the dialog's single show and dismiss listener in the constructor, then passes
 * each event on to every listener in its lists, in the order they were added. A listener added
 * twice is called twice. Each loop runs over a copy of its list, so a listener can add another
 * listener during the callback; the new one runs from the next event on. Calling setOnShowListener
 * or setOnDismissListener on this dialog later would replace this dispatcher, and the lists would
 * stop being called.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built by {@link MyDialogFragment.Builder}. It keeps the view it shows and any number of
 * show and dismiss listeners, each of which gets this dialog.
 */
public class BaseDialog extends AppCompatDialog
        implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    private View mContentView;

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
    }

    @Override
    public void setContentView(View view) {
        // Only this View overload records the view. Setting the content any other way leaves
        // getContentView returning an earlier value or null.
        mContentView = view;
        super.setContentView(view);
    }

    /**
     * 获取布局
     */
    public View getContentView() {
        return mContentView;
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Listeners receive this dialog as a BaseDialog rather than the DialogInterface passed in.
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 显示监听器
     */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }
}
