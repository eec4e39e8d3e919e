package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.soldelix.mobile.receiver.ItemClickListener;

/**
 * Shows items as a grid inside a list. Each list row is a horizontal LinearLayout holding
 * `columns` cells. Subclasses count and build cells by item index, not by row position.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

    private ItemClickListener clickListener;

    private Context context;

    private int columns;
    /**
     * -1 means no row background; createRow only applies positive resource ids.
     */
    private int itemBackground = -1;

    /**
     * Creates a new adapter with one item per row.
     */
    public ListAsGridBaseAdapter(Context context) {
        this.context = context;
        columns = 1;
    }

    /**
     * `position` here is an item index, not a row index. Clicks are dropped while no listener is
     * set.
     */
    final void dispatchItemClick(View view, int position) {
        if (clickListener != null) {
            clickListener.onItemClick(view, position, getItemId(position));
        }
    }

    public final int getColumns() {
        return columns;
    }

    /**
     * Returns a view that displays the data at the specified position in the listView. You can either create a View
     * manually or inflate it from an XML layout file. See getView(int, View, ViewGroup) from Adapter for more
     * information about this.
     *
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of
     *            an appropriate type before using. If it is not possible to convert this view to display the correct
     *            data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    /**
     * Sets the {@see ItemClickListener} to respond to clicks on the items in this grid.
     */
    public final void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public abstract int getItemCount();

    /**
     * Sets how many columns per row this adapter displays.
     */
    public final void setColumns(int columns) {
        // Columns must be at least 1, because getCount and getView divide by it.
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Number of rows, rounded up. For example, 7 items in 3 columns gives 3 rows, and 0 items
        // gives 0 rows.
        return (int) Math.ceil(1.0F * getItemCount() / getColumns());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used only for the last row, and only when there is more than one column and
        // the item count is not a multiple of the column count. For example, 5 items in 2 columns
        // gives types 0, 0, 1.
        return getColumns() == 1 || getItemCount() % getColumns() == 0 || position != getCount() - 1 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view;
        // This is the width of one cell. It stays 0 when there is neither a parent nor an old row
        // to measure.
        int itemWidth = 0;

        if (parent != null) {
            itemWidth = parent.getWidth() / columns;
        } else if (convertView != null) {
            itemWidth = convertView.getWidth() / columns;
        }

        if (convertView == null) {
            view = createRow(position, parent, itemWidth);
        } else {
            view = (LinearLayout) convertView;
            bindRow(position, parent, view, itemWidth);
        }
        return view;
    }

    private LinearLayout createRow(int position, ViewGroup parent, int width) {
        LinearLayout view = new LinearLayout(context);
        if (itemBackground > 0) {
            view.setBackgroundResource(itemBackground);
        }
        // Each cell gives up an equal share of the row padding. For example, 100 - (20 + 20) / 3 =
        // 87 px, using integer division.
        width -= (view.getPaddingLeft() + view.getPaddingRight()) / columns;
        view.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < columns; i++) {
            View convertView;
            // For example, row 2 with 3 columns holds items 6, 7 and 8.
            final int index = position * columns + i;
            if (index < getItemCount()) {
                convertView = getItemView(index, null, parent);
                convertView.setVisibility(View.VISIBLE);
                getItemView(index, convertView, parent).setOnClickListener(new GridClickListener(this, index));
            } else {
                // Invisible filler cells still take up width, so a partial last row keeps the same
                // cell size as full rows.
                convertView = new View(context);
                convertView.setVisibility(View.INVISIBLE);
                // no more items available.
            }

            view.addView(convertView);
            // addView has already given the child default LinearLayout params if it had none, so
            // `params` is non-null.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = width;
            convertView.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Can re-use view created by 'createRow'
     */
    private void bindRow(int position, ViewGroup parent, LinearLayout view, int width) {
        width -= (view.getPaddingLeft() + view.getPaddingRight()) / columns;
        for (int i = 0; i < columns; i++) {
            int index = position * columns + i;
            View convertView = view.getChildAt(i);
            // A reused row may have fewer children than `columns`, for example after setColumns
            // raised the count. The missing cells are appended here.
            if (convertView == null) {
                convertView = new View(context);
                view.addView(convertView);
            }

            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = width;
            convertView.setLayoutParams(params);

            if (index < getItemCount()) {
                convertView.setVisibility(View.VISIBLE);
                // The cell already in the row is passed as convertView. If a different view is
                // returned, it replaces that cell in the row.
                View itemView = getItemView(index, convertView, parent);
                if (itemView != convertView) {
                    view.removeViewAt(i);
                    view.addView(itemView, i, params);
                }
                itemView.setOnClickListener(new GridClickListener(this, index));
                itemView.equals(convertView);
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Rows are split into two view types only when there is more than one column.
        return getColumns() == 1 ? 1 : 2;
    }
}
