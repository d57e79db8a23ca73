package com.ixrito.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrito.app.R;

import g.b.h.b.b;

import l.c.z.f.e;
import l.c.z.h.a;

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
        // defStyle is not passed on, so only attrs reach the superclass.
        super(context, attrs);
        TypedArray a= context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircularImageView, 0, 0);
        try
        {
            // Attribute index 0 is read as a resource id. A value of 0 means none, and init then
            // skips it.
            mDefaultImage = a.getResourceId(0,0);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            a.recycle();
        }
        init();
    }
    /**
     * 初始化View
     */
    private void init()
    {

        if (mDefaultImage != 0)
        {
            Drawable drawable = b.e(getContext(),mDefaultImage);
            getHierarchy().v(drawable);
        }
        getHierarchy().r(300);

    }

    /**
     * Builds new params copying only b() and c() from the current ones. It does nothing when m()
     * returns null.
     */
    private void widthoutTransparent(){
        e params = getHierarchy().m();
        if(params != null) {
            e paramsNew = e.a();
            paramsNew.k(params.b(), params.c());
            getHierarchy().y(paramsNew);
        }
    }

    /**
     * Calls o(0) on the existing params in place and sets them again.
     */
    private void withTransparent(){
        e params = getHierarchy().m();
        if(params != null) {
            params.o(0);
            getHierarchy().y(params);
        }
    }

    @Override
    public void setController(a controller) {
        // A null controller leaves the params unchanged.
        if(controller != null) {
            widthoutTransparent();
        }
        super.setController(controller);
    }

    @Override
    public void setImageResource(int resId) {
        // Passing null here skips widthoutTransparent, so withTransparent is the call that takes
        // effect.
        this.setController(null);
        withTransparent();
        Drawable drawable = b.e(getContext(), resId);
        getHierarchy().v(drawable);
    }

}
