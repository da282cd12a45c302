// Stand-in for the Overlap2D actor runtime: the data of a composite item.
package com.uwsoft.editor.renderer.data;

public class CompositeItemVO extends MainItemVO {
    public CompositeVO composite = new CompositeVO();
}
