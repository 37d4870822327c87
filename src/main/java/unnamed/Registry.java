package unnamed;

import java.util.Hashtable;

public final class Registry {
   // effect id as a String -> CacheEntry; an entry without data waits for the server
   public static Hashtable effectCache = new Hashtable();
   // effect id as a String -> SpriteData
   static Hashtable effectSprites = new Hashtable();

   public static SpriteData getEffectSprite(short id) {
      return (SpriteData)effectSprites.get(id + "");
   }
}
