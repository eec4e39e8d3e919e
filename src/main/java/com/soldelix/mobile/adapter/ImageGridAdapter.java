/*
 * Shows ImageItem paths as square cells in a grid, each cell sized to the width passed in. Rows
 * are recycled through a holder stored in the view tag. Images load through the shared ImageLoader
 * with memory and disk caching.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
	private List<ImageItem> images;
	private Context context;
	private LayoutInflater inflater;
	private ImageGridViewHolder holder;
	private DisplayImageOptions imageOptions;
	/**
	 * Side length in pixels, used for both the width and the height of each cell.
	 */
	private int itemSize;

	public ImageGridAdapter(Context context, List<ImageItem> images,int itemWidth){
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		this.images=images;
		this.context=context;
		this.itemSize=itemWidth;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {	
		// The list given to the constructor must not be null, because size() is called on it
		// directly.
		return images.size();
	}

	@Override
	public Object getItem(int position) {	
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ImageGridViewHolder(this);
			convertView=inflater.inflate(R.layout.ac_my_gridview_item, null);
			holder.imageView=(ImageView) convertView.findViewById(R.id.gridImage);
			convertView.setTag(holder);
		}else{	
			holder =(ImageGridViewHolder) convertView.getTag();
		}		
		// Applied on every bind, so recycled cells get the square size too, not only fresh ones.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
		if(images!=null){
			ImageItem imageItem=images.get(position);
			String imagePath=imageItem.getImagePath();
			// An empty path loads nothing, so the cell keeps whatever picture it showed before.
			if(!StringUtils.isEmpty(imagePath)){
				ImageLoader.getInstance().displayImage(imagePath, holder.imageView, imageOptions);
			}
		}
		return convertView;
	}
}
