// Stand-in for the Overlap2D actor runtime: a nine-patch image item. One made empty shows a solid
// placeholder; its width and height are the Image's.
package com.uwsoft.editor.renderer.actor;

import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.MainItemVO;

public class Image9patchItem extends ImageItem {
    Image9patchItem(MainItemVO dataVO, Essentials essentials) {
        super(dataVO, essentials);
    }
}
