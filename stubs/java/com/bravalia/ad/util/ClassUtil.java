// Stand-in for the ad SDK's ClassUtil: makes an object of a class named at run time, or null
// when that class is not in the app.
package com.bravalia.ad.util;

public class ClassUtil {
    public static Object createInstanceByClass(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
