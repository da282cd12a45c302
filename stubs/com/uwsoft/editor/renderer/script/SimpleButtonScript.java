// Stand-in for the Overlap2D actor runtime: the button script. It tracks the pressed and toggled
// state from its ClickListener, forwards touchDown and touchUp (and with them clicked) to the
// listeners added with addListener, and shows the layer "pressed", "checked" or "normal". With
// text effect 2 its label "text" sits lower while the button is pressed.
package com.uwsoft.editor.renderer.script;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.IBaseItem;

public class SimpleButtonScript implements IScript {
    public CompositeItem buttonHolder;
    public DelayedRemovalArray<ClickListener> listeners = new DelayedRemovalArray<ClickListener>();
    public boolean isDown = false;
    public boolean isToggled = false;
    public float origTextY, origTextScaleX, origTextScaleY;
    /** 0: the label stays put; 2: the label "text" moves down while pressed (setTextEffect). */
    private int textEffect = 0;
    /** How far the label "text" is moved down now. */
    private float textOffset;

    public static SimpleButtonScript selfInit(CompositeItem item) {
        SimpleButtonScript script = new SimpleButtonScript();
        item.addScript(script);
        return script;
    }

    @Override
    public void init(CompositeItem item) {
        buttonHolder = item;
        String text = item.getCustomVariables().getStringVariable("text");
        if (text != null) item.getLabelById("text").setText(text);
        item.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDown = true;
                listeners.begin();
                for (int i = 0; i < listeners.size; i++) {
                    listeners.get(i).touchDown(event, x, y, pointer, button);
                }
                listeners.end();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isDown = false;
                isToggled = !isToggled;
                listeners.begin();
                for (int i = 0; i < listeners.size; i++) {
                    listeners.get(i).touchUp(event, x, y, pointer, button);
                }
                listeners.end();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        boolean checked = isToggled && hasLayer("checked");
        buttonHolder.setLayerVisibilty("normal", !isDown && !checked);
        buttonHolder.setLayerVisibilty("pressed", isDown);
        buttonHolder.setLayerVisibilty("checked", !isDown && checked);
        if (textEffect == 2) {
            float offset = isDown ? -8 * buttonHolder.mulY : 0;
            buttonHolder.getLabelById("text").moveBy(0, offset - textOffset);
            textOffset = offset;
        }
    }

    /** Call after init; the label's rest position is taken here. */
    public void setTextEffect(int effect) {
        textEffect = effect;
        if (effect != 0) origTextY = buttonHolder.getLabelById("text").getY();
    }

    private boolean hasLayer(String layerName) {
        for (IBaseItem item : buttonHolder.getItems()) {
            if (layerName.equals(item.getDataVO().layerName)) return true;
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    public CompositeItem getItem() {
        return buttonHolder;
    }

    public boolean isToggled() {
        return isToggled;
    }

    public void setToggle(boolean toggled) {
        isToggled = toggled;
    }

    /** False when the listener was added already. */
    public boolean addListener(ClickListener listener) {
        if (listeners.contains(listener, true)) return false;
        listeners.add(listener);
        return true;
    }

    public void clearListeners() {
        listeners.clear();
    }
}
