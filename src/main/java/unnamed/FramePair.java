/*
 * Holds two SyncVector lists under the names top and bottom.
 */
package unnamed;

public final class FramePair {
   public SyncVector top;
   public SyncVector bottom;

   public FramePair(SyncVector top, SyncVector bottom) {
      this.top = top;
      this.bottom = bottom;
   }
}
