package com.syderio.slotfriends.entity.list;

/**
 * Adds per-item enabled state to Adapter, in the manner of Android's ListAdapter.
 */
public interface ListAdapter extends Adapter {
	
    /**
     * Indicates whether all the items in this adapter are enabled.
     *
     * @return True if all items are enabled, false otherwise.
     * @see #isEnabled(int)
     */
    boolean areAllItemsEnabled();

    /**
     * Returns true if the item at the specified position is enabled.
     *
     * @param position Index of the item
     * @return True if the item is enabled
     * @see #areAllItemsEnabled()
     */
    boolean isEnabled(int position);

}
