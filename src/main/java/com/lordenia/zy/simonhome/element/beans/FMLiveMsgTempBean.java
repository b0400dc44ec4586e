package com.lordenia.zy.simonhome.element.beans;

public class FMLiveMsgTempBean {
}
