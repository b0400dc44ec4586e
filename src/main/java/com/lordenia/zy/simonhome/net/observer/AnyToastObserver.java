package com.lordenia.zy.simonhome.net.observer;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.net.AnyResult;

/**
 * For calls whose reply only needs to be shown: the server's message is toasted.
 */
public class AnyToastObserver extends BaseObserver<AnyResult> {
    @Override
    protected void onSuccess(AnyResult result) {
        MyToast.showMessage(result.getMessage());
    }
}
