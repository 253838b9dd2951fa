/*
 * Creates the default notification channel on Android O and later, running the work off the
 * calling thread through TaskExecutor. The channel name comes from a string resource and falls
 * back to a fixed English name when that is empty. A shared ChannelState flag stops the channel
 * from being created again.
 */
package push;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;

import support.ChannelState;
import support.TaskExecutor;

import notification.NotificationChannelFactory;

public class NotificationChannelHelper {
    public static final String DEFAULT_CHANNEL_NAME = "System Default Channel";
    /**
     * The value 3 matches NotificationManager.IMPORTANCE_DEFAULT.
     */
    public static final int IMPORTANCE = 3;
    public static final String CHANNEL_ID = "Heytap PUSH";

    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26, so earlier versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skip if the default channel was already created
                if (ChannelState.getInstance().isDefaultChannelCreated()) {
                    return;
                }
                String channelName = context.getString(R.string.system_default_channel);
                if (TextUtils.isEmpty(channelName)) {
                    channelName = NotificationChannelHelper.DEFAULT_CHANNEL_NAME;
                }
                // The flag is set only on success, so a failed attempt is retried on the next
                // call.
                ChannelState.getInstance().setDefaultChannelCreated(NotificationChannelHelper.this.createChannel(context, NotificationChannelHelper.CHANNEL_ID, channelName, NotificationChannelHelper.IMPORTANCE));
            }
        });
    }

    @TargetApi(26)
    public final boolean createChannel(Context context, String channelId, String channelName, int importance) {
        // Returns false without creating anything when the context or the notification service is
        // unavailable, so the caller records the channel as not created.
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        // Creating a channel whose ID already exists updates its name rather than adding a second
        // channel.
        nm.createNotificationChannel(NotificationChannelFactory.createNotificationChannel(channelId, channelName, importance));
        return true;
    }
}
