/*
 * Sets delegate preference: nomal and imkit try IMKit first, imlib tries IMLib first.
 */
package cn.rongcloud.messager;

public enum DelegateMode {
    nomal, imkit, imlib
}
