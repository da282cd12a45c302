// Stand-in for the Overlap2D actor runtime: one scene (scenes/<name>.dt), empty when the file is
// absent.
package com.uwsoft.editor.renderer.data;

import java.util.HashMap;

public class SceneVO {
    public String sceneName = "";
    public CompositeVO composite = new CompositeVO();
    public HashMap<String, CompositeItemVO> libraryItems = new HashMap<String, CompositeItemVO>();
}
