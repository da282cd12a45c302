// Stand-in for the Overlap2D actor runtime: a script attached to a composite item; init runs when
// it is added, act every frame.
package com.uwsoft.editor.renderer.script;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public interface IScript {
    void init(CompositeItem item);

    void dispose();

    void act(float delta);
}
