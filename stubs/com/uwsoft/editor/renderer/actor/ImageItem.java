// Stand-in for the Overlap2D actor runtime: an image item. One made empty shows a solid
// placeholder until the code gives it a drawable, and takes touches only when the code listens
// to it; then it shows its id as its word.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.utils.CustomVariables;

public class ImageItem extends Image implements IBaseItem {
    public float mulX = 1f, mulY = 1f;
    private final MainItemVO dataVO;

    private final Essentials essentials;
    /** The id drawn on the image while the code listens to it. */
    private LabelItem word;

    ImageItem(MainItemVO dataVO, Essentials essentials) {
        super(Placeholder.solid(dataVO.itemIdentifier));
        this.dataVO = dataVO;
        this.essentials = essentials;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (getListeners().size == 0) return;
        if (word == null) word = Placeholder.word(dataVO, essentials);
        word.setBounds(getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
        word.draw(batch, parentAlpha * getColor().a);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        Placeholder.moved(this);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        Placeholder.moved(this);
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A plain scene2d Image takes any touch inside its bounds while it is touchable. This stub
        // returns null for every touch until something listens to it.
        return getListeners().size == 0 ? null : super.hit(x, y, touchable);
    }

    public CustomVariables getCustomVariables() {
        return new CustomVariables(dataVO.customVars);
    }
}
