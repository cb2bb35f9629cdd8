/*
 * Checks the launch path. Without passwordSet, each home tile shows a toast and starts nothing.
 * Back on the main screen finishes it and opens Back_Activity. Its rate button opens Glob.app_link
 * with ACTION_VIEW only when a network is active, and both its no button and back lead to a new
 * MainActivity.
 */
package fantasy.voicelockscreen;

import static fantasy.voicelockscreen.Steps.click;
import static fantasy.voicelockscreen.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fantasy.voicelockscreen.Activity.Back_Activity;
import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.MainActivity;
import fantasy.voicelockscreen.Subfile.Glob;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesHomeWhoseTilesWaitForTheSetup() {
        HomeVoiceLockScreen home = Steps.home();
        for (int tile : new int[] {R.id.previews, R.id.keypadpassword, R.id.voicesetting, R.id.email_recovery}) {
            click(home, tile);
            // getNextStartedActivity consumes each intent, so null proves this tile started
            // nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals("Please Set Password First", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void exitPromptRatesAndReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Back_Activity exit = next(main);

        click(exit, R.id.rate_btn);
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Glob.app_link, rate.getDataString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, rate shows a toast instead of starting anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(exit, R.id.rate_btn);
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("No Internet Access...", ShadowToast.getTextOfLatestToast());

        click(exit, R.id.no_btn);
        assertTrue(exit.isFinishing());
        // The no button finishes the prompt and starts a fresh MainActivity.
        MainActivity again = next(exit);
        again.onBackPressed();
        Back_Activity exit2 = next(again);
        exit2.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(exit2).getNextStartedActivity().getComponent().getClassName());
    }
}
