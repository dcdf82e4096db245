/*
 * Spinner adapter base that implements the data-set observer plumbing itself with a
 * DataSetObservable, rather than inheriting it. addItems and setItems notify registered observers;
 * addItem does not. Ids equal positions and there is one view type; subclasses supply the views
 * and onItemSelected.
 */
package com.video.libraries.base;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基类
 * 实现一些公共功能：添加，列举，清除
 *
 */
public abstract class HMBaseSpinnerAdapter<T> implements SpinnerAdapter {
    protected List<T> items = new ArrayList<>();
    private DataSetObservable observable = new DataSetObservable();

    public HMBaseSpinnerAdapter(Activity activity) {
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(List<T> list, boolean clear) {
        // A null list with clear true empties the adapter and still notifies.
        if (clear) {
            items.clear();
        }

        if (list != null) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Public so a caller that used addItem can notify observers afterwards.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public abstract T onItemSelected(int position);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void setItems(List<T> list) {
        addItems(list, true);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
