/*
 * Shows one image from the "url" extra, loaded through the shared Volley image loader. The URL's
 * "/small/" segment is replaced with "/original/" before the request, and dummy_cards is shown
 * both while loading and on error.
 */
package com.seltemex.android.rnr.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.VolleyAppController;

public class ZoomAbleImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_zoom_able_image);
        String imageURL = getIntent().getStringExtra("url");
        ImageView imageView = (ImageView) findViewById(R.id.image);
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        imageLoader.get(imageURL.replace("/small/", "/original/"), ImageLoader.getImageListener(imageView, R.drawable.dummy_cards, R.drawable.dummy_cards));
    }
}
