/*
 * Posts the daily reminder notification when the alarm set in SplashActivity fires, unless the app
 * was opened since the previous alarm. Both classes share the hairnotipref preference appdatehsky:
 * SplashActivity writes the date on each launch, and this receiver either resets it to no or, on
 * finding no, posts a notification that opens MainActivity. So after each launch the next alarm
 * only resets the marker, and reminders resume from the alarm after that until the app is opened
 * again. A missing key counts as no.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class NotificationUtils extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = context.getSharedPreferences("hairnotipref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Notify only if the app was not opened since the last alarm; otherwise just reset the marker
        if(pref.getString("appdatehsky","no").equalsIgnoreCase("no")) {

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            // CLEAR_TOP removes the activities above an existing MainActivity in its task when the
            // notification is tapped.
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = null;
            // From API 31 (S) a PendingIntent must state its mutability, hence FLAG_IMMUTABLE
            // there; UPDATE_CURRENT reuses request code 0 and refreshes its extras.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S)
                pIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A random id keeps each reminder as its own notification instead of replacing the
            // previous one, unless two draws collide.
            int number = new Random().nextInt();
            String id = "default";
            String title = "Channel name";
            String desc = "Channel description";

            // Channels exist from API 26 (O). Creating the default channel again on every alarm
            // does not reset the importance of an existing one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(id, title, importance);
                mChannel.setDescription(desc);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // The priority applies on releases before channels existed.
            Notification noti = new NotificationCompat.Builder(context, id)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.ic_launcher))

                    .setSmallIcon(R.mipmap.ic_launcher)

                    .setContentTitle(context.getResources().getString(R.string.app_name))

                    .setContentText("Set different hairstyle everyday using this app")
                    .setSound(sound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)

                    .setWhen(System.currentTimeMillis())

                    .setContentIntent(pIntent).build();


            mNotificationManager.notify(number, noti);
        }else{
            // commit writes synchronously, so the marker is stored before onReceive returns.
            editor.putString("appdatehsky","no");
            editor.commit();
        }
    }
}
