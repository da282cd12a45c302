// Stand-in for the Overlap2D actor runtime: the plain look of items that no scene describes. Each
// is one solid shape in a colour taken from its id, dark enough for white text on it, and its
// place comes from one rule. The scene root and each library item are sheets of cells, four to the
// root's shorter side wide and twenty-eight to its longer side high. An item made empty takes the
// first free cell of its sheet: in the root from the top, or from the top of the hidden panel it
// lies in (a panel shows later, below what shows now); in a library item from the bottom, growing
// by a row when full (by a column once nearly as tall as the screen). A cell is free of the items
// that can show with it (items in two hidden branches are alternatives) and, but for labels, of
// library items on the sheet (the mob). A composite made empty is a panel spanning its sheet (in
// the root up to the lowest row taken so far, or up to the top of the hidden panel it lies in),
// until it becomes a button: then it takes a cell and its children lie inside it, labels stacked.
// An image in a cell lies behind its siblings. A library item that the code puts in an item made
// empty, or in a plain group of an item, is one cell (see toIcon). Where the code moves or resizes
// an item that has a cell, the cell follows, and a label it then covers takes a free cell.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.data.MainItemVO;

import java.util.ArrayList;
import java.util.Map;

public final class Placeholder {
    private static TextureRegion pixel;
    /** While the stand-in itself puts an item in its cell. */
    private static int placing;

    private Placeholder() {
    }

    static TextureRegion pixel() {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return pixel;
    }

    static Color colour(String id) {
        int hash = id == null ? 0 : id.hashCode();
        return new Color(Color.WHITE).fromHsv(Math.floorMod(hash, 360), 0.55f, 0.45f + Math.floorMod(hash >> 9, 20) / 100f);
    }

    public static Drawable solid(String id) {
        return new TextureRegionDrawable(pixel()).tint(colour(id));
    }

    /** The labels' font: the game's main font at a size that reads in a cell. */
    static Label.LabelStyle labelStyle(Essentials essentials) {
        BitmapFont font = essentials.rm != null ? essentials.rm.getBitmapFont("berlinsans", Math.round(cellHeight(essentials) * 0.7f)) : null;
        return new Label.LabelStyle(font != null ? font : new BitmapFont(), null);
    }

    /** The id of an item that shows no text of its own, as its word (split where its words meet). */
    static LabelItem word(MainItemVO dataVO, Essentials essentials) {
        LabelItem word = new LabelItem(dataVO, labelStyle(essentials));
        word.setText(dataVO.itemIdentifier.replaceAll("(?<=[a-z])(?=[A-Z])", " "));
        return word;
    }

    /** A quarter of the root's shorter side. */
    public static float cellWidth(Essentials essentials) {
        return essentials.root != null ? Math.min(essentials.root.getWidth(), essentials.root.getHeight()) / 4 : 180;
    }

    /** A twenty-eighth of the root's longer side. */
    public static float cellHeight(Essentials essentials) {
        return essentials.root != null ? Math.max(essentials.root.getWidth(), essentials.root.getHeight()) / 28 : 43;
    }

    /** Places an item just made empty in its composite. */
    static void place(CompositeItem parent, Actor item) {
        if (item instanceof SpineActor) {
            item.setSize(parent.getWidth(), parent.getHeight());
        } else if (item instanceof ParticleItem) {
            item.setSize(0, 0);
        } else if (parent.holdsInside()) {
            layoutInside(parent);
        } else if (item instanceof CompositeItem) {
            CompositeItem sheet = sheet(parent);
            if (sheet == null) return;
            Vector2 origin = inSheet(parent, sheet, new Vector2());
            float top = panelTop(sheet, parent);
            if (top >= sheet.getHeight() && sheet == parent.essentials.root) top = lowestTaken(sheet, parent);
            item.setBounds(-origin.x, -origin.y, sheet.getWidth(), top);
        } else {
            toCell(parent, item);
            if (item instanceof ImageItem) item.toBack();
        }
    }

    /** A composite made empty becomes a button: it takes a cell, and its children lie inside it (a library item fills it). */
    static void toButton(CompositeItem item) {
        if (item.getParent() instanceof CompositeItem) {
            CompositeItem sheet = sheet((CompositeItem) item.getParent());
            if (sheet != null) sheet.cells.keySet().removeAll(java.util.Arrays.asList(item.getChildren().toArray()));
            toCell((CompositeItem) item.getParent(), item);
        }
        item.inCell = true;
        item.getDataVO().button = true;
        layoutInside(item);
        for (Actor child : item.getChildren().toArray(Actor.class)) {
            if (child instanceof CompositeItem && ((CompositeItem) child).getDataVO().library) toIcon(item, (CompositeItem) child);
        }
    }

    /** The children made empty inside a button: images as a square at its left, the visible labels stacked over the rest. */
    static void layoutInside(CompositeItem button) {
        float width = button.getWidth(), height = button.getHeight(), left = 0, side = Math.min(height, cellHeight(button.essentials));
        ArrayList<Actor> labels = new ArrayList<Actor>();
        for (Actor child : button.getChildren()) {
            String layer = ((IBaseItem) child).getDataVO().layerName;
            if (!button.madeEmpty(child) || child instanceof SpineActor || child instanceof ParticleItem || layer != null && layer.startsWith("lock")) continue;
            if (child instanceof LabelItem) {
                if (child.isVisible() && ((LabelItem) child).getText().length > 0) labels.add(child);
                else child.setBounds(left, 0, width - left, height);
            } else if (child instanceof ImageItem && layer != null) {
                child.setBounds(width - side / 2, height - side / 2, side / 2, side / 2);
            } else if (child instanceof ImageItem) {
                child.setBounds(0, height - side, side, side);
                left = side;
            } else {
                child.setBounds(0, 0, width, height);
            }
        }
        float rowHeight = labels.isEmpty() ? 0 : height / labels.size(), labelHeight = Math.min(rowHeight, cellHeight(button.essentials));
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).setBounds(left, height - (i + 0.5f) * rowHeight - labelHeight / 2, width - left, labelHeight);
        }
    }

    /**
     * A label whose text needs more room, or the button it lies in, takes the free cell to its
     * right, else the free cell of the next row (the row first when the text is too tall for
     * it), else moves to the first free room that large; false when there is none.
     */
    static boolean widen(LabelItem label, boolean downFirst) {
        Actor owner = label.getParent() instanceof CompositeItem && ((CompositeItem) label.getParent()).inCell ? label.getParent() : label;
        if (!(owner.getParent() instanceof CompositeItem)) return false;
        CompositeItem parent = (CompositeItem) owner.getParent(), sheet = sheet(parent);
        Rectangle cell = sheet == null ? null : sheet.cells.get(owner);
        if (cell == null) return false;
        ArrayList<Rectangle> taken = taken(sheet, parent, owner == label);
        Vector2 corner = inSheet(parent, sheet, new Vector2(cell.x, cell.y));
        taken.remove(new Rectangle(corner.x, corner.y, cell.width, cell.height));
        float cellWidth = cellWidth(parent.essentials), cellHeight = cellHeight(parent.essentials);
        boolean right = corner.x + cell.width + cellWidth <= sheet.getWidth() + 0.01f
                && free(new Rectangle(corner.x + cell.width, corner.y, cellWidth, cell.height), taken);
        boolean up = sheet != parent.essentials.root;
        boolean next = up ? corner.y + cell.height + cellHeight <= sheet.getHeight() + 0.01f && free(new Rectangle(corner.x, corner.y + cell.height, cell.width, cellHeight), taken)
                : corner.y - cellHeight >= -0.01f && free(new Rectangle(corner.x, corner.y - cellHeight, cell.width, cellHeight), taken);
        if (right && !(downFirst && next)) {
            cell.width += cellWidth;
        } else if (next) {
            if (!up) cell.y -= cellHeight;
            cell.height += cellHeight;
        } else if (toRoom(sheet, parent, owner, cell.width + (downFirst ? 0 : cellWidth), cell.height + (downFirst ? cellHeight : 0), taken, true)) {
            cell.set(sheet.cells.get(owner));
        } else {
            return false;
        }
        setBounds(owner, cell);
        if (owner instanceof CompositeItem) layoutInside((CompositeItem) owner);
        return true;
    }

    /**
     * A library item put in an item made empty is one cell: it fills that item's cell when it is
     * a button, else it lies over that item's image made empty (its frame, even one the code
     * removed since), else, in a library item, in a free cell. In a panel of the root, or in an
     * item spread over the whole root, it keeps its size.
     */
    static void toIcon(CompositeItem holder, CompositeItem item) {
        CompositeItem sheet = sheet(holder);
        ImageItem frame = holder.frame();
        Essentials essentials = holder.essentials;
        // a holder that the code spreads over the whole root (the tap layer) keeps what it holds as it is
        if (sheet == null || essentials.root != null && holder.getWidth() >= essentials.root.getWidth() && holder.getHeight() >= essentials.root.getHeight()) return;
        if (holder.holdsInside()) {
            sheet.cells.put(item, new Rectangle(0, 0, holder.getWidth(), holder.getHeight()));
        } else if (frame != null) {
            sheet.cells.put(item, new Rectangle(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()));
        } else if (sheet != essentials.root) {
            toCell(holder, item);
            return;
        } else {
            return;
        }
        setBounds(item, sheet.cells.get(item));
    }

    /** The stand-in puts an item in its cell (not a move of the code's). */
    private static void setBounds(Actor item, Rectangle cell) {
        placing++;
        try {
            item.setBounds(cell.x, cell.y, cell.width, cell.height);
        } finally {
            placing--;
        }
    }

    /**
     * The code moved or resized an item of a sheet: its cell follows it, and each label of the
     * sheet that it now lies over (but one inside it, or one it covers wholly with its parent as
     * a veil or backdrop) takes the first free cell; a label moved over another item takes one
     * itself.
     */
    static void moved(Actor item) {
        if (placing > 0 || !(item.getParent() instanceof CompositeItem)) return;
        CompositeItem parent = (CompositeItem) item.getParent(), sheet = sheet(parent);
        Rectangle cell = sheet == null ? null : sheet.cells.get(item);
        if (cell == null || cell.x == item.getX() && cell.y == item.getY() && cell.width == item.getWidth() && cell.height == item.getHeight()) return;
        cell.set(item.getX(), item.getY(), item.getWidth(), item.getHeight());
        if (cell.x <= 0 && cell.y <= 0 && cell.x + cell.width >= parent.getWidth() && cell.y + cell.height >= parent.getHeight()) return;
        ArrayList<Rectangle> box = new ArrayList<Rectangle>();
        box.add(inSheet(sheet, item, cell, item.getScaleX(), item.getScaleY()));
        for (Actor other : sheet.cells.keySet().toArray(new Actor[0])) {
            if (other == item || other.getParent() == null || !other.isDescendantOf(sheet) || other.isDescendantOf(item)
                    || item.isDescendantOf(other) || !showsWith(other.getParent(), item)
                    || free(inSheet(sheet, other, sheet.cells.get(other), 1, 1), box)) continue;
            if (other instanceof LabelItem) {
                giveWay(sheet, (LabelItem) other);
            } else if (item instanceof LabelItem) {
                giveWay(sheet, (LabelItem) item);
                return;
            }
        }
    }

    /** A cell of an item, scaled, in the coordinates of its sheet. */
    private static Rectangle inSheet(CompositeItem sheet, Actor item, Rectangle cell, float scaleX, float scaleY) {
        Vector2 corner = inSheet(item.getParent(), sheet, new Vector2(cell.x, cell.y));
        return new Rectangle(corner.x, corner.y, cell.width * scaleX, cell.height * scaleY);
    }

    /** The label takes the first free cell of its sheet (and grows from there as its text needs). */
    private static void giveWay(CompositeItem sheet, LabelItem label) {
        CompositeItem parent = (CompositeItem) label.getParent();
        ArrayList<Rectangle> taken = taken(sheet, parent, true);
        taken.remove(inSheet(sheet, label, sheet.cells.get(label), 1, 1));
        toRoom(sheet, parent, label, cellWidth(parent.essentials), cellHeight(parent.essentials), taken, true);
    }

    /** Puts the item in the first free cell of its sheet (see the top of this file). */
    private static void toCell(CompositeItem parent, Actor item) {
        CompositeItem sheet = sheet(parent);
        float cellWidth = cellWidth(parent.essentials), cellHeight = cellHeight(parent.essentials);
        if (sheet == null) {
            item.setSize(cellWidth, cellHeight);
        } else {
            toRoom(sheet, parent, item, cellWidth, cellHeight, taken(sheet, parent, item instanceof LabelItem), false);
        }
    }

    /**
     * Puts the item in the first free room of that size in its sheet; a library item grows for
     * it, the root only when unbounded (else false when none is free).
     */
    private static boolean toRoom(CompositeItem sheet, CompositeItem parent, Actor item, float width, float height, ArrayList<Rectangle> taken, boolean bounded) {
        Essentials essentials = parent.essentials;
        float cellWidth = cellWidth(essentials), cellHeight = cellHeight(essentials);
        ArrayList<Rectangle> mobs = mobs(sheet);
        boolean label = item instanceof LabelItem;
        int columns = Math.round(sheet.getWidth() / cellWidth) - Math.round(width / cellWidth) + 1;
        boolean up = sheet != essentials.root;
        int firstRow = up ? 0 : (int) Math.ceil((sheet.getHeight() - panelTop(sheet, parent)) / cellHeight - 0.01f);
        Rectangle room = new Rectangle(0, 0, width, height);
        // a label looks over the mob first, leaving the cells beside it to the controls
        for (int pass = label && !mobs.isEmpty() ? 0 : 1, row = firstRow; ; row++) {
            boolean past = up ? row * cellHeight + height > sheet.getHeight() + 0.01f : sheet.getHeight() - row * cellHeight - height < -0.01f;
            if (pass == 0 && past) {
                pass = 1;
                row = firstRow - 1;
                continue;
            }
            if (past && up && sheet.getHeight() + cellHeight > cellHeight * 28 * 0.9f && sheet.getWidth() + cellWidth <= cellWidth * 4 + 0.01f) {
                // as tall as the screen: a column more instead
                sheet.setBounds(sheet.getX() - cellWidth / 2, sheet.getY(), sheet.getWidth() + cellWidth, sheet.getHeight());
                return toRoom(sheet, parent, item, width, height, taken, bounded);
            } else if (past && up) {
                grow(sheet, cellHeight);
            } else if (past && bounded) {
                return false;
            }
            for (int column = 0; column < columns; column++) {
                room.setPosition(column * cellWidth, up ? row * cellHeight : sheet.getHeight() - row * cellHeight - height);
                if (free(room, taken) && (pass == 1 || !free(room, mobs))) {
                    Vector2 origin = inSheet(parent, sheet, new Vector2());
                    sheet.cells.put(item, new Rectangle(room.x - origin.x, room.y - origin.y, width, height));
                    setBounds(item, sheet.cells.get(item));
                    return true;
                }
            }
        }
    }

    /** A point of the actor, in the coordinates of the sheet it lies in (or is). */
    private static Vector2 inSheet(Actor actor, CompositeItem sheet, Vector2 point) {
        return actor == sheet ? point : actor.localToAscendantCoordinates(sheet, point);
    }

    private static boolean free(Rectangle cell, ArrayList<Rectangle> taken) {
        for (Rectangle rectangle : taken) {
            if (rectangle.x < cell.x + cell.width - 0.01f && cell.x < rectangle.x + rectangle.width - 0.01f
                    && rectangle.y < cell.y + cell.height - 0.01f && cell.y < rectangle.y + rectangle.height - 0.01f) return false;
        }
        return true;
    }

    /** The root or the library item the composite lies in: the nearest composite not made empty. */
    private static CompositeItem sheet(CompositeItem composite) {
        Actor actor = composite;
        while (actor instanceof CompositeItem && ((CompositeItem) actor).placeholder) actor = actor.getParent();
        return actor instanceof CompositeItem ? (CompositeItem) actor : null;
    }

    /** The cells taken, in the sheet's coordinates, that a new child of parent must keep clear of. */
    private static ArrayList<Rectangle> taken(CompositeItem sheet, CompositeItem parent, boolean label) {
        ArrayList<Rectangle> taken = new ArrayList<Rectangle>();
        for (Map.Entry<Actor, Rectangle> entry : sheet.cells.entrySet()) {
            Actor item = entry.getKey();
            Rectangle cell = entry.getValue();
            // an item that the code spreads over the whole sheet is a backdrop: it leaves its cell
            if (item.getParent() == null || !item.isDescendantOf(sheet) || !showsWith(parent, item)
                    || item.getWidth() >= sheet.getWidth() && item.getHeight() >= sheet.getHeight()) continue;
            Vector2 corner = inSheet(item.getParent(), sheet, new Vector2(cell.x, cell.y));
            taken.add(new Rectangle(corner.x, corner.y, cell.width, cell.height));
        }
        if (!label) taken.addAll(mobs(sheet));
        return taken;
    }

    /** The library items on the sheet (the mob): labels may lie over them, nothing else. */
    private static ArrayList<Rectangle> mobs(CompositeItem sheet) {
        ArrayList<Rectangle> mobs = new ArrayList<Rectangle>();
        for (Actor child : sheet.getChildren()) {
            if (child instanceof CompositeItem && !((CompositeItem) child).placeholder && child.isVisible()
                    && child.getWidth() < sheet.getWidth() && child.getWidth() > 0) {
                mobs.add(new Rectangle(child.getX(), child.getY(), child.getWidth(), child.getHeight()));
            }
        }
        return mobs;
    }

    /** The lowest edge of the cells taken so far (the sheet's top when none), down to a row's edge. */
    private static float lowestTaken(CompositeItem sheet, CompositeItem parent) {
        float lowest = sheet.getHeight(), cellHeight = cellHeight(parent.essentials);
        for (Rectangle rectangle : taken(sheet, parent, false)) lowest = Math.min(lowest, rectangle.y);
        return sheet.getHeight() - (float) Math.ceil((sheet.getHeight() - lowest) / cellHeight - 0.01f) * cellHeight;
    }

    /** The top of the outermost hidden panel the parent lies in, or the sheet's top. */
    private static float panelTop(CompositeItem sheet, CompositeItem parent) {
        float top = sheet.getHeight();
        for (Actor actor = parent; actor != sheet && actor != null; actor = actor.getParent()) {
            if (!actor.isVisible()) top = inSheet(actor, sheet, new Vector2(0, actor.getHeight())).y;
        }
        return top;
    }

    /** Whether the item can show with a new child of parent: not when both lie in hidden branches below their common ancestor. */
    private static boolean showsWith(Actor parent, Actor item) {
        boolean hiddenHere = false, hiddenThere = false;
        Actor common = parent;
        for (; common != null && !item.isDescendantOf(common); common = common.getParent()) {
            if (!common.isVisible()) hiddenHere = true;
        }
        for (Actor actor = item; actor != common && actor != null; actor = actor.getParent()) {
            if (!actor.isVisible()) hiddenThere = true;
        }
        return !(hiddenHere && hiddenThere);
    }

    /** A library item adds a row at its top and keeps its middle (toRoom adds a column instead once it is nearly as tall as the screen). */
    private static void grow(CompositeItem sheet, float cellHeight) {
        sheet.setBounds(sheet.getX(), sheet.getY() - cellHeight / 2, sheet.getWidth(), sheet.getHeight() + cellHeight);
    }
}
