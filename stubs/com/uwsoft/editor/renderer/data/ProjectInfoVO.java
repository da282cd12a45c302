// Stand-in for the Overlap2D actor runtime: the project (project.dt), empty when the file is
// absent.
package com.uwsoft.editor.renderer.data;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class ProjectInfoVO {
    public ResolutionEntryVO originalResolution;
    public Array<ResolutionEntryVO> resolutions = new Array<ResolutionEntryVO>();
    public ArrayList<SceneVO> scenes = new ArrayList<SceneVO>();
}
