/*
 * Runs one Robolectric test from a plain main method. JUnitCore executes Screen, every failure's
 * stack trace is printed, and the exit code reports whether it passed. Screen asks the package
 * manager which activity answers the launcher intent, then builds that activity through setup().
 * It then walks the window's view tree, printing each visible text view indented by its depth.
 */
package fantasy.voicelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's launcher activity under Robolectric and prints what is on its screen.
 *  mvn -q test-compile exec:java -Dexec.mainClass=fantasy.voicelockscreen.Launch -Dexec.classpathScope=test */
public class Launch {
    public static void main(String[] args) {
        // Set before runClasses, so it is in place before Robolectric loads any Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        @SuppressWarnings("unchecked")
        public void show() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            // The activity is found by resolving the launcher intent rather than by naming a
            // class, so the check follows whatever the manifest declares.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            System.out.println("Started " + cls.getName() + " (" + activity.getTitle() + ")");
            print(activity.getWindow().getDecorView(), "");
        }

        static void print(View view, String indent) {
            // A view that is not VISIBLE is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Empty text prints the hint instead, so an empty field still shows up in the
                // output.
                String s = text.getText().length() > 0 ? text.getText().toString() : "(hint) " + text.getHint();
                System.out.println(indent + view.getClass().getSimpleName() + ": " + s);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Each level of nesting adds two spaces of indent.
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
