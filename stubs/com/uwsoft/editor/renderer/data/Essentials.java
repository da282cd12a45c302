// Stand-in for the Overlap2D actor runtime: the shared context that items are built with: the
// resources (the labels' font) and the scene root (the size of the placeholders' cells).
package com.uwsoft.editor.renderer.data;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

public class Essentials {
    public IResourceRetriever rm;
    public CompositeItem root;
}
