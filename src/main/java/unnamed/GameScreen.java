/*
 * Declares per-frame update and draw for screens and holds four static vectors shared by all
 * screens.
 */
package unnamed;

public abstract class GameScreen {
   public static SyncVector updatables = new SyncVector();
   public static SyncVector drawables = new SyncVector();
   public static SyncVector inputHandlers = new SyncVector();
   public static SyncVector disposables = new SyncVector();

   public abstract void update();

   public abstract void draw(GameGraphics graphics);
}
