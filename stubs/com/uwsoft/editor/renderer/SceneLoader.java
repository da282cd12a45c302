// Stand-in for the Overlap2D actor runtime: the scene loader. It builds the scene's root composite
// and library items from the scene data the resources hold (empty data when no scene file exists).
package com.uwsoft.editor.renderer;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.Placeholder;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.SceneVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

public class SceneLoader {
    public Essentials essentials = new Essentials();

    private final IResourceRetriever rm;
    private SceneVO sceneVO = new SceneVO();
    private CompositeItem root;

    public SceneLoader(IResourceRetriever rm) {
        this.rm = rm;
        essentials.rm = rm;
    }

    /** Builds the root composite of the named scene. */
    public void loadScene(String sceneName) {
        sceneVO = rm.getSceneVO(sceneName);
        CompositeItemVO rootVO = new CompositeItemVO();
        rootVO.composite = sceneVO.composite;
        root = new CompositeItem(rootVO, essentials);
        essentials.root = root;
    }

    public CompositeItem getRoot() {
        return root;
    }

    /**
     * A new composite built from the scene's library item of that name (an empty item is put in
     * the library the first time a name is asked for), at (0, 0) with the root's resolution.
     */
    public CompositeItem getLibraryAsActor(String name) {
        CompositeItemVO vo = sceneVO.libraryItems.get(name);
        if (vo == null) {
            vo = new CompositeItemVO();
            vo.itemIdentifier = name;
            // marked in the scene data, which later loaders share
            vo.library = true;
            sceneVO.libraryItems.put(name, vo);
        }
        CompositeItem item = new CompositeItem(vo, essentials);
        if (root != null) item.applyResolution(root.mulX, root.mulY);
        // An item the scene data lacks is a placeholder, three cells wide and seven high (see
        // Placeholder), shown by its image "img" covering it in the colour of its name; the image
        // names the atlas region of the item's own name (custom variable regName), as backgrounds
        // read it. Where the code puts it can change its size (CompositeItem.setParent,
        // Placeholder.toIcon).
        if (vo.library) {
            if (root != null) item.setSize(Placeholder.cellWidth(essentials) * 3, Placeholder.cellHeight(essentials) * 7);
            ImageItem image = item.getImageById("img");
            image.setBounds(0, 0, item.getWidth(), item.getHeight());
            image.setDrawable(Placeholder.solid(name));
            image.getDataVO().customVars = "regName:" + name;
        }
        return item;
    }

    public IResourceRetriever getRm() {
        return rm;
    }
}
