/*
 * Lists the three outcomes a permission request can end in.
 */
package com.lordenia.zy.simonhome.utils;

enum Permissions {
    GRANTED, //请求权限成功
    DENIED, //权限被拒绝
    NOT_FOUND
    }
