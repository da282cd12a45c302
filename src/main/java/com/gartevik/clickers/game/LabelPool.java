package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.graphics.b_2;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

import java.util.ArrayList;

/**
 * A fixed-size set of labels built by prepare. It never grows: obtain returns null once every
 * label is in use.
 */
public class LabelPool {
    private ArrayList<i> available;
    private ArrayList<i> inUse;
    private IResourceRetriever resources;
    private String fontName;
    private int fontSize;

    public LabelPool(IResourceRetriever rm, FontSizePair font) {
        this.available = new ArrayList<>();
        this.inUse = new ArrayList<>();
        this.resources = rm;
        this.fontName = font.fontName;
        this.fontSize = font.fontSize;
    }

    public void prepare(int totalItems, float fontScale) {
        // Every label made here shares this one style, so fontScale covers all of them.
        j labelStyle = new j(this.resources.getBitmapFont(this.fontName, this.fontSize), null);
        labelStyle.a.i().a(fontScale);
        // Calling prepare again drops every earlier label, including ones callers still hold.
        this.available.clear();
        this.inUse.clear();

        for(int i = 0; i < totalItems; ++i) {
            i label = new i("", labelStyle);
            this.available.add(label);
        }

    }

    public i obtain(String text) {
        if(this.available.size() == 0) {
            return null;
        } else {
            // Takes the first available label, resets its text and its position to 0,0, and
            // records it as in use.
            i retItem = this.available.get(0);
            retItem.setText(text);
            retItem.setX(0.0F);
            retItem.setY(0.0F);
            this.available.remove(0);
            this.inUse.add(retItem);
            return retItem;
        }
    }

    public i obtainColored(String text, b_2 color) {
        if(this.available.size() == 0) {
            return null;
        } else {
            i retItem = this.obtain(text);
            // A colored label gets its own style, so the colour never reaches the shared one. It
            // keeps that style after release.
            retItem.setStyle(new j(this.resources.getBitmapFont(this.fontName, this.fontSize), null));
            retItem.getStyle().b = color;
            return retItem;
        }
    }

    /**
     * No check is made that the label came from this pool.
     */
    public void release(i item) {
        this.inUse.remove(item);
        this.available.add(item);
    }
}
