/*
 * Broadcast receiver that picks one of three messages at random on each broadcast. It posts a
 * notification only when more than 24 hours have passed since the time stored under "currentTime"
 * in the "datepref1" preferences. The notification opens CricketFever and cancels itself when
 * tapped. It reads the stored time but does not write it.
 */
package com.pririvan.cricketfever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Random;

public class MyNotificationReciever extends BroadcastReceiver
{
	public static int MY_NOTIFICATION_ID = 891;
	String MyPREFERENCES = "datepref1";
	Date date;
	SharedPreferences.Editor editor;

	public MyNotificationReciever()
	{
		
	}

	
	public MyNotificationReciever(Context context)
	{
		
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Random rand = new Random();
		// nextInt(3) gives 0 to 2, so pick is 1 to 3; pick 1 keeps the default message.
		int pick = rand.nextInt(3)+1;
		String msg = "Ready to hit a century? Play Cricket T20 Fever NOW";
		
		
		if(pick==2)
		{
			msg =  "Be the Man of the Match. Play Now";
		}
		else if(pick==3)
		{
			msg =  "36 runs of 6 balls. Challenge accepted?";
		}
		
		SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		date =new Date(System.currentTimeMillis());
		
				
		// A missing key yields 0, so the elapsed time far exceeds the 86,400,000 ms threshold and
		// a notification is posted.
		long previoustimeMiles = prefs.getLong("currentTime", 0);
		System.out.println("Debug"+previoustimeMiles+"-"+date.getTime()+"="+(previoustimeMiles - date.getTime()));
				
		// notify only if more than a day has passed
		if((date.getTime() - previoustimeMiles)>24*60*60*1000)
		{
			
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, msg, System.currentTimeMillis());
			
		
			Intent notificationIntent = new Intent(context, CricketFever.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		
            // The earlier Notification only supplies icon, ticker text and time to the builder and
            // is then replaced.
            notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText).setWhen(notification.when).setContentTitle("Cricket Fever").setContentText(msg).setContentIntent(contentIntent).build();
				
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
			// The fixed id 10001 makes a new notification replace one still shown from an earlier
			// broadcast.
			mNotificationManager.notify(10001, notification);
		}
		

	}

}
