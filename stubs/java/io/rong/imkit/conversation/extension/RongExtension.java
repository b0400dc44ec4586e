// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation.extension, not served): the input
// under a conversation: a text box with a send button, and a board of the plugins the extension
// config gives for the conversation. Plugins start activities and ask permissions through it;
// their request codes carry the plugin's place ((index + 1) << 8, plus the plugin's own code in the
// low byte) so that each answer goes back to the plugin that asked.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {

    private final EditText input;
    private final LinearLayout board;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        addView(bar);
        board = new LinearLayout(context);
        addView(board);
    }

    /** Sets the conversation this input sends to, and shows its plugins. */
    public void bind(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        plugins.addAll(RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId));
        board.removeAllViews();
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            Button button = new Button(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(fragment.requireActivity()), null, null);
            int index = i;
            button.setOnClickListener(v -> plugin.onClick(fragment, this, index));
            board.addView(button);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || targetId == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, code(requestCode, plugin));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, code(requestCode, plugin));
    }

    private int code(int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0 || (requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("a plugin of this board asks with a code of 0-255");
        }
        return ((index + 1) << 8) + requestCode;
    }

    private IPluginModule pluginOf(int code) {
        int index = (code >> 8) - 1;
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    /** Hands an activity result to the plugin whose request it answers. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Hands a permission answer to the plugin whose request it answers. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginOf(requestCode);
        return plugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this,
                requestCode & 0xff, permissions, grantResults);
    }
}
