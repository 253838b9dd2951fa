/*
 * Throws ClassCastException for any non-null argument and returns silently for null.
 */
package ad;

public abstract class NullAssert {
    public static void assertNull(Object clazz) {
        if (clazz != null) {
            throw new ClassCastException();
        }
    }
}
