// Stand-in for YImagePicker 3.x (com.ypx.imagepicker.presenter.IPickerPresenter): the app's
// presenter handed to ImagePicker. The stand-in picks through the system picker, so it asks the
// presenter for nothing.
package com.ypx.imagepicker.presenter;

public interface IPickerPresenter {
}
