/*
 * Inflates ui_load_imageview into this LinearLayout. When XML attributes are present, it resizes
 * the layout's image view to the imageWidth and imageHeight attributes, each defaulting to the
 * dimen_64 resource. Reading the attributes and inflating both happen in readAttributes, which the
 * constructor calls.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenvetix.ui.R;

public class LoadImageView extends LinearLayout {
    private float imageWidth;
    private float imageHeight;
    private ImageView imageView;
    private ProgressBar progressBar;

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadImageView);
            try{
                float defaultSize = context.getResources().getDimension(R.dimen.dimen_64);
                imageWidth = typedArray.getDimension(R.styleable.LoadImageView_imageWidth, defaultSize);
                imageHeight = typedArray.getDimension(R.styleable.LoadImageView_imageHeight, defaultSize);
            }finally {
                typedArray.recycle();
            }
        }
        // Inflation runs even with a null attribute set; in that case the image keeps the sizes
        // from the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.ui_load_imageview, this, true);
        imageView = (ImageView) findViewById(R.id.ui_id_imageView);
        progressBar = (ProgressBar) findViewById(R.id.ui_id_progressBar);
        if (attrs != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The (int) casts truncate, e.g. 64.8 px becomes 64.
            params.width = (int) imageWidth;
            params.height = (int) imageHeight;
            imageView.setLayoutParams(params);
        }
    }
}
