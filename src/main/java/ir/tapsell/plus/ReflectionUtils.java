/*
 * Probes the class path by name at run time.
 */
package ir.tapsell.plus;

public class ReflectionUtils {
    /**
     * Whether the class can be loaded, so that an optional ad network library can be checked for.
     */
    public static boolean classExists(String className) {
        try {
            // Class.forName also initializes the class, so its static initializer runs here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
