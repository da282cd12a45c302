/*
 * Animates a nine-patch fill toward a target fraction between 0 and 1. init measures the fill's
 * full scaled length, using height when vertical. setProgress turns a 0 to 100 percent into that
 * target, either jumping there or picking a speed that takes transitionTime seconds. act steps
 * currentValue toward the target each frame and sizes the fill to fullSize times it, hiding it
 * below the nine-patch minimum.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.Image9patchItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ProgressBarScript implements IScript {


    protected Image9patchItem progressPatch;

    /**
     * Both values hold fractions from 0 to 1, since setProgress clamps its input and divides by
     * 100.
     */
    protected float targetValue = 0f;
    protected float currentValue = 0;
    CompositeItem root;
    private float fullSize;
    private boolean paused;
    public float transitionTime = 0.1f;

    protected float speed = 5f;
    private float initialSize;

    private Image9patchItem background;

    private final boolean vertical;

    public ProgressBarScript(boolean vertical) {
        this.vertical = vertical;
    }

    protected String getBackgroundId() {
        return "bg";
    }

    protected String getProgressId() {
        return "prgPatch";
    }

    @Override
    public void init(CompositeItem composite) {
        root = composite;

        progressPatch = composite.getNinePatchById(getProgressId());

        if (vertical) {
            // Measured once at init with scale included; act later changes the patch size but
            // never fullSize.
            fullSize = progressPatch.getHeight() * progressPatch.getScaleY();
        } else {
            fullSize = progressPatch.getWidth() * progressPatch.getScaleX();
        }
        initialSize = fullSize;

        background = composite.getNinePatchById(getBackgroundId());

    }

    @Override
    public void act(float delta) {
        if (!paused) {
            if (currentValue != targetValue) {
                float sign = 1f;
                if (currentValue > targetValue) {
                    sign = -1f;
                }
                // Each step is clamped so it never passes the target: at speed 5 and delta 0.1,
                // moving from 0.8 toward 1.0, the step of 0.5 would overshoot, so the value lands
                // on 1.0.
                if (currentValue < targetValue && currentValue + speed * sign * delta > targetValue) {
                    currentValue = targetValue;
                } else if (currentValue > targetValue && currentValue + speed * sign * delta < targetValue) {
                    currentValue = targetValue;
                } else if (currentValue == targetValue) {
                    currentValue = targetValue;
                } else {
                    currentValue += speed * sign * delta;
                }
            }
            if (Math.abs(currentValue) < 0.001f) {
                currentValue = 0;
            }

            // The patch is kept at its minimum size but hidden, so with fullSize 200 and a minimum
            // width of 20, the bar shows nothing below 10 percent.
            if (!vertical && fullSize * currentValue < progressPatch.getMinWidth() || vertical && fullSize * currentValue < progressPatch.getMinHeight()) {
                progressPatch.setVisible(false);
            } else {
                progressPatch.setVisible(true);
            }

            // a nine-patch cannot be drawn smaller than its minimum size
            if(!vertical && fullSize * currentValue < progressPatch.getMinWidth() || vertical && fullSize * currentValue < progressPatch.getMinHeight()) {
                if (vertical) {
                    progressPatch.setHeight(progressPatch.getMinHeight());
                } else {
                    progressPatch.setWidth(progressPatch.getMinWidth());
                }
            } else {
                if (vertical) {
                    progressPatch.setHeight(fullSize * currentValue);
                } else {
                    progressPatch.setWidth(fullSize * currentValue);
                }
            }

        }
    }

    public void setProgress(float value, boolean instant) {
        if (value > 100) {
            value = 100;
        }

        if (value < 0) {
            value = 0;
        }
        if (instant) {
            targetValue = currentValue = value / 100f;
        } else {
            targetValue = value / 100f;
            // Speed makes the move last transitionTime seconds: going from 0.2 to 0.7 with 0.1 s
            // gives 5 per second, and an unchanged value gives speed 0.
            speed = Math.abs(targetValue - currentValue) / transitionTime;
        }
    }

    public void setProgress(float value) {
        setProgress(value, false);
    }

    @Override
    public void dispose() {

    }

    public void setLabelValue(String valueText, String type) {
        LabelItem labelItem = root.getLabelById("label");
        // The label is optional. Type "HP" fills it with the localized LABEL_N_HP text around the
        // value, "GOLD" uses the raw text, and other types leave it unchanged.
        if (labelItem != null) {
            if (type.equals("HP")) {
                LabelLocalizer.setTranslatedWithArgs(labelItem, "LABEL_N_HP", valueText);
            } else if (type.equals("GOLD")) {
                labelItem.setText(valueText);
            }
        }
    }

    public CompositeItem getRoot() {
        return root;
    }
}
