// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.model.IPickerViewData): an option
// that names its own text on the wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
