/*
 * Holds a list and a LayoutInflater built from the given context for adapters whose rows show
 * items of one type. Subclasses supply getView and reach the list, inflater and context through
 * the getters. setItems replaces the list and calls notifyDataSetChanged so an attached list view
 * redraws.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private LayoutInflater inflater;
	protected Context context;

	public BaseListAdapter(Context context, List<T> items) {
		this.context=context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

    public Context getContext(){
        return context;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list gives null instead of throwing.
		return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return -1L;
	}

}
