package com.syderio.slotfriends.entity.list;

import android.database.DataSetObserver;

import org.andengine.entity.IEntity;

/**
 * Mirrors Android's Adapter, but getView returns an AndEngine IEntity. The list views here always
 * pass null as convertView, so each call builds a new entity.
 */
public interface Adapter {
	
	/**
	 * Integer.MIN_VALUE cannot collide with a real position, because positions start at 0.
	 */
	public static final int NO_SELECTION = Integer.MIN_VALUE;
    /**
     * Negative, so it never clashes with a view type in 0 .. getViewTypeCount() - 1.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = -1;
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    int getCount();

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     * data set.
     * @return The data at the specified position.
     */
    Object getItem(int position);

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    long getItemId(int position);

    /**
     * Indicates whether the item ids are stable across changes to the
     * underlying data.
     *
     * @return True if the same id always refers to the same object.
     */
    boolean hasStableIds();

    /**
     * Get an entity that displays the data at the specified position in the data set.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     * we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to.
     * @return An entity corresponding to the data at the specified position.
     */
    IEntity getView(int position, IEntity convertView, IEntity parent);

    /**
     * Get the type of View that will be created by {@link #getView} for the specified item.
     *
     * @param position The position of the item within the adapter's data set whose view type we
     * want.
     * @return An integer representing the type of View. {@link #IGNORE_ITEM_VIEW_TYPE} can also be returned.
     * @see #IGNORE_ITEM_VIEW_TYPE
     */
    int getItemViewType(int position);

    /**
     * Returns the number of types of Views that will be created by
     * {@link #getView}.
     *
     * @return The number of types of Views that will be created by this adapter
     */
    int getViewTypeCount();

    /**
     * @return true if this adapter doesn't contain any data.
     */
    boolean isEmpty();
}
