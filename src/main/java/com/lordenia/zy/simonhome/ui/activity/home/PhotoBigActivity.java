/*
 * Shows one image full screen: the "item" intent extra gives the path or address, Glide loads it
 * into the image view with a default image as placeholder and on error, and tapping the image
 * closes the activity.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lordenia.zy.simonhome.R;

public class PhotoBigActivity extends AppCompatActivity {

    @Override
    protected  void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_big);
        String path = getIntent().getStringExtra("item");
        ImageView image = (ImageView) findViewById(R.id.iv1);
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(path).placeholder(R.mipmap.img_default))
                .error(R.mipmap.img_default)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
