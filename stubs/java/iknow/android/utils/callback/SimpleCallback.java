// Stand-in for iknow Android utils (iknow.android.utils.callback.SimpleCallback): one result.
package iknow.android.utils.callback;

public interface SimpleCallback {
    void success(Object data);
}
