/*
 * Wraps a BaseDialog in a DialogFragment, so the fragment manager shows it and dismisses it along
 * with the activity. Builder collects the content view, the animation, the cancel behaviour, the
 * dim settings and the listeners. create turns them into a BaseDialog and sets its window's
 * gravity from the animation style. show creates the dialog if needed, hands it to a new
 * MyDialogFragment and shows that fragment under the builder's class name. The fragment's
 * onCreateDialog returns the prepared dialog, and onDismiss forwards the dismiss event to it.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.action.AnimAction;
import com.lordenia.zy.simonhome.element.action.ClickAction;
import com.lordenia.zy.simonhome.element.action.ContextAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that hosts a {@link BaseDialog}, so the dialog follows the lifecycle of the activity
 * that shows it. Dialogs are made with {@link Builder}.
 */
public class MyDialogFragment extends DialogFragment {

    /**
     * Set directly by Builder.show before the fragment is shown. It is null when the system
     * recreates the fragment.
     */
    private BaseDialog mDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system without its builder: there is nothing to show.
        if (mDialog == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Passing the prebuilt dialog here makes the DialogFragment manage it instead of building
        // a plain one.
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // DialogFragment takes the dialog's own dismiss listener, so hand the event on.
        if (mDialog != null) {
            mDialog.onDismiss(dialog);
        }
    }

    /**
     * Builds a {@link BaseDialog} from a layout and shows it through a {@link MyDialogFragment}.
     * The layout is inflated at once, so subclasses can look up its views in their constructor.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements ContextAction, ClickAction, AnimAction {

        /**
         * mActivity supplies the fragment manager in show. mContext is the same object and is used
         * for inflation and for the dialog.
         */
        private final FragmentActivity mActivity;
        private final Context mContext;
        private View mContentView;
        /**
         * Kept so that later setter calls, dismiss, getDialog and a second show act on the same
         * dialog.
         */
        private BaseDialog mDialog;
        private MyDialogFragment mDialogFragment;

        private int mAnimStyle = AnimAction.DEFAULT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        private float mBackgroundDimAmount = 0.5f;

        private final List<BaseDialog.OnShowListener> mOnShowListeners = new ArrayList<>();
        private final List<BaseDialog.OnDismissListener> mOnDismissListeners = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            mActivity = activity;
            mContext = activity;
        }

        /**
         * 设置布局
         */
        public B setContentView(@LayoutRes int id) {
            // A throwaway FrameLayout is passed as the parent only so that the root's layout_
            // attributes are read. Because attachToRoot is false, the view is returned unattached.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        /**
         * 设置动画，已经封装好几种样式，具体可见{@link AnimAction}类
         */
        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            // Changes an existing dialog and fragment at once. Before create, the value is only
            // stored, and create and show apply it later.
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            if (mDialogFragment != null) {
                mDialogFragment.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * Unlike setCancelable, this changes the dialog only. The fragment has no matching
         * setting.
         */
        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * 设置背景遮盖层开关
         */
        public B setBackgroundDimEnabled(boolean enabled) {
            // This and setBackgroundDimAmount are read only inside create. A change made after
            // create takes effect only if create is called again.
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        /**
         * 设置背景遮盖层的透明度（前提条件是背景遮盖层开关必须是为开启状态）
         */
        public B setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            return (B) this;
        }

        public B addOnShowListener(BaseDialog.OnShowListener listener) {
            // The listener is stored for dialogs created later and is also attached to a dialog
            // that already exists.
            mOnShowListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(BaseDialog.OnDismissListener listener) {
            mOnDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        /**
         * 创建
         */
        public BaseDialog create() {
            // Every subclass must set a layout first. findViewById has the same precondition,
            // since it reads mContentView.
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before create");
            }
            // Each call builds a new BaseDialog and replaces the stored one. Listeners are
            // replayed from the lists, so they are not lost.
            mDialog = new BaseDialog(mContext, R.style.MyDialog);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            for (BaseDialog.OnShowListener listener : mOnShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (BaseDialog.OnDismissListener listener : mOnDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }

            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Dialogs sliding in from an edge sit on that edge.
                if (mAnimStyle == AnimAction.BOTTOM || mAnimStyle == R.style.BottomAnimStyle2
                        || mAnimStyle == R.style.S_SheetDialog_Animation) {
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (mAnimStyle == AnimAction.TOP) {
                    params.gravity = Gravity.TOP;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (mAnimStyle == AnimAction.LEFT) {
                    params.gravity = Gravity.START;
                } else if (mAnimStyle == AnimAction.RIGHT) {
                    params.gravity = Gravity.END;
                } else {
                    params.gravity = Gravity.CENTER;
                }
                // Any animation style id is accepted. A style not listed above is centred, but its
                // animation is still applied.
                params.windowAnimations = mAnimStyle;
                if (mBackgroundDimEnabled) {
                    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    // The dim amount only matters while FLAG_DIM_BEHIND is set, so it is written
                    // only in this branch.
                    params.dimAmount = mBackgroundDimAmount;
                } else {
                    params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                }
                window.setAttributes(params);
            }
            return mDialog;
        }

        /**
         * 显示
         */
        public BaseDialog show() {
            // show creates the dialog only the first time. After that, builder settings reach the
            // dialog only through the setters that update a live dialog.
            if (mDialog == null) {
                create();
            }
            // A second show while the dialog is on screen returns without adding another fragment.
            if (mDialog.isShowing()) {
                return mDialog;
            }
            // Every show uses a new fragment. The field is assigned before show, so onCreate sees
            // a non-null dialog and does not dismiss itself.
            mDialogFragment = new MyDialogFragment();
            mDialogFragment.mDialog = mDialog;
            mDialogFragment.setCancelable(mCancelable);
            mDialogFragment.show(mActivity.getSupportFragmentManager(), getClass().getName());
            return mDialog;
        }

        /**
         * 销毁当前 Dialog
         */
        protected void dismiss() {
            // Does nothing before create.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /**
         * 获取当前 Dialog 对象，创建之前为空
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * 根据 id 查找 View
         */
        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // The view is looked up in the inflated layout, so the dialog does not need to exist
            // yet.
            return mContentView.findViewById(id);
        }
    }
}
