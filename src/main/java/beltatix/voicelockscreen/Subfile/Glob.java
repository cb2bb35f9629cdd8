/*
 * Holds app-wide static values: a store page link, the display name, a shared mutable flag, and a
 * preferences name with its key strings.
 */
package beltatix.voicelockscreen.Subfile;

public class Glob {
    public static String app_link = "https://play.google.com/store/apps/details?id=beltatix.voicelockscreen&hl=en";
    public static String app_name = "Voice Lock Screen";

    /**
     * Not final, so any class can change it; it is false until assigned.
     */
    public static boolean flag;

    public static final String MY_PREF = "beltatix.voicelockscreen";

    public static final String IS_PASSWORD_SET = "IS_PASSWORD_SET";
    public static final String IS_FORGOT_PASSWORD = "IS_FORGOT_PASSWORD";
    public static final String EMAIL_PASS = "EMAIL_PASS";


}
