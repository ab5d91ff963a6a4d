// Stand-in for LabyMod: math helpers.
package net.labymod.api.util.math;

/** Math helpers. */
public final class MathHelper {
  private MathHelper() {
  }

  public static boolean isPowerOfTwo(int value) {
    return value > 0 && (value & (value - 1)) == 0;
  }
}
