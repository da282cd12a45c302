// Stand-in for the Overlap2D actor runtime: the content of a composite. No scene files are
// written, so a composite's content lists no labels and names no fonts; fonts load when they are
// first asked for (ResourceManager.getBitmapFont).
package com.uwsoft.editor.renderer.data;

import com.uwsoft.editor.renderer.resources.FontSizePair;

public class CompositeVO {
    /**
     * Always empty here; the runtime gathers the fonts of its labels, nested ones included.
     */
    public FontSizePair[] getRecursiveFontList() {
        return new FontSizePair[0];
    }
}
