// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.widget.adapter, not served): handed to message
// item providers; the app's providers call nothing on it.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
