// Stand-in for the Overlap2D actor runtime: a font name with a size, the key of a loaded font.
package com.uwsoft.editor.renderer.resources;

public class FontSizePair {
    public String fontName;
    public int fontSize;

    public FontSizePair(String fontName, int fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FontSizePair)) return false;
        FontSizePair other = (FontSizePair) o;
        return fontSize == other.fontSize && (fontName == null ? other.fontName == null : fontName.equals(other.fontName));
    }

    @Override
    public int hashCode() {
        return (fontName == null ? 0 : fontName.hashCode()) * 31 + fontSize;
    }

    /** The asset-name prefix of the font, e.g. "berlinsans_48". */
    @Override
    public String toString() {
        return fontName + "_" + fontSize;
    }
}
