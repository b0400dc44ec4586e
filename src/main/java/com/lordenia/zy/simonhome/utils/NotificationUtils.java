/*
 * Posts app notifications whose tap target depends on a type string. sendNotification splits on
 * the API level. From Android O on, it creates a high-importance channel and uses a framework
 * builder tied to that channel. On earlier versions it uses a NotificationCompat builder without a
 * channel. Each branch builds an Intent for the matching screen and wraps it in a PendingIntent.
 * It then posts the notification under the static counter Utils.notifyId and advances that
 * counter, so successive notifications do not replace each other. A type matching none of the
 * three strings posts nothing.
 */
package com.lordenia.zy.simonhome.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanDetailActivity2;
import com.lordenia.zy.simonhome.ui.activity.user.MyFocusActivity;

/**
 * Extends ContextWrapper so getSystemService and getApplicationContext resolve against the wrapped
 * context.
 */
public class NotificationUtils extends ContextWrapper {

    private Context context;
    /**
     * Channel id shared by createNotificationChannel and getChannelNotification; the two must
     * match for notifications to appear on O and later.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    /**
     * Created lazily by getManager and reused for later calls.
     */
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);

        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Runs before every O+ notification. Creating a channel whose id already exists does not
        // reset it, so repeated calls are harmless.
        getManager().createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content) {
        // Only the channel id is bound here; title and text are set by the caller in
        // sendNotification.
        return new Notification.Builder(getApplicationContext(), id);
    }

    public NotificationCompat.Builder getNotification_25(String title, String content) {
        // Pre-O path with no channel; sendNotification later overrides the small icon with the app
        // logo.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    public void sendNotification(String type, String title, String content, String quanId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (type.equals("CircleDetailVC")) {
                createNotificationChannel();
                Notification.Builder builder = getChannelNotification(title, content);
                Intent intent = new Intent(context, QuanDetailActivity2.class);
                intent.putExtra("quan_id", quanId)
                .putExtra("softType", "0");
                // Using the counter as the request code gives each circle notification its own
                // PendingIntent, so each keeps its own quan_id extra under FLAG_UPDATE_CURRENT.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText(content);
                getManager().notify(Utils.notifyId, builder.build());
                // Incrementing after notify makes the next call use a new notification id instead
                // of replacing this one.
                Utils.notifyId++;
            } else if (type.equals("AttentionVC")) {
                createNotificationChannel();
                // The "有人" prefix is added to the content text of attention notifications only.
                Notification.Builder builder = getChannelNotification(title, "有人" + content);
                Intent intent = new Intent(context, MyFocusActivity.class);
                intent.putExtra("RelType", "1");
                // A fixed request code of 0 with FLAG_UPDATE_CURRENT means later attention or
                // message notifications update the extras of this same PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText("有人" + content);
                getManager().notify(Utils.notifyId, builder.build());
                Utils.notifyId++;
            } else if (type.equals("getMessage")) {
                createNotificationChannel();
                Notification.Builder builder = getChannelNotification(title, content);
                Intent intent = new Intent(context, MyFocusActivity.class);
                intent.putExtra("RelType", "1");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText(content);
                getManager().notify(Utils.notifyId, builder.build());
                Utils.notifyId++;
            }
        } else {
            if (type.equals("AttentionVC")) {
                NotificationCompat.Builder builder = getNotification_25(title, content);
                Intent intent = new Intent(context, MyFocusActivity.class);
                intent.putExtra("RelType", "1");
                // SINGLE_TOP reuses the activity if it is already on top, delivering the intent
                // via onNewIntent instead of starting a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText("有人"+content);
                getManager().notify(Utils.notifyId, builder.build());
                Utils.notifyId++;
            } else if (type.equals("CircleDetailVC")) {
                NotificationCompat.Builder builder = getNotification_25(title, content);
                Intent intent = new Intent(context, QuanDetailActivity2.class);
                intent.putExtra("quan_id", quanId)
                .putExtra("softType", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText(content);
                getManager().notify(Utils.notifyId, builder.build());
                Utils.notifyId++;
            } else if (type.equals("getMessage")) {
                NotificationCompat.Builder builder = getNotification_25(title, content);
                Intent intent = new Intent(context, MyFocusActivity.class);
                intent.putExtra("RelType", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
                builder.setAutoCancel(true);
                builder.setContentTitle(title);
                builder.setContentText(content);
                getManager().notify(Utils.notifyId, builder.build());
                Utils.notifyId++;
            }
        }

    }
}
