// Stand-in for the Overlap2D actor runtime: the data of a composite item; for one that the
// stand-in made empty, also whether it became a button (a copy built from the data is one too), and
// for a library item that no scene data describes, that the stand-in made it.
package com.uwsoft.editor.renderer.data;

public class CompositeItemVO extends MainItemVO {
    public CompositeVO composite = new CompositeVO();
    public boolean placeholder, button, library;
}
