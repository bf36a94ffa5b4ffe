/*
 * Lets the user pick images from the device's photo library. onCreate clamps the requested count,
 * wires both adapters to shared lists, shows the album list and starts a background MediaStore
 * query. queryImages groups JPEG and PNG paths by parent folder and puts an all-images entry
 * first; its results replace mFolders and mFolderImages on the UI thread. Tapping an album fills
 * mImages and switches the RecyclerView to a three-column grid. Tapping an image either returns at
 * once in single-pick mode or toggles it in mSelects, and the selection is returned as the list
 * extra with RESULT_OK.
 */
package com.wellatro.ydstore.imageselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.imageselect.core.SDCardStoragePath;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择：先列出相册目录，点击目录后列出其中的图片
 * 选择结果以 "list"（ArrayList<ImageFolderBean>，path 为图片路径）setResult 返回
 */
public class FolderListActivity extends AppCompatActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Intent extra key for the maximum number of images; every launcher below sets it.
     */
    private static final String MaxCount = "max_count";

    private TextView back;
    private TextView title;
    private TextView done;
    private RecyclerView recyclerView;
    private TextView noData;

    /**
     * Always at least 1. A value of 1 means single-pick mode, with no done button.
     */
    private int mMaxCount = 1;
    //目录列表，第一项为全部图片
    private List<ImageFolderBean> mFolders = new ArrayList<>();
    //各目录下的图片
    private Map<String, List<ImageFolderBean>> mFolderImages = new LinkedHashMap<>();
    //当前显示的图片
    private List<ImageFolderBean> mImages = new ArrayList<>();
    //已选图片
    private ArrayList<ImageFolderBean> mSelects = new ArrayList<>();

    /**
     * The adapters hold the same list objects as mFolders and mImages, so those lists are only
     * cleared and refilled, never reassigned, and then the adapter is notified.
     */
    private FolderAdapter mFolderAdapter;
    private ImageAdapter mImageAdapter;
    /**
     * True while one album's grid is showing; it decides what a tap means and what Back does.
     */
    private boolean isShowImages = false;

    /**
     * 选择多张图片
     *
     * @param selects  已选的图片（调用方都传null，不使用）
     * @param maxCount 最多选择张数
     */
    public static void startFolderListActivity(Activity activity, int requestCode, List<ImageFolderBean> selects, int maxCount) {
        // The selects argument is ignored; the picker always starts with nothing chosen.
        Intent intent = new Intent(activity, FolderListActivity.class);
        intent.putExtra(MaxCount, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择一张图片
     */
    public static void startSelectSingleImgActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FolderListActivity.class);
        intent.putExtra(MaxCount, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择一张图片，结果返回给fragment
     */
    public static void startSelectSingleImgActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FolderListActivity.class);
        intent.putExtra(MaxCount, 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        back = (TextView) findViewById(R.id.navigation_bar_back);
        title = (TextView) findViewById(R.id.navigation_bar_title);
        done = (TextView) findViewById(R.id.navigation_bar_right);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noData = (TextView) findViewById(R.id.no_data_layout);

        // A missing, zero or negative count becomes 1: an extra of -3 gives single-pick, while 9
        // allows up to nine images.
        mMaxCount = Math.max(1, getIntent().getIntExtra(MaxCount, 1));

        mFolderAdapter = new FolderAdapter(mFolders);
        mFolderAdapter.setOnRecyclerViewItemClickListener(this);
        mImageAdapter = new ImageAdapter(mImages);
        mImageAdapter.setOnRecyclerViewItemClickListener(this);
        // Albums show first; the list stays empty until the query finishes.
        showFolders();
        updateDone();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done is only visible in multi-pick mode. With an empty selection it shows a
                // toast instead of returning.
                if (mSelects.size() == 0) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                finishWithResult();
            }
        });

        // Started after the adapters exist, because the result callback notifies mFolderAdapter.
        loadImages();
    }

    /**
     * 在子线程查询系统相册
     */
    private void loadImages() {
        // The query runs off the main thread and fills local collections. These are copied into
        // the adapter-backed fields only on the UI thread, so the adapters never see a half-built
        // list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageFolderBean> folders = new ArrayList<>();
                final Map<String, List<ImageFolderBean>> folderImages = queryImages(folders);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the user has already left the screen while the
                        // query ran.
                        if (isFinishing()) {
                            return;
                        }
                        mFolders.clear();
                        mFolders.addAll(folders);
                        mFolderImages.clear();
                        mFolderImages.putAll(folderImages);
                        mFolderAdapter.notifyDataSetChanged();
                        // The empty-state view shows when no JPEG or PNG was found or when the
                        // query failed.
                        noData.setVisibility(mFolders.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills folders as a side effect and returns each folder path's images. Rows come
     * newest-modified first, so each album's thumbnail is its newest image, and albums appear in
     * the order of their newest image. Example: the three newest images in A, then two in B, gives
     * folders All(5), A(3), B(2).
     */
    private Map<String, List<ImageFolderBean>> queryImages(List<ImageFolderBean> folders) {
        Map<String, List<ImageFolderBean>> folderImages = new LinkedHashMap<>();
        List<ImageFolderBean> all = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // A null cursor leaves both results empty, so no all-images entry is added.
            if (cursor == null) {
                return folderImages;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Null paths and images under the app's own image cache folder are skipped.
                if (path == null || path.startsWith(SDCardStoragePath.DEFAULT_IMAGE_CACHE_PATH)) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // A path with no parent directory cannot be grouped, so it is dropped.
                if (parent == null) {
                    continue;
                }
                String folderPath = parent.getAbsolutePath();
                List<ImageFolderBean> images = folderImages.get(folderPath);
                // The first image seen in a folder creates both that folder's list and its album
                // entry.
                if (images == null) {
                    images = new ArrayList<>();
                    folderImages.put(folderPath, images);

                    ImageFolderBean folder = new ImageFolderBean();
                    folder.fileName = parent.getName();
                    folder.path = folderPath;
                    folder.thumbnailsPath = path;
                    folders.add(folder);
                }
                ImageFolderBean image = new ImageFolderBean();
                image.path = path;
                images.add(image);
                // The same bean goes into both the folder's list and the all-images list.
                all.add(image);
            }
        } catch (Exception e) {
            // On any query error, the images read before the failure are still grouped and
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Counts are filled after the loop because the lists were still growing during it. Every
        // folder in folders has a list in the map, so get never returns null here.
        for (ImageFolderBean folder : folders) {
            folder.pisNum = folderImages.get(folder.path).size();
        }
        // The all-images entry is added only when at least one image passed the filters. It goes
        // at index 0 and is stored in the map under its own path, so showImages finds it like any
        // other album.
        if (all.size() > 0) {
            ImageFolderBean allFolder = new ImageFolderBean();
            allFolder.fileName = "所有图片";
            allFolder.path = "";
            allFolder.thumbnailsPath = all.get(0).path;
            allFolder.pisNum = all.size();
            folders.add(0, allFolder);
            folderImages.put(allFolder.path, all);
        }
        return folderImages;
    }

    private void showFolders() {
        isShowImages = false;
        title.setText("选择相册");
        // Replacing both the layout manager and the adapter switches the same RecyclerView between
        // the album list and the image grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mFolderAdapter);
    }

    private void showImages(ImageFolderBean folder) {
        isShowImages = true;
        title.setText(folder.fileName);
        mImages.clear();
        // Looks up the album by its path; a missing entry leaves the grid empty instead of
        // failing.
        List<ImageFolderBean> images = mFolderImages.get(folder.path);
        if (images != null) {
            mImages.addAll(images);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mImageAdapter);
    }

    //多选时显示已选数量
    private void updateDone() {
        // Example: 2 chosen out of 9 shows 完成(2/9). Single-pick hides the button, because a tap
        // there already returns.
        if (mMaxCount > 1) {
            done.setVisibility(View.VISIBLE);
            done.setText("完成(" + mSelects.size() + "/" + mMaxCount + ")");
        } else {
            done.setVisibility(View.GONE);
        }
    }

    private int indexOfSelect(ImageFolderBean image) {
        for (int i = 0; i < mSelects.size(); i++) {
            // Matches by file path; returns -1 when the image is not selected.
            if (mSelects.get(i).path.equals(image.path)) {
                return i;
            }
        }
        return -1;
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The result carries the selected beans, whose path fields hold the image file paths.
        data.putExtra("list", mSelects);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Before an album is opened, position indexes mFolders; inside the grid it indexes
        // mImages.
        if (!isShowImages) {
            showImages(mFolders.get(position));
            return;
        }
        ImageFolderBean image = mImages.get(position);
        // Single-pick replaces any earlier choice and returns immediately.
        if (mMaxCount == 1) {
            mSelects.clear();
            mSelects.add(image);
            finishWithResult();
            return;
        }
        int index = indexOfSelect(image);
        // Multi-pick toggles: a selected image is removed, and a new one is added only while below
        // the limit. With a limit of 3 and 3 chosen, tapping a fourth shows a toast and changes
        // nothing, while tapping a chosen one drops the count to 2.
        if (index >= 0) {
            mSelects.remove(index);
        } else if (mSelects.size() >= mMaxCount) {
            ToastUtils.showToast("最多选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelects.add(image);
        }
        // Only the tapped cell rebinds to refresh its check mark, and then the done counter
        // updates.
        mImageAdapter.notifyItemChanged(position);
        updateDone();
    }

    @Override
    public void onBackPressed() {
        // Back from a grid returns to the album list and keeps the selection. Only from the album
        // list does Back close the picker, with no result set.
        if (isShowImages) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 相册目录
     */
    private static class FolderAdapter extends BaseQuickAdapter<ImageFolderBean> {
        FolderAdapter(List<ImageFolderBean> data) {
            super(R.layout.folder_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ImageFolderBean folder) {
            // Shows the album name, its image count followed by 张, and the cover thumbnail.
            holder.setText(R.id.folder_name, folder.fileName)
                    .setText(R.id.folder_count, folder.pisNum + "张");
            ImageLoaderUtils.displayImage(folder.thumbnailsPath, (ImageView) holder.getView(R.id.folder_thumb));
        }
    }

    /**
     * 目录下的图片
     */
    private class ImageAdapter extends BaseQuickAdapter<ImageFolderBean> {
        ImageAdapter(List<ImageFolderBean> data) {
            super(R.layout.image_select_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ImageFolderBean image) {
            ImageLoaderUtils.displayImage(image.path, (ImageView) holder.getView(R.id.image));
            // The check mark is hidden in single-pick mode. Its state is recomputed from mSelects
            // on every bind, so recycled cells never keep a stale mark.
            holder.setVisible(R.id.image_check, mMaxCount > 1)
                    .setChecked(R.id.image_check, indexOfSelect(image) >= 0);
        }
    }
}
