package com.lordenia.zy.simonhome.net.observer;

import com.dorrovan.common.loading.LoadingHelper;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows the loading dialog while its call runs (with the given text, if any);
 * BaseObserver's onComplete dismisses it.
 */
public abstract class ProcessObserver<T> extends BaseObserver<T> {
    private final String message;

    public ProcessObserver() {
        this(null);
    }

    public ProcessObserver(String message) {
        this.message = message;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (message == null || message.isEmpty()) {
            LoadingHelper.show();
        } else {
            LoadingHelper.showWith(message);
        }
    }
}
