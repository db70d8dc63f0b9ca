package com.norrevik.posmobilemanager.model;

/**
 * Chứa thông tin pos kèm cờ <code>selected</code> (select/unselect pos item).
 */
public class SelectablePosInfo extends PosBase {
	private boolean selected = false;

	public SelectablePosInfo() {
	}

	/**
	 * Copies only the name and id. Every other PosBase field keeps its default, and the copy
	 * starts unselected.
	 */
	public SelectablePosInfo(PosBase posBase) {
		setPosName(posBase.getPosName());
		setId(posBase.getId());
		selected = false;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getSelected() {
		return this.selected;
	}
}
