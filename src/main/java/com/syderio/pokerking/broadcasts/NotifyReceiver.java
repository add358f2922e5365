/*
 * Posts a status-bar notification built from a broadcast's title, text and optional packageName
 * extras. Tapping it opens that package's launcher activity, or this app's launcher activity when
 * packageName is absent.
 */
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

public class NotifyReceiver extends BroadcastReceiver
{

    public static final String INTENT_NOTIFY = "com.syderio.intent.action.NOTIFY";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String title = intent.getStringExtra("title");
        String pkg = intent.getStringExtra("packageName");
        String text = intent.getStringExtra("text");

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 11 is cancelled here and reused below, so a new broadcast replaces the previous
        // notification instead of stacking a second one.
        notificationManager.cancel(11);

        PackageManager packageManager = context.getPackageManager();

        if (pkg == null) {
            pkg = context.getPackageName();
        }

        // Returns null when the package has no launcher activity; no notification is shown then.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(pkg);
        if (launchIntent == null) {
            return;
        }
        // A fresh intent carrying only the component, ACTION_MAIN and CATEGORY_LAUNCHER matches
        // what a launcher tap sends. NEW_TASK is needed because the activity is started from
        // outside an existing task.
        Intent _intent = new Intent();
        _intent.setComponent(launchIntent.getComponent());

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

        Notification notification = mBuilder.build();

        // The default sound is added on top of the builder's settings, and AUTO_CANCEL removes the
        // notification once it is tapped.
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(11, notification);
    }
}
