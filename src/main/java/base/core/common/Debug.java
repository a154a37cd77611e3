/*
 * Holds the global debug switch that Host sets at start and AppConfig reads.
 */
package base.core.common;

public class Debug {
    /**
     * The app's debug switch, on in a debuggable build.
     */
    public static boolean enabled;
}
