// Stand-in for the Overlap2D actor runtime: a label item. One made empty draws its text (set
// later) in the font it is given, centred in its cell and fitted to it: the text shrinks to fit,
// down to three fifths of its size, then wraps, taking more free cells (for it or its button)
// while it needs them. It takes no touches.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.data.MainItemVO;

public class LabelItem extends Label implements IBaseItem {
    private final MainItemVO dataVO;
    private boolean fitting;
    /** The smallest text: three fifths of the font, which reads at 12 window pixels. */
    private static final float MIN_SCALE = 0.6f;

    LabelItem(MainItemVO dataVO, LabelStyle style) {
        super("", style);
        this.dataVO = dataVO;
        setAlignment(Align.center);
        // A scene2d Label is touchable by default, but this stub makes every label untouchable.
        setTouchable(Touchable.disabled);
    }

    @Override
    public void setText(CharSequence newText) {
        // many labels are set every frame: the same text needs no fitting again
        if (newText != null && textEquals(newText)) return;
        boolean wasEmpty = getText().length == 0;
        super.setText(newText);
        fit();
        if (wasEmpty != (getText().length == 0) && getParent() instanceof CompositeItem && ((CompositeItem) getParent()).holdsInside()) {
            Placeholder.layoutInside((CompositeItem) getParent());
        }
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        fit();
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        Placeholder.moved(this);
    }

    private void fit() {
        if (fitting || getText().length == 0) return;
        fitting = true;
        if (getWidth() <= 0 || getHeight() <= 0) setSize(getPrefWidth(), getPrefHeight());
        while (true) {
            setWrap(false);
            setFontScale(1f);
            float scale = Math.min(1f, Math.min(getWidth() / getPrefWidth(), getHeight() / getPrefHeight()));
            if (scale >= MIN_SCALE) {
                setFontScale(scale);
                break;
            }
            setFontScale(MIN_SCALE);
            boolean tooTall = getPrefWidth() <= getWidth();
            setWrap(true);
            if (getPrefHeight() <= getHeight() || !Placeholder.widen(this, tooTall)) break;
        }
        if (getPrefHeight() > getHeight()) setHeight(getPrefHeight());
        fitting = false;
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }
}
