// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.widget, not served): told of a tapped link;
// true when it handled the link.
package io.rong.imkit.widget;

public interface ILinkClickListener {

    boolean onLinkClick(String link);
}
