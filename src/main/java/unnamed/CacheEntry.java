/*
 * An effect's raw bytes, filled in by GameContext.requestEffectData.
 */
package unnamed;

public final class CacheEntry {
   public byte[] data;
}
