/*
 * Keeps a list of skill effects, draws their top and bottom layers at a shared position, advances
 * each effect one frame per update and drops effects whose cycle has finished.
 */
package unnamed;

public class SpriteGroup
{
    public SyncVector sprites = new SyncVector();

    public final void drawSprites(GameGraphics gameGraphics, int x, int y, int z) {
        for(int i = 0; i < this.sprites.size(); i++) {
            SkillEffect skillEffect;
            if((skillEffect = (SkillEffect)this.sprites.elementAt(i)) != null) {
                // Visible effects are drawn at y + z + 4 and the others at the given y; the shadow
                // pass uses the same rule, so both layers line up.
                int drawY = y;
                if(skillEffect.visible) {
                    drawY = y + z + 4;
                }
                skillEffect.paintTop(gameGraphics, x, drawY);
            }
        }
    }

    public final void drawSpriteShadows(GameGraphics gameGraphics, int x, int y, int z) {
        for(int i = 0; i < this.sprites.size(); i++) {
            SkillEffect skillEffect;
            if((skillEffect = (SkillEffect)this.sprites.elementAt(i)) != null) {
                int drawY = y;
                if(skillEffect.visible) {
                    drawY = y + z + 4;
                }
                skillEffect.paintBottom(gameGraphics, x, drawY);
            }
        }
    }

    public final void updateSprites(byte type, int id) {
        for(int i = 0; i < this.sprites.size(); i++) {
            SkillEffect skillEffect;
            if((skillEffect = (SkillEffect)this.sprites.elementAt(i)) != null) {
                skillEffect.nextFrame();
                if(skillEffect.cycleDone) {
                    this.sprites.removeElement(skillEffect);
                }
            }
        }
        // Type 0 with id 14, or type 1 with id 0, clears every effect after the frame step.
        if(type == 0 && id == 14) {
            this.sprites.removeAllElements();
        }
        if(type == 1 && id == 0) {
            this.sprites.removeAllElements();
        }
    }
}
