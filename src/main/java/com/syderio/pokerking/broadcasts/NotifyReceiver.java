package com.syderio.pokerking.broadcasts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.syderio.pokerkingprovip.R;

/**
 * Shows a single notification whose tap launches the given package, or this app when none is
 * supplied.
 */
public class NotifyReceiver extends BroadcastReceiver
{

    public static final String INTENT_NOTIFY = "com.syderio.intent.action.NOTIFY";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String title = intent.getStringExtra("title");
        String pkg = intent.getStringExtra("packageName");
        String text = intent.getStringExtra("text");

        NotificationManager localNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 11 is shared with the notify below, so each broadcast replaces the earlier
        // notification.
        localNotificationManager.cancel(11);

        PackageManager packageManager = context.getPackageManager();

        if (pkg == null) {
            pkg = context.getPackageName();
        }

        // Returns null when the package has no launcher activity; no notification is shown then.
        Intent localIntent1 = packageManager.getLaunchIntentForPackage(pkg);
        if (localIntent1 == null) {
            return;
        }
        Intent _intent = new Intent();
        _intent.setComponent(localIntent1.getComponent());

        _intent.setAction(Intent.ACTION_MAIN);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        _intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 200 without FLAG_UPDATE_CURRENT reuses any matching PendingIntent, keeping its old extras.
        // FLAG_IMMUTABLE is required from target SDK 31 on.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 200, _intent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
                .setContentText(text).setWhen(System.currentTimeMillis());

        mBuilder.setContentIntent(contentIntent);

        Notification localNotification = mBuilder.build();

        localNotification.defaults |= Notification.DEFAULT_SOUND;

        // Auto-cancel removes the notification once the user taps it.
        localNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        localNotificationManager.notify(11, localNotification);
    }
}
