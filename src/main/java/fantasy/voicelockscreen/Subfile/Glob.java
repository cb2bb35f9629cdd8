/*
 * Groups static strings shared across the app: a preferences file name, three preference key
 * names, two store page strings and an app name. It also holds a mutable static flag that any
 * class can read or set.
 */
package fantasy.voicelockscreen.Subfile;

public class Glob {
    public static final String MY_PREF = "fantasy.voicelockscreen";
    public static final String EMAIL_PASS = "EMAIL_PASS";
    public static final String IS_PASSWORD_SET = "IS_PASSWORD_SET";
    public static final String IS_FORGOT_PASSWORD = "IS_FORGOT_PASSWORD";
    public static String app_link = "https://play.google.com/store/apps/details?id=fantasy.voicelockscreen&hl=en";
    public static String app_name = "Voice Lock Screen speak to lock";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en";
    public static boolean flag;
}
