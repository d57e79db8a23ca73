/*
 * Fresco SimpleDraweeView that takes an optional placeholder drawable from its XML attributes,
 * fades loaded images in over 300 ms, and changes its circular border depending on where the image
 * comes from. A non-null controller, used for loaded images, gets new circle params that keep only
 * the border colour and width. A local resource passed to setImageResource is shown as the
 * placeholder with a zero border width.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrito.app.R;

import android.support.v4.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

public class CircularImageView extends SimpleDraweeView
{

  
    /**
     * 默认图片
     */
    private int mDefaultImage;
    public CircularImageView(Context context)
    {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        TypedArray a= context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircularImageView, 0, 0);
        try
        {
            // Index 0 of the styleable; it yields 0 when the attribute is absent, which init
            // treats as having no placeholder.
            mDefaultImage = a.getResourceId(0,0);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            a.recycle();
        }
        // Must run after the attribute is read, because init relies on mDefaultImage.
        init();
    }
    /**
     * 初始化View
     */
    private void init()
    {

        if (mDefaultImage != 0)
        {
            Drawable drawable = ContextCompat.getDrawable(getContext(),mDefaultImage);
            getHierarchy().setPlaceholderImage(drawable);
        }
        getHierarchy().setFadeDuration(300);

    }

    /**
     * Builds new params copying only the border colour and width from the current ones. It does nothing when getRoundingParams()
     * returns null.
     */
    private void widthoutTransparent(){
        RoundingParams params = getHierarchy().getRoundingParams();
        if(params != null) {
            RoundingParams paramsNew = RoundingParams.asCircle();
            paramsNew.setBorder(params.getBorderColor(), params.getBorderWidth());
            getHierarchy().setRoundingParams(paramsNew);
        }
    }

    /**
     * Calls setBorderWidth(0) on the existing params in place and sets them again.
     */
    private void withTransparent(){
        RoundingParams params = getHierarchy().getRoundingParams();
        if(params != null) {
            params.setBorderWidth(0);
            getHierarchy().setRoundingParams(params);
        }
    }

    @Override
    public void setController(DraweeController controller) {
        // A null controller skips the rebuild, so the setController(null) call in setImageResource
        // keeps the zero border that withTransparent sets.
        if(controller != null) {
            widthoutTransparent();
        }
        super.setController(controller);
    }

    @Override
    public void setImageResource(int resId) {
        // Drops any controller so that no loaded image covers the resource, which is shown as the
        // placeholder instead of through the superclass.
        this.setController(null);
        withTransparent();
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        getHierarchy().setPlaceholderImage(drawable);
    }

}
