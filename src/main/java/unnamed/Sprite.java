/*
 * Holds which icon a skill slot shows, set by GameWorld.
 */
package unnamed;

public final class Sprite {
   public int iconIndex;
}
