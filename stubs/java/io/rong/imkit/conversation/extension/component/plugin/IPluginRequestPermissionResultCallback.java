// Stand-in for RongCloud IMKit 5.x (not served): a plugin that asked for permissions through
// RongExtension hears the answer here.
package io.rong.imkit.conversation.extension.component.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public interface IPluginRequestPermissionResultCallback {

    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
