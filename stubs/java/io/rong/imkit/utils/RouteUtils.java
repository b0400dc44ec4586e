// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.utils, not served): opens IMKit's screens. A
// conversation opens the app's activity that handles
//   action VIEW, data rong://<app package>/conversation/<type>
// (declared in the app's manifest), with the extras "ConversationType" (lower-case type name),
// "targetId" and "title"; the numbered variants, which the app's copy of IMKit added, open it the
// same way. The sub-conversation list (rong://<package>/conversationlist/<type>) and web pages open
// only if an activity handles them; otherwise the route is logged and nothing opens.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RouteUtils {

    private static final String TAG = "RouteUtils";

    public static void routeToConversationActivity2(Context context, Conversation.ConversationType type,
                                                    String targetId, String title) {
        routeToConversation(context, type, targetId, title);
    }

    public static void routeToConversationActivity3(Context context, Conversation.ConversationType type,
                                                    String targetId, String title) {
        routeToConversation(context, type, targetId, title);
    }

    private static void routeToConversation(Context context, Conversation.ConversationType type,
                                            String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/" + type.getName())
                .buildUpon().appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .putExtra("ConversationType", type.getName())
                .putExtra("targetId", targetId)
                .putExtra("title", title);
        open(context, intent);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type,
                                                          String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversationlist/" + type.getName());
        open(context, new Intent(Intent.ACTION_VIEW, uri)
                .putExtra("ConversationType", type.getName())
                .putExtra("title", title));
    }

    public static void routeToWebActivity(Context context, String url) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void open(Context context, Intent intent) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            RLog.e(TAG, "no activity handles " + intent.getData());
            return;
        }
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
