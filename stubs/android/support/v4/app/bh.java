// Stand-in for the support library's notification builder (obfuscated name bh): hands every
// setting on to the framework's android.app.Notification.Builder and builds a real Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

@SuppressWarnings("deprecation")
public class bh {
    private final Notification.Builder builder;

    public bh(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Content intent. */
    public bh a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Small icon. */
    public bh a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Ticker text. */
    public bh c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Time of the event. */
    public bh a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Auto-cancel on tap. */
    public bh a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Title. */
    public bh a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bh b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Sound. */
    public bh a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** Vibration pattern. */
    public bh a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
