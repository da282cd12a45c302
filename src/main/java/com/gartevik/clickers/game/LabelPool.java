/*
 * Keeps a fixed set of Label objects built on one font and hands them out for reuse. prepare
 * builds the set and must run before obtain. obtain and obtainColored move a label from the
 * available list to the in-use list, and release moves it back. When every label is in use, both
 * obtain methods return null instead of creating more.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.graphics.Color;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

import java.util.ArrayList;

public class LabelPool {
    private ArrayList<Label> available;
    private ArrayList<Label> inUse;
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
        LabelStyle labelStyle = new LabelStyle(this.resources.getBitmapFont(this.fontName, this.fontSize), null);
        // The scale is set on the font's data, so every label built in this call shares it.
        labelStyle.font.getData().setScale(fontScale);
        // Clearing both lists drops labels still handed out from the pool; releasing one of them
        // later just adds it to available.
        this.available.clear();
        this.inUse.clear();

        for(int i = 0; i < totalItems; ++i) {
            Label label = new Label("", labelStyle);
            this.available.add(label);
        }

    }

    public Label obtain(String text) {
        // An empty pool yields null, so callers must check the result before use.
        if(this.available.size() == 0) {
            return null;
        } else {
            // Labels are taken from the front while release appends to the back, so they are
            // reused in first-in, first-out order.
            Label retItem = this.available.get(0);
            retItem.setText(text);
            retItem.setX(0.0F);
            retItem.setY(0.0F);
            this.available.remove(0);
            this.inUse.add(retItem);
            return retItem;
        }
    }

    public Label obtainColored(String text, Color color) {
        // This check comes before obtain is called, so retItem below is never null.
        if(this.available.size() == 0) {
            return null;
        } else {
            Label retItem = this.obtain(text);
            // A fresh style object is set so the fontColor change touches only this label, not the
            // style shared by the others from prepare.
            retItem.setStyle(new LabelStyle(this.resources.getBitmapFont(this.fontName, this.fontSize), null));
            retItem.getStyle().fontColor = color;
            return retItem;
        }
    }

    /**
     * Releasing the same label twice puts it in available twice, so it can then be handed out
     * twice.
     */
    public void release(Label item) {
        this.inUse.remove(item);
        this.available.add(item);
    }
}
