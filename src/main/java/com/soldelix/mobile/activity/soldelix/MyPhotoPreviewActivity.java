/*
 * Full-screen pager that previews the images held in the static selectedImages list, with its
 * header and buttons shaped by the preview type string passed in the intent. The static lists must
 * be filled through setSelectedImages and setSelectedPaths before onCreate runs, because initViews
 * hands selectedImages to the adapter. In type "1" the right button removes the current image from
 * both lists and writes them to cache; in type "4" it deletes the image file first. The left
 * button and Back both cache the list and finish, and onDestroy empties the shared image list.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.FileSizeUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.core.widget.ExtendedViewPager;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.PicPreviewSDAdapter;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoPreviewActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {

    protected ExtendedViewPager pager;
    /**
     * Static and shared by every instance; onDestroy clears it, so its contents last only while a
     * preview screen is alive.
     */
    protected static List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * The type "1" delete removes the same index from this list as from selectedImages, but only
     * when this list is long enough to hold that index.
     */
    private static ArrayList<String> selectedPaths = new ArrayList<>();
    private PicPreviewSDAdapter adapter;
    /**
     * Index of the page last reported by onPageSelected; both delete branches act on this index.
     */
    private int currentPosition;
    /**
     * Set by any successful delete and read by saveAndFinish to choose the activity result.
     */
    private boolean deleted;
    public static final String INTENT_PHOTO_EXTRA = "intent_photo";
    /**
     * Replaced in onCreate by the INTENT_PHOTO_EXTRA string; only "1" and "4" make the right-hand
     * text button delete, and "5" shows the more-options button.
     */
    private String previewType = "0";//默认

    public static final String POSITION_EXTRA = "position";
    ChooseAvatarPopupWindow popupMenu;

    // 自定义PopupWindow Button的监听
    private View.OnClickListener popupClickListener = new PhotoOptionClickListener(this);

    /**
     * Copies the input into the file in 1024-byte chunks until read returns -1, then closes the
     * file stream and the input stream.
     */
    public static void copyStream(InputStream input, File output) throws IOException {
        FileOutputStream stream = new FileOutputStream(output);
        byte[] buff = new byte[1024];
        int len = 0;
        while ((len = input.read(buff)) != -1) {
            stream.write(buff, 0, len);
        }
        stream.close();
        input.close();
    }

    /**
     * Replaces the contents of the existing static list rather than the list object, so any
     * reference already taken keeps seeing the new paths.
     */
    public static synchronized void setSelectedPaths(ArrayList<String> selectedImages1) {
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        selectedPaths.addAll(selectedImages1);
    }

    /**
     * Clears and refills the shared list in place; addAll copies the element references, so later
     * changes to the passed list do not reach the preview.
     */
    public static synchronized void setSelectedImages(List<ImageItem> selectedImages1) {
        if (selectedImages != null) {
            selectedImages.clear();
        }
        selectedImages.addAll(selectedImages1);
    }

    /**
     * Returns the live shared list rather than a copy, so callers see deletions made on this
     * screen.
     */
    public static synchronized List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    Handler handler = new ImageSaveHandler(this);

    /**
     * Caches the current image list under "CACHE_TOPIC_PHOTO", then finishes with result 1 if any
     * image was deleted on this screen and 10 otherwise.
     */
    private void saveAndFinish() {
        CacheFiles.writeObject(selectedImages, "CACHE_TOPIC_PHOTO");
        if (deleted) {
            this.setResult(1);
        } else {
            this.setResult(10);
        }
        finish();
    }

    public void initViews() {
        setTitle("图片浏览");
        layout_head.setVisibility(View.GONE);
        setRight1Visibility(View.VISIBLE);

        // Starting page from POSITION_EXTRA, default 0; the counters show it one-based, so
        // position 2 with 5 images reads "(3/5) 删除" in type "1".
        int position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        btn_right1.setTextColor(getResources().getColor(R.color.white));
        btn_right1.setText("删除");
        // Type "1" shows a counter on the delete button, "2" a bare counter, "3" hides the header,
        // and "4" and "5" set titles; in "4" the delete button is hidden but its click handler
        // still exists.
        if (StringUtils.isEqual(previewType, "1")) {
            setHeadVisibility(View.VISIBLE);
            setRight1Text("(" + (position + 1) + "/" + selectedImages.size() + ") 删除");
        } else if (StringUtils.isEqual(previewType, "2")) {
            setRight1Text((position + 1) + "/" + selectedImages.size());
        } else if (StringUtils.isEqual(previewType, "3")) {
            setHeadVisibility(View.GONE);
        } else if (StringUtils.isEqual(previewType, "4")) {
            setTitle("代缴违章回执单");
            setHeadVisibility(View.VISIBLE);
            setRight1Visibility(View.GONE);
            setRightVisibility(View.GONE);

        } else if (StringUtils.isEqual(previewType, "5")) {
            setTitle("行驶证图片");
            setHeadVisibility(View.VISIBLE);
            setRight1Visibility(View.GONE);
            setRightVisibility(View.VISIBLE);
            btn_right.setBackgroundResource(R.drawable.btn_right_more);
        }

        btn_right1.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        pager = (ExtendedViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        adapter = new PicPreviewSDAdapter(mContext);
        adapter.setImageType(previewType);
        adapter.setImages(selectedImages);
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current one built, so neighbouring images are ready
        // when swiping.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(position);
        adapter.notifyDataSetChanged();

        // The popup's two buttons are relabelled to save and delete; their clicks go to
        // popupClickListener.
        popupMenu = new ChooseAvatarPopupWindow(this, popupClickListener);

        popupMenu.getCamButton().setText("保存图片");
        popupMenu.getAlbumButton().setText("删除");
    }

    @Override
    public void onClick(View v) {
        // Copied from currentPosition before any removal, so the wrap check below compares the
        // deleted index with the old size.
        int position = currentPosition;
        switch (v.getId()) {
            case R.id.btn_right:
                popupMenu.showAtLocation(pager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_right1:
                if (StringUtils.isEqual(previewType, "1")) {
                    deleted = true;
                    // Deleting the only image empties the list, caches it, sets result 1 and
                    // closes the screen rather than redrawing an empty pager.
                    if (selectedImages.size() == 1) {
                        selectedImages.remove(currentPosition);
                        //数据改变写入缓存
                        CacheFiles.writeObject(selectedImages, "CACHE_TOPIC_PHOTO");
                        // The path list may be empty; only then is its removal and cache write
                        // skipped.
                        if (selectedPaths.size() > 0) {
                            selectedPaths.remove(currentPosition);
                            CacheFiles.writeObject(selectedPaths, "CACHE_TOPIC_MSELECTPATH");
                        }
                        this.setResult(1);
                        finish();
                        TU.show(mContext, "相册里面没图片");
                        return;
                    }
                    // Size is taken before removal; e.g. with 4 images, deleting index 3 jumps to
                    // page 0 and shows "(1/3) 删除", while deleting index 1 stays on index 1, now
                    // the former third image, and shows "(2/3) 删除".
                    int size = selectedImages.size();
                    selectedImages.remove(currentPosition);
                    // The bounds check lets the path list be shorter than the image list without
                    // throwing.
                    if (selectedPaths.size() > 0 && currentPosition < selectedPaths.size()) {
                        selectedPaths.remove(currentPosition);
                        //数据改变写入缓存
                        CacheFiles.writeObject(selectedPaths, "CACHE_TOPIC_MSELECTPATH");
                    }
                    adapter.setImages(selectedImages);
                    if (position == (size - 1)) {
                        pager.setCurrentItem(0);
                        setRight1Text("(1/" + selectedImages.size() + ") 删除");
                    } else {
                        pager.setCurrentItem(position);
                        setRight1Text("(" + (position + 1) + "/" + selectedImages.size() + ") 删除");
                    }
                    adapter.notifyDataSetChanged();
                    TU.show(mContext, "删除成功");
                } else if (StringUtils.isEqual(previewType, "4")) {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        // The file is deleted first, and the lists change only when the delete
                        // reports success; selectedPaths is not touched in this type.
                        if (FileSizeUtils.deleteFile(selectedImages.get(position).getImagePath())) {
                            deleted = true;
                            // With one image left the screen closes with result 2, without
                            // removing the entry from the list or redrawing.
                            if (selectedImages.size() == 1) {
                                this.setResult(2);
                                finish();
                                TU.show(mContext, "相册里面没图片");
                                return;
                            }
                            int size = selectedImages.size();
                            selectedImages.remove(currentPosition);
                            adapter.setImages(selectedImages);
                            if (position == (size - 1)) {
                                pager.setCurrentItem(0);
                                setRight1Text("(1/" + selectedImages.size() + ") 删除");
                            } else {
                                pager.setCurrentItem(position);
                                setRight1Text("(" + (position + 1) + "/" + selectedImages.size() + ") 删除");
                            }
                            adapter.notifyDataSetChanged();
                            TU.show(mContext, "删除成功");
                        } else {
                            TU.show(mContext, "删除失败");
                        }
                    }
                }
                break;
            case R.id.btn_left:
                saveAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_preview_photos);

        // Must be read before initViews, which branches on previewType for the header and the
        // adapter's image type.
        previewType = this.getIntent().getStringExtra(INTENT_PHOTO_EXTRA);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static list so a later preview starts from whatever is set next.
        if (selectedImages != null) {
            selectedImages.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back caches and finishes, and the key is still passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only types "1" and "2" show a counter; currentPosition is updated for every type.
        if (StringUtils.isEqual(previewType, "1")) {
            setRight1Text("(" + (position + 1) + "/" + selectedImages.size() + ") 删除");
        } else if (StringUtils.isEqual(previewType, "2")) {
            setRight1Text((position + 1) + "/" + selectedImages.size());
        }
        currentPosition = position;
    }

}
