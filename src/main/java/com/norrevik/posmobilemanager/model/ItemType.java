/*
 * Gson model of an item category with a name, a type id and a store id. Identity rests only on the
 * id field: equals and hashCode ignore the name, type id and store id, so two objects with the
 * same id count as the same key in sets and maps. The id has no setter, so it is only set when
 * Gson fills it, and objects whose ids are both null compare equal.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemType implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("item_type_name")
    private String itemTypeName;

    @SerializedName("item_type_id")
    private String itemTypeId;

    @SerializedName("pos_id")
    private int posId;

    public String getItemTypeName() {
		return this.itemTypeName;
    }

	public void setPosId(int posId) {
		this.posId = posId;
	}

    public void setItemTypeName(String itemTypeName) {
    	this.itemTypeName = itemTypeName;
    }

    public String getItemTypeId() {
		return itemTypeId;
    }

    public void setItemTypeId(String itemTypeId) {
    	this.itemTypeId = itemTypeId;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof ItemType) {
			ItemType other = (ItemType)object;
            // Two null ids match, a null id never matches a non-null one, and otherwise the
            // strings are compared with equals.
            if (!(this.id == null && other.id != null) && (this.id == null || this.id.equals(other.id))) {
				result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the id's hash, or 0 when it is null, which keeps hashCode consistent with equals.
        hash += (this.id != null?this.id.hashCode():0);
        return hash;
    }

    @Override
    public String toString() {
        return "com.norrevik.entity.DmItemType[ id=" + this.id + " ]";
    }
}
