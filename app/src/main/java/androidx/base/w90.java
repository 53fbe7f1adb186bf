package androidx.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selbenix.app.R;

/**
 * Notifications of the app, on one channel. e posts one (each with its own id); f only builds
 * one, for a foreground service. The intent, when given, opens on a tap.
 */
public class w90 {
    private static final String CHANNEL_ID = "app_notice";
    private static int nextId = 1;
    private final Context context;
    private final NotificationManager manager;

    public w90(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void e(String title, String content, PendingIntent intent) {
        manager.notify(nextId++, f(title, content, intent));
    }

    public Notification f(String title, String content, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_info)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        return builder.build();
    }
}
