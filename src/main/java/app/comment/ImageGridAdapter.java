/*
 * Abstract RecyclerView adapter base that holds a list of ImageItem, a click listener, an inflater
 * and a locale number format for subclasses to use when binding rows. attach must run before
 * binding, because it is the only place that sets context, inflater and numberFormat. The
 * lifecycle hooks are empty for subclasses to override.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixrito.app.Application;
import com.ixrito.app.net.model.ImageItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import l.h.a.y.animation.SlideInAnimationAdapter;

public abstract class ImageGridAdapter<T extends RecyclerView.ViewHolder> extends SlideInAnimationAdapter<T> {

    public OnImageItemListener listener;
    public List<ImageItem> items = new ArrayList<ImageItem>();
    public LayoutInflater inflater;
    public Context context = null;
    public NumberFormat numberFormat;

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Out-of-range positions return null rather than throwing; with 5 items, position 5 or -1
     * gives null.
     */
    public ImageItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void attach(Context context, OnImageItemListener listener) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        Application myApp = (Application) ((Activity) context).getApplication();
        this.listener = listener;
        this.numberFormat = NumberFormat.getInstance(Locale.getDefault());
        this.inflater = LayoutInflater.from(this.context);
    }

    public void onResume(){

    }

    public void onVisibilityChanged(boolean visibility){

    }
    public void onPause(){

    }

    @Override
    public int getItemCount() {
        // setItems can store null, so a null list counts as 0 rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        // The listener is dropped as well, so attach must run again before clicks can be handled.
        this.listener = null;
        notifyDataSetChanged();
    }

    public void setItems(List<ImageItem> items) {
        // Given null, the old list is emptied before the field becomes null; any other list is
        // stored by reference, and no notify is sent.
        if (items == null && this.items != null) {
            this.items.clear();
        }
        this.items = items;
    }

    public interface OnImageItemListener<T extends RecyclerView.ViewHolder> {
        void onItemClick(ImageItem item, int position, ImageView view, View commentView, T holder, View commentButton);
        void onItemLongClick(ImageItem item, int position, ImageView view);
    }
}
