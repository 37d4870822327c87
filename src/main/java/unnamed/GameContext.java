/*
 * Lazily created singleton that fetches an effect from the server, storing its data in the waiting
 * cache entry and its image as a sprite under the same key.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import server.GameServer;

public final class GameContext {
   private static GameContext instance;

   public static GameContext getInstance() {
      if (instance == null) {
         instance = new GameContext();
      }
      return instance;
   }

   // The answer holds the effect's data and its image, each prefixed by its length.
   public final void requestEffectData(short id) {
      DataSource answer = GameServer.requestEffect(id);
      // The entry must already be cached; if it is missing, entry is null and the next line
      // throws.
      CacheEntry entry = (CacheEntry)Registry.effectCache.get(id + "");
      entry.data = Util.readPrefixedBytes(answer);
      byte[] png = Util.readPrefixedBytes(answer);
      if (png != null && png.length > 0) {
         SpriteData sprite = new SpriteData();
         sprite.image = Image.createImage(png, 0, png.length);
         Registry.effectSprites.put(id + "", sprite);
      }
   }
}
