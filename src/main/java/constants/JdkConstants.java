/*
 * Deprecated holder of empty, memberless annotation types; the class itself is not meant to be
 * instantiated.
 */
package constants;

@Deprecated
public final class JdkConstants {
   public static @interface l_2 {
   }

   public static @interface m_2 {
   }

   public static @interface o_2 {
   }

   public static @interface n_2 {
   }

   public static @interface f_2 {
   }

   public static @interface p_2 {
   }

   public static @interface j_2 {
   }

   public static @interface b_2 {
   }

   public static @interface k_2 {
   }

   public static @interface c_3 {
   }

   public static @interface h {
   }

   public static @interface q_2 {
   }

   public static @interface a_2 {
   }

   public static @interface i_2 {
   }

   public static @interface d_2 {
   }

   public static @interface e {
   }

   public static @interface g_2 {
   }

   public JdkConstants() {
      // The constructor is public, so it throws at runtime to make any instantiation fail with
      // AssertionError.
      throw new AssertionError("JdkConstants should not be instantiated");
   }
}
