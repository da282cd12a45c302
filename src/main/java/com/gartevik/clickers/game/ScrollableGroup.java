/*
 * Vertical scroll panel built on ScissorGroup: children added through addActor go into an inner
 * content group, and a PanelDragListener is attached to the panel. Each add or clear measures the
 * children's bounding box again to set the content width and contentHeight plus padding. The
 * scroll position is the content's y, where the panel's height means the top; clampScroll keeps it
 * between that and contentHeight + 4.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ScrollableGroup extends ScissorGroup {
    float viewWidth;
    float viewHeight;
    /**
     * Measured content height plus padding, which getMaxScroll reports and which clampScroll uses,
     * with 4 added, as its upper bound.
     */
    float contentHeight;
    public float padding = 0;
    Group content;
    public boolean dragEnabled;

    public ScrollableGroup(float width, float height) {
        viewWidth = width;
        viewHeight = height;

        content = new Group();
        // super.addActor is needed because this class's addActor sends children into content
        // instead.
        super.addActor(content);

        this.addListener(new PanelDragListener(this));
    }

    // touches above the visible area are ignored; x and y are in the group's own coordinates
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // With height 300, a touch at y 320 returns null even if scrolled content lies there.
        if (y > this.getHeight()){
            return null;
        }
        return super.hit(x, y, touchable);
    }

    // keeps the content between the top edge and its full height
    final void clampScroll(){
        // With height 300 and contentHeight 800, a y below 300 becomes 300 and a y above 804
        // becomes 804.
        if (content.getY() < this.getHeight()){
            content.setY(this.getHeight());
        }
        if (content.getY() > contentHeight + 4){
            content.setY(contentHeight + 4);
        }
    }

    @Override
    public void setSize(float width, float height){
        // Goes through setWidth and setHeight only; viewWidth and viewHeight keep their
        // constructor values.
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void addActor(Actor actor) {
        content.addActor(actor);
        // Every add measures all children again, so adding n items makes n passes over the list.
        layoutContent();
    }

    @Override
    public void clear() {
        content.clear();
        layoutContent();
    }

    // measures the bounding box of all children
    private void layoutContent() {
        // With no children all four stay 0, so content width and the measured height are 0.
        float maxX = 0.0f;
        float maxY = 0.0f;
        float minX = 0.0f;
        float minY = 0.0f;

        int i  = 0;
        for (Actor child : content.getChildren()) {
            // The first child seeds min and max, so the box need not include the origin.
            if (i == 0) {
                minX = child.getX();
                minY = child.getY();
                maxX = child.getX() + child.getWidth() * child.getScaleX();
                maxY = child.getY() + child.getHeight() * child.getScaleY();
            }
            if (minX > child.getX())
                minX = child.getX();
            if (minY > child.getY())
                minY = child.getY();

            if (maxX < child.getX() + child.getWidth() * child.getScaleX())
                maxX = child.getX() + child.getWidth() * child.getScaleX();
            if (maxY < child.getY() + child.getHeight() * child.getScaleY())
                maxY = child.getY() + child.getHeight() * child.getScaleY();
            i++;
        }

        content.setWidth(maxX-minX);

        // Children at y 0 with height 50 and at y 60 with height 40, scale 1, give maxY 100 and
        // minY 0, so contentHeight is 100 plus padding; padding is read here, so a change applies
        // at the next add or clear.
        contentHeight = (maxY-minY)+padding;
    }

    public void scrollToTop() {
        // Top means a content y equal to the panel's height, the same lower bound clampScroll
        // uses.
        content.setY(this.getHeight());
    }

    public float getScrollY() {
        return content.getY();
    }

    /**
     * setScrollY, scrollUp and scrollDown do not clamp the value themselves; clampScroll does
     * that.
     */
    public void setScrollY(float value) {
        content.setY(value);
    }

    public float getMaxScroll() {
        return contentHeight;
    }

    public void scrollUp(float amount) {
        content.setY(content.getY() + amount);
    }

    public void scrollDown(float amount) {
        content.setY(content.getY() - amount);
    }
}
