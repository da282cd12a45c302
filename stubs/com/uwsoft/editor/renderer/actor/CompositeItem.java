// Stand-in for the Overlap2D actor runtime: a composite item, a group of items with ids, layers
// and scripts; a button that no scene describes is drawn as a solid placeholder. A child asked for by id that does not exist yet is made empty the first time and
// the same one is returned after; layers are named visibility flags.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;
import com.uwsoft.editor.renderer.utils.CustomVariables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;

public class CompositeItem extends Group implements IBaseItem {
    public float mulX = 1f, mulY = 1f;

    private final CompositeItemVO dataVO;
    private final Essentials essentials;
    private final ArrayList<Actor> madeById = new ArrayList<Actor>();
    private final HashMap<String, Boolean> layerVisibility = new HashMap<String, Boolean>();
    private final ArrayList<IScript> scripts = new ArrayList<IScript>();
    /** Made empty: a button among them is drawn as a solid shape under its children. */
    private boolean placeholder;

    public CompositeItem(CompositeItemVO dataVO, Essentials essentials) {
        this.dataVO = dataVO;
        this.essentials = essentials;
    }

    @Override
    public CompositeItemVO getDataVO() {
        return dataVO;
    }

    public CustomVariables getCustomVariables() {
        return new CustomVariables(dataVO.customVars);
    }

    public CompositeItem getCompositeById(String id) {
        return getById(id, CompositeItem.class, vo -> {
            CompositeItemVO compositeVO = new CompositeItemVO();
            compositeVO.itemIdentifier = vo.itemIdentifier;
            CompositeItem composite = new CompositeItem(compositeVO, essentials);
            composite.placeholder = true;
            return composite;
        });
    }

    public ImageItem getImageById(String id) {
        return getById(id, ImageItem.class, ImageItem::new);
    }

    public Image9patchItem getNinePatchById(String id) {
        return getById(id, Image9patchItem.class, Image9patchItem::new);
    }

    public LabelItem getLabelById(String id) {
        return getById(id, LabelItem.class, LabelItem::new);
    }

    public SpineActor getSpineActorById(String id) {
        return getById(id, SpineActor.class, vo -> new SpineActor(vo, dataVO.itemIdentifier));
    }

    public ParticleItem getParticleById(String id) {
        return getById(id, ParticleItem.class, ParticleItem::new);
    }

    /**
     * The direct child of that kind with that id; else the one made for that id earlier (even if
     * it was removed since); else a new empty one, added as a child.
     */
    private <T extends Actor> T getById(String id, Class<T> kind, Function<MainItemVO, T> make) {
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor child = children.get(i);
            if (kind.isInstance(child) && hasId(child, id)) return kind.cast(child);
        }
        for (Actor made : madeById) {
            if (kind.isInstance(made) && hasId(made, id)) return kind.cast(made);
        }
        MainItemVO vo = new MainItemVO();
        vo.itemIdentifier = id;
        T item = make.apply(vo);
        madeById.add(item);
        applyResolution(item);
        addActor(item);
        place(item, madeById.size() - 1);
        return item;
    }

    /**
     * No scene places the items made empty: they fill rows of four cells from the top of the
     * composite, each a quarter of its width and a tenth of its height; a label keeps the size of
     * its text and a spine item, the art of its composite, covers it. Code that places or sizes an
     * item afterwards overrides this.
     */
    private void place(Actor item, int slot) {
        float cellWidth = getWidth() / 4, cellHeight = getHeight() / 10;
        if (item instanceof SpineActor) {
            item.setSize(getWidth(), getHeight());
            return;
        }
        if (!(item instanceof LabelItem)) item.setSize(cellWidth, cellHeight);
        item.setPosition(slot % 4 * cellWidth, getHeight() - (slot / 4 % 10 + 1) * cellHeight);
    }

    private static boolean hasId(Actor actor, String id) {
        return actor instanceof IBaseItem && id != null && id.equals(((IBaseItem) actor).getDataVO().itemIdentifier);
    }

    /** The items among the children. */
    public ArrayList<IBaseItem> getItems() {
        ArrayList<IBaseItem> items = new ArrayList<IBaseItem>();
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            if (children.get(i) instanceof IBaseItem) items.add((IBaseItem) children.get(i));
        }
        return items;
    }

    /** Shows or hides the children of that layer and keeps the flag for children added later. */
    public void setLayerVisibilty(String layerName, boolean visible) {
        layerVisibility.put(layerName, visible);
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            applyLayer(children.get(i));
        }
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        applyLayer(actor);
    }

    private void applyLayer(Actor actor) {
        if (!(actor instanceof IBaseItem)) return;
        Boolean visible = layerVisibility.get(((IBaseItem) actor).getDataVO().layerName);
        if (visible != null) actor.setVisible(visible);
    }

    /** Keeps the script and initialises it at once; it acts every frame from act. */
    public void addScript(IScript script) {
        scripts.add(script);
        script.init(this);
    }

    public void removeScript(IScript script) {
        scripts.remove(script);
    }

    /**
     * A button made empty shows as a solid shape in the colour of its id, darker while its
     * "pressed" layer shows and lighter while its "checked" layer shows.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (placeholder && isButton()) {
            Color shade = Placeholder.colour(dataVO.itemIdentifier);
            if (Boolean.TRUE.equals(layerVisibility.get("pressed"))) shade.mul(0.6f, 0.6f, 0.6f, 1f);
            else if (Boolean.TRUE.equals(layerVisibility.get("checked"))) shade.lerp(Color.WHITE, 0.3f);
            batch.setColor(shade.r, shade.g, shade.b, getColor().a * parentAlpha);
            batch.draw(Placeholder.pixel(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(Color.WHITE);
        }
        super.draw(batch, parentAlpha);
    }

    private boolean isButton() {
        for (IScript script : scripts) {
            if (script instanceof SimpleButtonScript) return true;
        }
        return false;
    }

    @Override
    public void act(float delta) {
        if (!scripts.isEmpty()) {
            for (IScript script : scripts.toArray(new IScript[0])) {
                if (scripts.contains(script)) script.act(delta);
            }
        }
        super.act(delta);
    }

    /** Stores the resolution multipliers and passes them to the child items. */
    public void applyResolution(float mulX, float mulY) {
        this.mulX = mulX;
        this.mulY = mulY;
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            applyResolution(children.get(i));
        }
    }

    private void applyResolution(Actor child) {
        if (child instanceof CompositeItem) ((CompositeItem) child).applyResolution(mulX, mulY);
        if (child instanceof ImageItem) {
            ((ImageItem) child).mulX = mulX;
            ((ImageItem) child).mulY = mulY;
        }
        if (child instanceof ParticleItem) ((ParticleItem) child).applyResolution(mulX, mulY);
    }

    /** Sets the size to reach the far corner of the children. */
    public void recalculateSize() {
        float width = 0, height = 0;
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor child = children.get(i);
            width = Math.max(width, child.getX() + child.getWidth() * child.getScaleX());
            height = Math.max(height, child.getY() + child.getHeight() * child.getScaleY());
        }
        setSize(width, height);
    }

    /** Disposes the child composites. */
    public void dispose() {
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            if (children.get(i) instanceof CompositeItem) ((CompositeItem) children.get(i)).dispose();
        }
    }
}
