/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CareBean {

}
