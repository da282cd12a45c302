// Stand-in for the Overlap2D actor runtime: a scene item (an actor with an id and a layer).
package com.uwsoft.editor.renderer.actor;

import com.uwsoft.editor.renderer.data.MainItemVO;

public interface IBaseItem {
    MainItemVO getDataVO();
}
