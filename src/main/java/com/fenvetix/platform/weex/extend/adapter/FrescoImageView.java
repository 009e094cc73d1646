package com.fenvetix.platform.weex.extend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The image view of Weex image components: Fresco loads its src. Fresco must be initialised
 * before one is made.
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    /**
     * The drawee draws the image with its own scale type, so the view's scale type is handed on
     * to it.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        if (hasHierarchy()) {
            getHierarchy().setActualImageScaleType(toFrescoScaleType(scaleType));
        }
    }

    private static ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }
}
