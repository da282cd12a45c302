// Stand-in for the Overlap2D actor runtime: the data of one scene item (its id, its layer, its
// custom variables as "key:value;key:value" and its size).
package com.uwsoft.editor.renderer.data;

public class MainItemVO {
    public String itemIdentifier;
    public String layerName;
    public String customVars = "";
    public float width, height;
}
