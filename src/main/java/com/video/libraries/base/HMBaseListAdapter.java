/*
 * A ListView adapter base that holds items in a list, maps positions one to one onto it and uses
 * the position as the item id; subclasses supply getView. addItems and setItems notify observers,
 * while addItem does not.
 */
package com.video.libraries.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView类型Adapter的基类
 * 实现一些公共功能：添加，列举，清除
 *
 */
public abstract class HMBaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();

    public void addItem(T item) {
        items.add(item);
    }

    /**
     * A null list with isClear true empties the adapter and still notifies.
     */
    public void addItems(List<T> list, boolean isClear) {
        if (isClear) {
            items.clear();
        }

        if (list != null) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> list) {
        addItems(list, true);
    }
}
