/*
 * Binds a list of image folders to gallery rows. Each row shows the folder's first image as a
 * cover, its name, its item count in parentheses and, when any of its images are selected, a badge
 * with that count. getView inflates a row once, caches its views in an ImageFolderViewHolder
 * through setTag, and rebinds recycled rows through bindFolder.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.image.ImageFolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ImageFolderAdapter extends BaseListAdapter<ImageFolder> {

    /**
     * Covers are cached in memory and on disk. RoundedBitmapDisplayer with radius 0 keeps square
     * corners, and resetViewBeforeLoading clears a recycled row's old image before the new one
     * loads.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .resetViewBeforeLoading()
            .build();

    public ImageFolderAdapter(Context context, List<ImageFolder> imageFolders) {
        super(context, imageFolders);
    }

    private void loadCover(ImageFolderViewHolder holder, ImageFolder folder) {
        // The cover is the folder's first item, so an empty folder makes get(0) throw.
        String path = folder.getItems().get(0).getPath();
        ImageLoader.getInstance().displayImage("file://" + path, holder.thumbnail, imageOptions);
    }

    private void bindFolder(ImageFolderViewHolder holder, ImageFolder folder) {
        // A null folder leaves the row's views as the recycled row last had them.
        if (folder != null) {
            loadCover(holder, folder);
            holder.nameView.setText(folder.getName());
            holder.countView.setText("(" + folder.size() + ")");
            bindSelection(holder, folder);
        }
    }

    private void bindSelection(ImageFolderViewHolder holder, ImageFolder folder) {
        if (folder.getSelectionCount() > 0) {
            holder.selectedContainer.setVisibility(View.VISIBLE);
            holder.selectedCountView.setText(String.valueOf(folder.getSelectionCount()));
        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space, so the row layout stays the same
            // either way.
            holder.selectedContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageFolder folder = (ImageFolder) getItem(i);

        ImageFolderViewHolder holder;
        if (view == null) {
            view = getInflater().inflate(R.layout.mutiple_choice_gallery_item, null);
            holder = new ImageFolderViewHolder(this);
            holder.thumbnail = (ImageView) view.findViewById(R.id.multiple_gallery_item_thumbnail);
            holder.nameView = (TextView) view.findViewById(R.id.multiple_gallery_item_name);
            holder.countView = (TextView) view.findViewById(R.id.multiple_gallery_item_count);
            holder.selectedCountView = (TextView) view.findViewById(R.id.multiple_gallery_item_selected);
            holder.selectedContainer = view.findViewById(R.id.mutiple_gallery_item_selected_container);
            view.setTag(holder);
        } else {
            holder = (ImageFolderViewHolder) view.getTag();
        }
        bindFolder(holder, folder);
        return view;
    }
}
