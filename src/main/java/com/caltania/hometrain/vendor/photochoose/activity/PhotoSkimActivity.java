/*
 * Previews the images passed in the "images" extra in a swipeable pager, where tapping a page
 * shows or hides the top bar and nothing can be selected.
 */
package com.caltania.hometrain.vendor.photochoose.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltania.hometrain.databinding.ActivityPhotoSkimBinding;
import com.caltania.hometrain.vendor.photochoose.adapter.ImagePagerAdapter;
import com.caltania.hometrain.vendor.photochoose.entry.Image;

import java.util.ArrayList;

public class PhotoSkimActivity extends AppCompatActivity {
    private ActivityPhotoSkimBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoSkimBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViewPager();
    }

    private void initViewPager() {
        // A missing or empty list leaves the pager with no adapter, so only the top bar appears.
        ArrayList<Image> imageList = getIntent().getParcelableArrayListExtra("images");
        if (imageList != null && imageList.size() > 0) {

            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageList);
            binding.vpImage.setAdapter(pagerAdapter);

            // Tapping an image toggles the top bar
            pagerAdapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Image image) {

                    // Any state other than INVISIBLE counts as shown and gets hidden. INVISIBLE,
                    // unlike GONE, keeps the bar's layout space, so the surrounding views do not
                    // move.
                    if (binding.topBar.getVisibility() == View.INVISIBLE) {
                        binding.topBar.setVisibility(View.VISIBLE);
                    } else {
                        binding.topBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Closes the preview with no result; the picker underneath keeps its selection.
     */
    public void onBack(View view) {
        finish();
    }
}
