package com.lordenia.zy.simonhome.utils;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a local Observable (such as a permission request) that only needs its values:
 * each one goes to onSuccess, a failure is logged.
 */
public abstract class MyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        Log.e("MyObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
