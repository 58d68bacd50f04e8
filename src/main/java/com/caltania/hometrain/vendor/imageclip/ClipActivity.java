/*
 * Shows a picture in a clipping view, loaded from either a "path" extra or a parcelable "image"
 * extra, and lets the user cancel or confirm. On confirm, the clipped bitmap is saved through
 * ImageUtils, and the saved path is posted on the default EventBus as a ClipPictureEvent before
 * the screen closes. On cancel, a screen that was opened with a path returns to CameraXActivity
 * and passes the onlyPhoto flag back.
 */
package com.caltania.hometrain.vendor.imageclip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.databinding.ActivityClipBinding;
import com.caltania.hometrain.vendor.camera.CameraXActivity;
import com.caltania.hometrain.vendor.photochoose.entry.Image;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.ImageUtils;
import com.caltania.hometrain.vendor.utils.Utility;

import org.greenrobot.eventbus.EventBus;

public class ClipActivity extends AppCompatActivity {

    private ActivityClipBinding binding;

    private String path;
    private boolean onlyPhoto;
    private Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityClipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Utility.codeForPad(this, new Utility.UtilityInterface() {
            @Override
            public void padCode() {
                int width = getResources().getDisplayMetrics().widthPixels;
                // The padding centres a 400 dp clip area across the width. For example, on a 1600
                // px screen where DpToPx gives 800 px, 1600 - 800 = 800 leaves 400 px on each
                // side.
                int temp = width - DpAndPx.DpToPx(ClipActivity.this, 400.0F);
                binding.imageView.setHorizontalPadding(temp / 2);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
            onlyPhoto = intent.getBooleanExtra("onlyPhoto", false);
            if (path != null) {
                binding.imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            image = intent.getParcelableExtra("image");
            // If both extras are set, the image extra is decoded second, so its bitmap replaces
            // the one from the path.
            if (image != null && image.getPath() != null) {
                binding.imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
            }
        }
    }

    public void onCancel(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a screen started with a path reopens the camera. One started with just an
                // image extra simply closes.
                if (path != null) {
                    Intent intent = new Intent(ClipActivity.this, CameraXActivity.class);
                    intent.putExtra("onlyPhoto", onlyPhoto);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    public void onDone(View view) {
        Bitmap clip = binding.imageView.clip();
        String savePath = ImageUtils.savePicture(this, clip);
        EventBus.getDefault().post(new ClipPictureEvent(savePath));
        finish();
    }
}
