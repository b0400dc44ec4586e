package com.lordenia.zy.simonhome.utils;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that only needs the values (e.g. permission results); errors are logged.
 */
public abstract class MyObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MyObserver", "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
