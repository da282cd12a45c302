// Stand-in for the Overlap2D actor runtime: the shared context that items are built with (type
// only).
package com.uwsoft.editor.renderer.data;

public class Essentials {
}
