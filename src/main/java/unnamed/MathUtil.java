package unnamed;

public final class MathUtil {
   // The heading of (dx, dy) in degrees 0..359, counter-clockwise from +x with y up.
   public static int angle(int dx, int dy) {
      long ax = Math.abs(dx);
      long ay = Math.abs(dy);
      long small = Math.min(ax, ay);
      long big = Math.max(ax, ay);
      if (big == 0) {
         return 0;
      }

      // atan(t) ~ 45t + 15.64t(1 - t) degrees for t = small / big in [0, 1]
      long angle = (4500 * small * big + 1564 * small * (big - small) + 50 * big * big) / (100 * big * big);
      if (ay > ax) {
         angle = 90 - angle;
      }
      if (dx < 0) {
         angle = 180 - angle;
      }
      if (dy < 0) {
         angle = 360 - angle;
      }
      return (int)(angle % 360);
   }
}
