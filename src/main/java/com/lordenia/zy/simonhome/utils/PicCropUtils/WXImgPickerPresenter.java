package com.lordenia.zy.simonhome.utils.PicCropUtils;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The app's presenter for the image picker (ImagePicker.withMulti(..)).
 */
public class WXImgPickerPresenter implements IPickerPresenter {
}
