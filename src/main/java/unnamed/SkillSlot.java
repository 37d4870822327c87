/*
 * Draws a skill icon with a cooldown shade and reports whether the cooldown is still running, both
 * timed from cooldownStart and cooldownMs.
 */
package unnamed;

import main.GameSettings;

public final class SkillSlot {
	public void paint(int x, int y, GameGraphics g)
	{
		SpriteRenderer.drawIcon(g, icon.iconIndex, x, y, 0, Icons.skillIcons);
		long now = System.currentTimeMillis();
		long cdTime = now - cooldownStart;
		if(cdTime < cooldownMs)
		{
			g.setColor(3355443);
			// For three of every six frames the shade uses the second colour while flashing is on.
			if(flashing && GameSettings.frameCounter % 6 > 2)
				g.setColor(4473924);
			// shade shrinks from the top as the cooldown runs out
			int filled = (int)(18L * cdTime / cooldownMs);
			// With cooldownMs 3000 and 1500 elapsed, filled is 9, so only the lower 9 pixels of
			// the 18-pixel box stay shaded.
			g.fillRect(x - 9, (y - 9) + filled, 18, 18 - filled);
		} else
		{
			// Flashing ends once the cooldown is over.
			flashing = false;
		}
	}

	public boolean isCoolingDown()
	{
		long now = System.currentTimeMillis();
		long elapsed = now - cooldownStart;
		// With cooldownMs 0 this is false for any start time in the past.
		if(elapsed < cooldownMs)
			return true;
		return false;
	}

	public SkillSlot()
	{
		flashing = false;
	}
	public int gridX;
	public int gridY;
	public Tile tiles[];
	public short slotId;
	public int posX;
	public int posY;
	public int cooldownMs;
	public long cooldownStart;
	public int countA;
	public int countB;
	public Sprite icon;
	public boolean flashing;
}
