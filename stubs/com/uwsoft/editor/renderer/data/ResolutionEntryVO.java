// Stand-in for the Overlap2D actor runtime: one resolution of the project.
package com.uwsoft.editor.renderer.data;

public class ResolutionEntryVO {
    public String name;
    public int width;
    public int height;
}
