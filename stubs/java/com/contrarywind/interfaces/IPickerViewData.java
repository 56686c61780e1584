/*
 * Stand-in for Android-PickerView's IPickerViewData, written for this project (the library is not
 * served here): an item that gives the picker its own label; other items show their toString().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
