/*
 * Supplies the plugins for a conversation's extension bar. Private chats get image, camera,
 * location, gift, voice/video and flash photo entries. Every other conversation type gets image,
 * camera, location, flash photo and red envelope entries. Each call creates fresh plugin
 * instances, so the per-click state those plugins keep in fields is not shared between lists.
 * Plugins are added in the order listed.
 */
package com.lordenia.zy.simonhome.element.rong.RongPlugin;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imkit.feature.location.plugin.DefaultLocationPlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        // Only PRIVATE takes this branch; group and all other conversation types fall through to
        // the else list.
        if (conversationType == Conversation.ConversationType.PRIVATE){
            List<IPluginModule> pluginModules = new ArrayList<>();

            IPluginModule location = new DefaultLocationPlugin();
            pluginModules.remove(new FilePlugin());
            pluginModules.add(new ImagePlugin());
            pluginModules.add(new CapturePlugin());
            pluginModules.add(location);
            pluginModules.add(new GiftPlugin());
            pluginModules.add(new MengLiaoPlugin());
            pluginModules.add(new MomentPicturePlugin());

            return pluginModules;
        }else {
            List<IPluginModule> pluginModules = new ArrayList<>();

            IPluginModule location = new DefaultLocationPlugin();
            pluginModules.remove(new FilePlugin());
            pluginModules.add(new ImagePlugin());
            pluginModules.add(new CapturePlugin());
            pluginModules.add(location);
            pluginModules.add(new MomentPicturePlugin());
            // The red envelope entry is offered only outside private chats, and the gift and
            // voice/video entries only inside them.
            pluginModules.add(new RedEnvelopesPlugin());

            return pluginModules;
        }
    }

}
