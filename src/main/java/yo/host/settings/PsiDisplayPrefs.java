/*
 * Keeps one timestamp in shared preferences under "psiDisplayTimestamp". It is stored as a string
 * made by TimeUtil.format and read back as a long through TimeUtil.parse.
 */
package yo.host.settings;

import android.content.SharedPreferences;

import base.core.Platform;
import base.core.common.time.TimeUtil;

public class PsiDisplayPrefs {
    public static void savePsiDisplayTimestamp() {
        SharedPreferences.Editor editor = Platform.getInstance().getPreferences().edit();
        editor.putString("psiDisplayTimestamp", TimeUtil.format(TimeUtil.now()));
        // commit writes the value synchronously before returning.
        editor.commit();
    }

    public static long getPsiDisplayTimestamp() {
        return TimeUtil.parse(Platform.getInstance().getPreferences().getString("psiDisplayTimestamp", null));
    }
}
