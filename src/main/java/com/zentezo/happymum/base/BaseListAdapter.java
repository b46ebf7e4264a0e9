/*
 * A generic BaseAdapter that keeps its rows in a list the adapter owns and creates the
 * LayoutInflater that subclasses use in getView. addItems appends and clear empties the list;
 * neither calls notifyDataSetChanged itself.
 */
package com.zentezo.happymum.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;

	protected List<T> items;

	protected Context context;

	protected int headerCount;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<T>();
		initInflater();
	}

	private void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public T getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Returns the adapter's own list, so changes made through it change the rows directly.
	 */
	public List<T> getItems() {
		return items;
	}

	public void addItems(List<T> items) {
		this.items.addAll(items);
	}

	public void clear() {
		this.items.clear();
	}

	@Override
	public int getCount() {
		// With 3 items and headerCount 1 this reports 4 rows; headerCount stays 0 unless a
		// subclass sets it.
		return items == null ? 0 : items.size() + headerCount;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
