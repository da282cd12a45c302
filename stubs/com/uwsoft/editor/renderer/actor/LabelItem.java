// Stand-in for the Overlap2D actor runtime: a label item. One made empty draws its text (set
// later) in libGDX's default BitmapFont; with no scene to size it, it takes the size of its text.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.data.MainItemVO;

public class LabelItem extends Label implements IBaseItem {
    private static LabelStyle defaultStyle;
    private final MainItemVO dataVO;

    LabelItem(MainItemVO dataVO) {
        super("", defaultStyle());
        this.dataVO = dataVO;
    }

    private static LabelStyle defaultStyle() {
        if (defaultStyle == null) defaultStyle = new LabelStyle(new BitmapFont(), null);
        return defaultStyle;
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        setSize(getPrefWidth(), getPrefHeight());
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }
}
