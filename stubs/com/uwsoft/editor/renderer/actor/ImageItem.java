// Stand-in for the Overlap2D actor runtime: an image item. One made empty shows a solid
// placeholder until the code gives it a drawable.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.utils.CustomVariables;

public class ImageItem extends Image implements IBaseItem {
    public float mulX = 1f, mulY = 1f;
    private final MainItemVO dataVO;

    ImageItem(MainItemVO dataVO) {
        super(Placeholder.solid(dataVO.itemIdentifier));
        this.dataVO = dataVO;
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }

    public CustomVariables getCustomVariables() {
        return new CustomVariables(dataVO.customVars);
    }
}
