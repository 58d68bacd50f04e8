/*
 * Shows one folder's images or videos in a three-column grid and turns the selection made through
 * ImageAdapter into a result for the rest of the app. The folder name and options come from the
 * intent, and the grid and adapter are built only after the asynchronous load returns a non-empty
 * folder. Preview sends the selection to PhotoSkimActivity. Done hands the first selected item to
 * confirm, which either opens ClipActivity or posts a ClipPictureEvent or CaptureVideoEvent. Those
 * events reach this activity's own subscribers as well and close it.
 */
package com.caltania.hometrain.vendor.photochoose.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caltania.hometrain.business.chat.model.CaptureVideoEvent;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.databinding.ActivityPhotoPickerBinding;
import com.caltania.hometrain.vendor.imageclip.ClipActivity;
import com.caltania.hometrain.vendor.photochoose.adapter.ImageAdapter;
import com.caltania.hometrain.vendor.photochoose.entry.Folder;
import com.caltania.hometrain.vendor.photochoose.entry.Image;
import com.caltania.hometrain.vendor.photochoose.model.ImageModel;
import com.caltania.hometrain.vendor.photochoose.utils.StringUtils;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.ImageUtils;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPickerActivity extends AppCompatActivity {

    private int mMaxCount;
    private boolean shouldClip;
    private boolean loadVideo;
    private ActivityPhotoPickerBinding binding;


    /**
     * Stays null until the load callback builds it, yet the Preview and Done click handlers read
     * it directly.
     */
    private ImageAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private KProgressHUD pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);


        mMaxCount = getIntent().getIntExtra("maxCount", 1);
        shouldClip = getIntent().getBooleanExtra("shouldClip", false);
        loadVideo = getIntent().getBooleanExtra("loadVideo", false);

        binding = ActivityPhotoPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initListener();
        initImageList();
        // Starting with both buttons disabled means neither click handler can reach mAdapter
        // before it exists and holds a selection.
        setSelectImageCount(0);
    }

    private void initListener() {
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // AlbumPickerActivity checks only that the result has data, not this extra, so
                // cancelling here closes both screens.
                intent.putExtra("finish", "true");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> imageList = new ArrayList<>();
                // The selection is copied into a new ArrayList before being put into the intent.
                imageList.addAll(mAdapter.getSelectImages());
                toPreviewActivity(imageList);
            }
        });

        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> selectImages = mAdapter.getSelectImages();
                // Only the first selected item is confirmed, even when maxCount allows more; with
                // nothing selected, Done does nothing.
                if (selectImages.size() > 0) {
                    confirm(selectImages.get(0));
                }
            }
        });
    }

    private void initImageList() {
        String folderName = getIntent().getStringExtra("folderName");
        // Without a folder name, no title, HUD or grid is set up and the screen stays empty.
        if (StringUtils.isNotEmptyString(folderName)) {
            binding.title.setText(StringUtil.format(folderName));
            if (pd == null) {
                pd = KProgressHUD.create(PhotoPickerActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在加载中...")
                        .show();
            }
            ImageModel.loadAlbumForSDCard(this, loadVideo, folderName, new ImageModel.DataCallback() {
                @Override
                public void onSuccess(ArrayList<Folder> folders) {
                    // Only the first returned folder is shown. A null or empty result just
                    // dismisses the HUD and leaves the grid unset.
                    if (folders != null && folders.size() > 0) {
                        Folder folder = folders.get(0);
                        PhotoPickerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pd.isShowing()) pd.dismiss();
                                // The layout manager and adapter are created here on the UI
                                // thread, so each completed load replaces both.
                                mLayoutManager = new GridLayoutManager(PhotoPickerActivity.this, 3);
                                binding.rvImage.setLayoutManager(mLayoutManager);
                                mAdapter = new ImageAdapter(PhotoPickerActivity.this, mMaxCount);
                                binding.rvImage.setAdapter(mAdapter);
                                ((SimpleItemAnimator) binding.rvImage.getItemAnimator()).setSupportsChangeAnimations(false);
                                mAdapter.refresh(folder.getImages());

                                mAdapter.setOnImageSelectListener(new ImageAdapter.OnImageSelectListener() {
                                    @Override
                                    public void OnImageSelect(Image image, boolean selected, int selectImageCount) {
                                        // The running count reported by the adapter drives the
                                        // enabled state and labels of both buttons.
                                        setSelectImageCount(selectImageCount);
                                    }
                                });
                            }
                        });


                    } else {
                        PhotoPickerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pd.isShowing()) pd.dismiss();
                            }
                        });
                    }

                }
            });


        }
    }

    /**
     * A count of 0 disables both buttons and shows the bare label. Any other count enables them
     * and appends the number, so a count of 3 yields the label followed by "(3)".
     */
    private void setSelectImageCount(int count) {
        if (count == 0) {
            binding.tvPreview.setEnabled(false);
            binding.done.setEnabled(false);
            binding.done.setText("完成");
        } else {
            binding.tvPreview.setEnabled(true);
            binding.done.setEnabled(true);
            // Locale.US keeps the count in ASCII digits whatever the device locale is.
            String doneText = String.format(Locale.US, "完成(%d)", count);
            binding.done.setText(doneText);
        }
    }

    private void toPreviewActivity(ArrayList<Image> imageList) {
        if (imageList != null && !imageList.isEmpty()) {

            Intent intent = new Intent(this, PhotoSkimActivity.class);
            intent.putExtra("images", imageList);
            startActivity(intent);
        }
    }

    private void confirm(Image image) {
        // The clip branch applies only to single-pick with shouldClip. It does not finish here;
        // this activity closes later when a ClipPictureEvent reaches its subscriber.
        if (mMaxCount == 1 && shouldClip) {
            if (image != null) {
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("image", image);
                startActivity(intent);
            }
        } else {
            if (image == null || image.getPath() == null) return;
            // Any MIME type containing "video" takes the metadata branch; everything else is
            // decoded as a picture.
            if (image.getMimeType().contains("video")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(this, image.getUri());
                    // Width and height come back as strings. If either is null or not a number,
                    // Integer.parseInt throws a NumberFormatException, the catch logs it and no
                    // event is posted.
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // Integer division by 1000 truncates, so a time of 12500 becomes "12".
                    String totalTime = String.format(Locale.US, "%s", image.getTime() / 1000L);
                    CaptureVideoEvent event = new CaptureVideoEvent(image.getPath(), totalTime, new CGSize(Integer.parseInt(width), Integer.parseInt(height)));
                    EventBus.getDefault().post(event);
                } catch (RuntimeException e) {
                    LogUtil.m("Cannot retrieve video file" + e);
                } finally {
                    try {
                        // The release call has its own try so a failure there is only logged and
                        // cannot skip the finish below.
                        retriever.release();
                    } catch (Exception e) {
                        LogUtil.m("Cannot release retriever" + e);
                    }
                }

            } else {
                // The posted path points to a new file written by ImageUtils.savePicture from the
                // decoded bitmap scaled with width 1024, not to the original file.
                Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
                bitmap = ImageUtils.scaleImageWithWidth(bitmap, 1024);
                String imgPath = ImageUtils.savePicture(this, bitmap);
                ClipPictureEvent event = new ClipPictureEvent(imgPath);
                EventBus.getDefault().post(event);
            }
            // Reached after either branch, including a failed video read that posted nothing.
            this.finish();
        }
    }

    /**
     * Closes this screen whenever a clip result is posted, which covers the clip branch of confirm
     * that does not finish by itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClipPictureEvent event) {
        this.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptureVideoEvent event) {
        this.finish();

    }

    /**
     * Finishes without setting a result, so AlbumPickerActivity stays open.
     */
    public void onCancel(View view) {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
