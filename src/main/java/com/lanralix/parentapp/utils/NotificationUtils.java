/*
 * Posts a system notification whose text is the JSON "message" field and which, if an activity
 * class is given, opens that activity when tapped. The builder and manager are static and rebuilt
 * on every call. On Android O and later the channel is created before posting. Random ids are used
 * for both the pending intent and the notification.
 */
package com.lanralix.parentapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lanralix.parentapp.App;
import com.lanralix.parentapp.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    private static NotificationCompat.Builder mNotificationBuilder;
    private static NotificationManager mNotificationManager;

    public static void showNotification(JSONObject jsonObject, Class<?> activity) {
        // Uses the app name as the title and passes no extra bundle.
        showNotification(App.mContext.getString(R.string.app_name), jsonObject, activity, null);
    }
        public static void showNotification(String title, JSONObject jsonObject, Class<?> activity, Bundle bundle) {

        PendingIntent pendingIntent = null;

        if (activity != null) {
            Intent intent = new Intent(App.mContext, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The opened activity can read this boolean extra under the NOTIFICATION key.
            intent.putExtra(Constants.NOTIFICATION, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A random request code lets separate notifications keep their own intents, and
            // FLAG_UPDATE_CURRENT refreshes extras when a code repeats.
            pendingIntent = PendingIntent.getActivity(
                    App.mContext, getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

          String message= "";
            // A missing or non-string "message" leaves the text empty instead of failing.
            try {
                 message = jsonObject.getString(Constants.Message);
            } catch (JSONException e) {}

        mNotificationBuilder = new NotificationCompat.Builder(App.mContext, Constants.NOTIFICATIONChANEL)
                .setSmallIcon(R.mipmap.ic_logo_dark_round)
                .setContentTitle(title)
                .setSound(soundUri)
                .setContentText(message);

        mNotificationManager =
                (NotificationManager) App.mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from O. Recreating an existing channel keeps its original sound,
        // light and vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(Constants.NOTIFICATIONChANEL, "SCHOOLBUS", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setSound(soundUri, null);
              mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
             mNotificationManager.createNotificationChannel(mChannel);
             mNotificationBuilder.setChannelId(Constants.NOTIFICATIONChANEL);
        }else {
            mNotificationBuilder.setAutoCancel(true)
                    .setSound(soundUri)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
        }
        if (pendingIntent!=null)
         mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setAutoCancel(true);
        // This id comes from a second getId call, so it usually differs from the request code. A
        // repeated id replaces the earlier notification.
        mNotificationManager.notify(getId(), mNotificationBuilder.build());
    }
    /**
     * Returns a value from 0 to 1999999, using a new Random instance on each call.
     */
    public static int getId() {
        return new Random().nextInt(2000000);
    }

    }
