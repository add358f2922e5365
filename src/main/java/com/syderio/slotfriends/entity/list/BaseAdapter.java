package com.syderio.slotfriends.entity.list;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Common base of the list adapters: keeps the registered observers and tells them when the data
 * changes; subclasses give getCount, getItem, getItemId and getView.
 */
public abstract class BaseAdapter implements ListAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Tells the observers (the list views) to rebuild their entities from the adapter.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable, so observers cannot match old and new rows by id.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row; a subclass with several must override this and
        // getViewTypeCount together.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Depends entirely on the subclass's getCount.
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled; to disable some, override this together with areAllItemsEnabled.
        return true;
    }
}
