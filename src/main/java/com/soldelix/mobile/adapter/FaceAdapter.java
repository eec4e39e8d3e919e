/*
 * Backs one page of an emoticon grid. It collects drawable ids from the map that
 * BaseActivity.getFaceMap returns and shows one slice of them, with a delete icon in the final
 * cell. Each page has PAGE_SIZE face cells plus that icon, and the page number passed in chooses
 * which slice of the id list the cells show.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.message.MsgAddActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private int page = 0;

    private List<Integer> faceResIds = new ArrayList<Integer>();

    private Map<String, Integer> faceMap;

    public FaceAdapter(Context context, int page) {
        super();

        this.inflater = LayoutInflater.from(context);
        this.page = page;

        faceMap = BaseActivity.getFaceMap();

        loadFaces();
    }

    /**
     * Copies the map's values in the map's own iteration order, so the order of faces on every
     * page follows that order.
     */
    private void loadFaces() {
        for (Map.Entry<String, Integer> faceEntry : faceMap.entrySet()) {
            faceResIds.add(faceEntry.getValue());
        }
    }

    @Override
    public int getCount() {
        // One extra cell beyond PAGE_SIZE holds the delete icon.
        return MsgAddActivity.PAGE_SIZE + 1;
    }

    @Override
    public Object getItem(int position) {
        return faceResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceHolder fHolder;
        if (convertView == null) {
            fHolder = new FaceHolder();
            convertView = inflater.inflate(R.layout.ac_msg_face_item, null, false);
            fHolder.faceView = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(fHolder);
        } else {
            fHolder = (FaceHolder) convertView.getTag();
        }

        // 判断是否是删除图标
        if (position == MsgAddActivity.PAGE_SIZE) {
            fHolder.faceView.setImageResource(R.drawable.emotion_del_selector);
            fHolder.faceView.setBackgroundDrawable(null);
        } else {
            // Maps the cell to an index in the whole id list; for example, page 2 with a page size
            // of 20 and position 5 gives 20 * 2 + 5 = 45.
            int newPosition = MsgAddActivity.PAGE_SIZE * page + position;
            if (newPosition < 107) {
                fHolder.faceView.setImageResource(faceResIds.get(newPosition));
            } else {
                // Indices from 107 upward show an empty cell instead of a face.
                fHolder.faceView.setImageDrawable(null);
            }
        }
        return convertView;
    }

}
