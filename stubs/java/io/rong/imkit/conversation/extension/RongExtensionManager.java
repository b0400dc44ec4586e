// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation.extension, not served): holds the
// extension config that gives each conversation's input its plugins.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();

    private DefaultExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void setExtensionConfig(DefaultExtensionConfig config) {
        extensionConfig = config;
    }

    public DefaultExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
