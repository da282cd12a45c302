/*
 * A tree of named nodes for moving a selection: each node keeps four slot names that point to
 * other nodes, an optional CompositeItem, its children and parent, and a link to the child on the
 * current path. Each node registers itself with a SelectionHighlight when it is built. getItem and
 * findVisibleNode walk down the tree: first the node's own item, then its linked child, then its
 * first child. relink and propagateUp set the ancestors' links to point back down, so walks from
 * the root end at the chosen node.
 */
package com.gartevik.clickers.selection;

import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.util.ArrayList;

public class ItemNode {

	public static int SLOT_FIRST	= 0;
	public static int SLOT_SECOND	= 1;
	public static int SLOT_THIRD	= 2;
	public static int SLOT_FOURTH	= 3;

	/**
	 * Slots hold node names, not references. An empty string means the slot is unset.
	 */
	private String[] slots = {"", "", "", ""};
	private CompositeItem item;
	public String name;
	private boolean enabled;

	private ArrayList<ItemNode> children;
	private ItemNode linkedNode;
	private boolean skipLink;
	private ItemNode parent;

	public ItemNode(String name, SelectionHighlight groupControl) {
		this.name = name;
		this.enabled = true;
		children = new ArrayList<ItemNode>();

		groupControl.registerGroup(this);
	}

	/**
	 * Only each argument's name is read, so every argument must be non-null.
	 */
	public void setSlots(ItemNode s1, ItemNode s2, ItemNode s3, ItemNode s4) {
		slots[SLOT_FIRST]	= s1.name;
		slots[SLOT_SECOND]	= s2.name;
		slots[SLOT_THIRD]	= s3.name;
		slots[SLOT_FOURTH]	= s4.name;
	}

	public void setSlot(int slot, ItemNode item) {
		slots[slot] = item.name;
	}

	public String getSlot(int slot) {
		// a node that only carries an item (GameStage's chest and rune icons) moves as its group does
		if (slots[slot].isEmpty() && parent != null) return parent.getSlot(slot);
		return slots[slot];
	}

	public void addChild(ItemNode child) {
		children.add(child);
		child.parent = this;
	}

	public void setItem(CompositeItem item) {
		this.item = item;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setLinkedNode(ItemNode linkedNode) {
		this.linkedNode = linkedNode;
	}

	/**
	 * Clears this node's own link and points every ancestor down to it, so lookups from the root
	 * reach it.
	 */
	public void relink() {
		setLinkedNode(null);
		if(parent != null) {
			parent.setLinkedNode(this);
			parent.propagateUp();
		}
	}

	/**
	 * Points every ancestor's link at the child on the path up from this node, as far as the root.
	 * Unlike relink, it leaves this node's own link as it is.
	 */
	public void propagateUp() {
		if(parent != null) {
			parent.setLinkedNode(this);
			parent.propagateUp();
		}
	}

	/**
	 * Recurses until it finds an item. A node with no item, no link and no children throws from
	 * children.get(0).
	 */
	public CompositeItem getItem() {
		if(item != null) {
			return item;
		} else if(linkedNode != null) {
			return linkedNode.getItem();
		} else {
			return children.get(0).getItem();
		}
	}

	/**
	 * Returns the node itself, not its item. When skipLink is true, the link is ignored and the
	 * first child is followed instead.
	 */
	public ItemNode findVisibleNode() {
		if(item == null) {
			if(linkedNode == null || skipLink) {
				if(children.get(0).isLeaf()) {
					return children.get(0);
				} else {
					return children.get(0).findVisibleNode();
				}
			} else {
				if(linkedNode.isLeaf()) {
					return linkedNode;
				} else {
					return linkedNode.findVisibleNode();
				}
			}
		} else {
			return this;
		}
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	/**
	 * The link is cleared too, because it may point at a child that was just removed.
	 */
	public void clearChildren() {
		children.clear();
		linkedNode = null;
	}
}
