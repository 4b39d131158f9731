// Stand-in for JEI's IDrawableStatic: a drawable cut from a texture.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
