/*
 * Finds Throwable.addSuppressed once, at class load, by scanning Throwable's public methods
 * through reflection, and publishes it as a static Method. The field stays null when no public
 * method with that name takes exactly one Throwable.
 */
package app.reflect;

import java.lang.reflect.Method;

public abstract class ThrowableSupport {

    // Throwable.addSuppressed(Throwable), or null when it is not available
    public static final Method addSuppressedMethod;
    static {
        String candidate = "addSuppressed";
        // getMethods lists public methods only, inherited ones included, and the same array is
        // scanned twice below.
        Method[] methods = Throwable.class.getMethods();

        Method result = null;

        for (int i = 0, j = methods.length; i < j; i++) {
            Method indirectMethod = methods[i];

            if (candidate.equals(indirectMethod.getName())) {
                int length;
                Class<?> type = null;
                Class<?>[] parameterTypes = indirectMethod.getParameterTypes();

                length = parameterTypes.length;

                // An overload with any other parameter count or type is skipped; the loop ends at
                // the first method that fits.
                if (length == 1) {
                    type = parameterTypes[0];

                    if (Throwable.class.equals(type)) {
                        result = indirectMethod;
                        break;
                    }
                }
            }
        }

        addSuppressedMethod = result;

        String candidate2 = "getSuppressed";
        Method[] methods2 = methods;
        int i2 = 0;
        int j2 = methods2.length;
        while (i2 < j2) {
            Method indirectMethod2 = methods2[i2];
            if (candidate2.equals(indirectMethod2.getName())) {
                break;
            }
            i2++;
        }
    }

}
