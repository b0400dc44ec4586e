/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.lordenia.zy.simonhome.element.beans;

public class VipTypeBean {
}
