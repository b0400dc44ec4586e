/*
 * Declares no fields or methods, so it holds no reply data.
 */
package com.lordenia.zy.simonhome.net;

public class CreatePkIdBean {
}
