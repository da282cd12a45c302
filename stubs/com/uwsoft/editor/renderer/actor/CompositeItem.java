// Stand-in for the Overlap2D actor runtime: a composite item, a group of items with ids, layers
// and scripts. A child asked for by id that does not exist yet is made empty the first time (the
// same one is returned after) and placed and drawn as Placeholder says. Layers are named
// visibility flags; an item made empty belongs to the layer whose name begins with the same word
// as its id. A layer the code switches that holds no such item shows as an item of its own: a
// label with its name (a badge in a button), or for a lock layer over a button a veil on it.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;
import com.uwsoft.editor.renderer.utils.CustomVariables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Function;

public class CompositeItem extends Group implements IBaseItem {
    public float mulX = 1f, mulY = 1f;

    private final CompositeItemVO dataVO;
    final Essentials essentials;
    private final ArrayList<Actor> madeById = new ArrayList<Actor>();
    private final HashMap<String, Boolean> layerVisibility = new HashMap<String, Boolean>();
    private final ArrayList<IScript> scripts = new ArrayList<IScript>();
    /** Made empty (or built from the data of one): placed and drawn by Placeholder. */
    final boolean placeholder;
    /** A placeholder button: it took a cell, is drawn as a solid shape and holds its children. */
    boolean inCell;
    /** A placeholder lying over its composite as its lock layer: it takes the touches there. */
    boolean lock;
    /** The items made to show a layer that had none of its own. */
    private final ArrayList<Actor> layerItems = new ArrayList<Actor>();
    /** The item lying over this composite as its lock layer. */
    private Actor lockItem;
    /** The size before the last change, to find what covered it. */
    private float coveredWidth, coveredHeight;
    /** The id drawn on a placeholder button that shows no text of its own. */
    private LabelItem word;
    /** Of a sheet (the root or a library item): its items in cells, each with its cell in its parent's coordinates. */
    final LinkedHashMap<Actor, Rectangle> cells = new LinkedHashMap<Actor, Rectangle>();

    public CompositeItem(CompositeItemVO dataVO, Essentials essentials) {
        this.dataVO = dataVO;
        this.essentials = essentials;
        placeholder = dataVO.placeholder;
        inCell = dataVO.button;
        setSize(dataVO.width, dataVO.height);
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
            compositeVO.placeholder = true;
            return new CompositeItem(compositeVO, essentials);
        });
    }

    public ImageItem getImageById(String id) {
        return getById(id, ImageItem.class, vo -> new ImageItem(vo, essentials));
    }

    public Image9patchItem getNinePatchById(String id) {
        return getById(id, Image9patchItem.class, vo -> new Image9patchItem(vo, essentials));
    }

    public LabelItem getLabelById(String id) {
        return getById(id, LabelItem.class, vo -> new LabelItem(vo, Placeholder.labelStyle(essentials)));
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
        // Unlike the Overlap2D CompositeItem, whose lookups by id give null for an id it lacks,
        // this stub makes a missing child, adds it and places it, so these getters never return
        // null.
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
        Placeholder.place(this, item);
        return item;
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
        Boolean before = layerVisibility.put(layerName, visible);
        if (before == null && !BUTTON_STATES.contains(layerName)) {
            showLayer(layerName);
            for (Actor made : madeById.toArray(new Actor[0])) joinLayer(made);
        }
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            applyLayer(children.get(i));
        }
        if (inCell && !Boolean.valueOf(visible).equals(before)) Placeholder.layoutInside(this);
    }

    /** The button states that SimpleButtonScript switches and draw shows. */
    private static final java.util.List<String> BUTTON_STATES = java.util.Arrays.asList("normal", "pressed", "checked");

    /**
     * A layer first switched shows as its items made empty; with none, as a label with its name
     * (a badge in a button). A lock layer lies over the composite: its item, which takes the
     * touches there, or over a button a dark veil.
     */
    private void showLayer(String layerName) {
        Actor member = null;
        for (Actor made : madeById) {
            if (word(made).equals(word(layerName))) member = made;
        }
        if (!layerName.startsWith("lock") || member == null && !inCell) {
            if (member == null && inCell) {
                layerItems.add(getImageById(layerName));
            } else if (member == null) {
                LabelItem label = getLabelById(layerName);
                label.setText(layerName);
                layerItems.add(label);
            }
            return;
        }
        if (member == null) {
            ImageItem veil = getImageById(layerName);
            veil.setDrawable(new TextureRegionDrawable(Placeholder.pixel()).tint(new Color(0, 0, 0, 0.6f)));
            layerItems.add(veil);
            member = veil;
        }
        member.setBounds(0, 0, getWidth(), getHeight());
        member.setTouchable(Touchable.enabled);
        member.toFront();
        lockItem = member;
        if (member instanceof CompositeItem) {
            ((CompositeItem) member).lock = true;
            Placeholder.layoutInside((CompositeItem) member);
        }
    }

    private static String word(Object item) {
        String id = item instanceof IBaseItem ? ((IBaseItem) item).getDataVO().itemIdentifier : (String) item;
        return id == null ? "" : id.split("(?=[A-Z0-9_])")[0].toLowerCase();
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        joinLayer(actor);
        applyLayer(actor);
        if (placeholder && actor instanceof CompositeItem && ((CompositeItem) actor).dataVO.library) Placeholder.toIcon(this, (CompositeItem) actor);
        // the lock stays over what is added later
        if (lockItem != null && lockItem != actor && lockItem.getParent() == this) lockItem.toFront();
    }

    /**
     * A library item that the code puts in a plain group of an item (not in a list) is one cell,
     * where the code puts it; one put on the scene root (a location) or in another library item
     * (its mob) is five rows high.
     */
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (!dataVO.library || parent == null) return;
        if (parent.getClass() == Group.class && parent.getParent() instanceof CompositeItem) {
            setSize(Placeholder.cellWidth(essentials), Placeholder.cellHeight(essentials));
        } else if (parent == essentials.root || parent instanceof CompositeItem && ((CompositeItem) parent).dataVO.library) {
            setHeight(Placeholder.cellHeight(essentials) * 5);
        }
    }

    /** The first image made empty here (even one removed since), or null. */
    ImageItem frame() {
        for (Actor made : madeById) {
            if (made instanceof ImageItem) return (ImageItem) made;
        }
        return null;
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        Placeholder.moved(this);
    }

    /** An item made empty here joins the layer switched so far whose first word is its own. */
    private void joinLayer(Actor actor) {
        if (!(actor instanceof IBaseItem) || !madeById.contains(actor)) return;
        MainItemVO vo = ((IBaseItem) actor).getDataVO();
        if (vo.layerName != null) return;
        for (String layer : layerVisibility.keySet()) {
            if (!BUTTON_STATES.contains(layer) && word(layer).equals(word(actor))) vo.layerName = layer;
        }
        // an item of the layer made later takes the place of the one that showed it
        for (Actor made : layerItems) {
            if (made != actor && vo.layerName != null && vo.layerName.equals(((IBaseItem) made).getDataVO().itemIdentifier)) made.remove();
        }
    }

    private void applyLayer(Actor actor) {
        if (!(actor instanceof IBaseItem)) return;
        Boolean visible = layerVisibility.get(((IBaseItem) actor).getDataVO().layerName);
        if (visible != null) actor.setVisible(visible);
    }

    /** Keeps the script and initialises it at once; it acts every frame from act. A button script makes a placeholder a button. */
    public void addScript(IScript script) {
        scripts.add(script);
        if (script instanceof SimpleButtonScript) toButton();
        script.init(this);
    }

    /** A placeholder that the code listens to is a button. */
    @Override
    public boolean addListener(EventListener listener) {
        toButton();
        return super.addListener(listener);
    }

    private void toButton() {
        if (!inCell && !lock && placeholder) Placeholder.toButton(this);
    }

    /**
     * A placeholder keeps its size in its data, so a composite built from the data has it too.
     * What covered a library item (its image) still does.
     */
    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        Placeholder.moved(this);
        if (placeholder) {
            dataVO.width = getWidth();
            dataVO.height = getHeight();
        }
        for (Actor child : getChildren()) {
            if (!placeholder && child.getX() == 0 && child.getY() == 0 && child.getWidth() == coveredWidth && child.getHeight() == coveredHeight) {
                child.setSize(getWidth(), getHeight());
            }
        }
        coveredWidth = getWidth();
        coveredHeight = getHeight();
    }

    /** A button or a lock: its children made empty lie inside it. */
    boolean holdsInside() {
        return inCell || lock;
    }

    /** Whether the child was made empty here. */
    boolean madeEmpty(Actor child) {
        return madeById.contains(child);
    }

    /** A composite (no scene describes any) takes touches itself as a button, a lock or when the code listens to it; else only its children do. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        // A plain scene2d Group returns itself for a touch inside its bounds that no child takes.
        // This stub returns null instead, unless the composite is a button or a lock, or something
        // listens to it.
        if (hit == this && !inCell && !lock && getListeners().size == 0) return null;
        return hit;
    }

    public void removeScript(IScript script) {
        scripts.remove(script);
    }

    /**
     * A placeholder button (but one the code spreads over the whole root) shows as a solid shape
     * in the colour of its id, darker while its "pressed" layer shows and lighter while its
     * "checked" layer shows, with its id as its word while no label of its own shows a text (as a
     * library item that the code listens to, the title, does). A lock hides what it lies over.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean shape = placeholder && inCell && !(essentials.root != null && getWidth() >= essentials.root.getWidth() && getHeight() >= essentials.root.getHeight());
        if (shape) {
            Color shade = Placeholder.colour(dataVO.itemIdentifier);
            if (Boolean.TRUE.equals(layerVisibility.get("pressed"))) shade.mul(0.6f, 0.6f, 0.6f, 1f);
            else if (Boolean.TRUE.equals(layerVisibility.get("checked"))) shade.lerp(Color.WHITE, 0.3f);
            batch.setColor(shade.r, shade.g, shade.b, getColor().a * parentAlpha);
            batch.draw(Placeholder.pixel(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(Color.WHITE);
        } else if (placeholder && lock) {
            batch.setColor(0, 0, 0, getColor().a * parentAlpha);
            batch.draw(Placeholder.pixel(), getX(), getY(), getWidth(), getHeight());
            batch.setColor(Color.WHITE);
        }
        // a library item that takes no touches lies over others (the TV's highlight): it shows half seen through
        super.draw(batch, !placeholder && getTouchable() == Touchable.disabled ? parentAlpha / 2 : parentAlpha);
        if ((shape || !placeholder && getListeners().size > 0) && !showsText()) {
            if (word == null) word = Placeholder.word(dataVO, essentials);
            word.setBounds(0, 0, getWidth(), getHeight());
            applyTransform(batch, computeTransform());
            word.draw(batch, parentAlpha * getColor().a);
            resetTransform(batch);
        }
    }

    private boolean showsText() {
        for (Actor child : getChildren()) {
            if (child instanceof LabelItem && child.isVisible() && ((LabelItem) child).getText().length > 0) return true;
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
