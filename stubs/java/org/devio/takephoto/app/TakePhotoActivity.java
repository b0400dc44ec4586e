// Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhotoActivity): an AppCompatActivity
// that owns a TakePhoto, hands it the activity results and reports the take through
// takeSuccess / takeFail / takeCancel.
package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends AppCompatActivity {
    private TakePhotoImpl takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        impl().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        impl().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        impl().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the implementation itself; the library wraps it in a proxy that checks camera and
     * storage permissions first.
     */
    public TakePhoto getTakePhoto() {
        return impl();
    }

    private TakePhotoImpl impl() {
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this);
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
