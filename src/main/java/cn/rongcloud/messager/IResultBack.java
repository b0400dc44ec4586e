/*
 * Generic result callback where code ok (zero) means success, otherwise an error code.
 */
package cn.rongcloud.messager;

public interface IResultBack<T> {

    int ok = 0;

    void onResult(int code, T t);
}
