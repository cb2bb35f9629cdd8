/*
 * Registers a receiver for ACTION_SCREEN_OFF in onCreate and unregisters it in onDestroy, so the
 * lock screen is launched only while the service exists. It is used as a started service; onBind
 * returns null, so binding is not supported. Each screen-off starts another LockScreenActivity.
 */
package fantasy.voicelockscreen.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import fantasy.voicelockscreen.Activity.LockScreenActivity;

/**
 * While it runs, turning the screen off brings up the lock screen.
 */
public class ServiceForVoiceLock extends Service {

    /**
     * Screen-off is delivered only to receivers registered from code, which is why this receiver
     * lives inside the running service.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // FLAG_ACTIVITY_NEW_TASK is required because a Service has no task of its own to start
            // an activity into.
            startActivity(new Intent(ServiceForVoiceLock.this, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the registration in onCreate; unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
