/*
 * On each alarm broadcast, plays the default notification sound, then has
 * Utils.generateNotification post today's quote, printing any exception.
 */
package daily.motivation.update.notification;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The sound plays before the quote lookup, so it sounds even when nothing gets posted.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();

        try {
            Utils.generateNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
