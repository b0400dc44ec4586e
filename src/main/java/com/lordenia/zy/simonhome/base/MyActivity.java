package com.lordenia.zy.simonhome.base;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import kotlin.Unit;

/**
 * Java-style base screen: the subclass names its layout in {@link #getLayoutId()}; the layout is
 * set and its ButterKnife fields bound before {@code initView()} and {@code initData()} run.
 */
public abstract class MyActivity extends KMyActivity {

    private Unbinder mButterKnife;

    public MyActivity() {
        super(0);
    }

    @LayoutRes
    @Override
    protected abstract int getLayoutId();

    @Override
    protected void initLayout() {
        super.initLayout();
        mButterKnife = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
    }

    protected void skipActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 带回调的 startActivityForResult
     */
    public void startActivityForResult(Intent intent, ActivityCallback callback) {
        startActivityForResult(intent, null, (resultCode, data) -> {
            callback.onActivityResult(resultCode, data);
            return Unit.INSTANCE;
        });
    }

    public interface ActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
