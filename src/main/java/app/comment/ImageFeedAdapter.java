/*
 * Binds ImageItem entries from the inherited items list to card_row cards in a RecyclerView, on
 * top of ImageGridAdapter, which holds the inflater, listener, number format and context used
 * here. Each bind stores the item and position in its ImageCardHolder and re-wires clicks so that
 * only the card and the preview image forward taps to the adapter's listener. It then fills title,
 * counts, time, avatar, tags and footer visibility according to AppSettings, sizes the preview
 * from the thumbnail's aspect ratio, and loads a still or animated image through ImageLoader with
 * a colour placeholder. Compact mode, once enabled, hides the title, counts, time and footer views
 * on later binds.
 */
package app.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrito.app.R;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.UploadItem;
import com.ixrito.app.view.CircularImageView;
import com.ixrito.app.view.PreviewImageView;

import java.sql.Timestamp;
import java.util.List;

import app.remoteconfig.AppRemoteConfig;
import app.config.AppSettings;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;

public class ImageFeedAdapter extends ImageGridAdapter<RecyclerView.ViewHolder> {

    /**
     * Only ever switched from false to true, by enableCompactMode; views it hides, such as lolText
     * and timeText, are not made visible again by later binds.
     */
    public boolean compactMode = false;

    public void enableCompactMode() {
        this.compactMode = true;
    }


    /**
     * Non-static inner class so its click listeners can reach the adapter's current listener
     * through ImageFeedAdapter.this. item and position are rewritten on every bind, and the
     * listeners read them when the click happens, so a recycled holder reports the item it
     * currently shows.
     */
    public class ImageCardHolder extends RecyclerView.ViewHolder {

        public View cardView;
        public PreviewImageView imagePreview;
        public TextView descText;
        public TextView titleText;
        public TextView timeText;
        public TextView lolText;
        public TextView lolDescText;
        public CircularImageView profileImage;
        public TextView categoryTitle;
        public TextView tagsText;
        /**
         * Created on the first bind whose item has a colour, then reused and recoloured for later
         * items.
         */
        public ColorDrawable placeholderDrawable;

        public View bottomLine;
        public View imageLayoutLine;
        public View bottomLayout;

        public View playIcon;
        public View itemView;
        public TextView viewedText;

        public ImageItem item;
        public int position;

        public ImageCardHolder(View v) {
            super(v);

            itemView = v;

            playIcon = v.findViewById(R.id.imageplay);
            cardView = v.findViewById(R.id.card_view);
            viewedText = (TextView) v.findViewById(R.id.text_viewed);
            lolText = (TextView) v.findViewById(R.id.text_loled);
            lolDescText = (TextView) v.findViewById(R.id.text_loled_desc);
            titleText = (TextView) v.findViewById(R.id.text);
            descText = (TextView) v.findViewById(R.id.textdesc);
            bottomLine = v.findViewById(R.id.text_bottom_line);
            imageLayoutLine = v.findViewById(R.id.image_layout_line);
            imagePreview = (PreviewImageView) v.findViewById(R.id.image);
            bottomLayout = v.findViewById(R.id.card_bottom_layout);
            profileImage = (CircularImageView) v.findViewById(R.id.profile_image);
            categoryTitle = (TextView) v.findViewById(R.id.category_title);
            timeText = (TextView) v.findViewById(R.id.time);
            tagsText = (TextView) v.findViewById(R.id.tags);

            // Applies the saturation setting at creation; onBindViewHolder applies it again so a
            // changed setting reaches recycled cards.
            setSaturation(AppSettings.getInstance().getSaturation());

            bindClickListeners();
        }

        public static TextView getDescText(ImageCardHolder holder) {
            return holder.descText;
        }

        public static View getBottomLine(ImageCardHolder holder) {
            return holder.bottomLine;
        }

        public static PreviewImageView getImagePreview(ImageCardHolder holder) {
            return holder.imagePreview;
        }

        public static TextView getLolDescText(ImageCardHolder holder) {
            return holder.lolDescText;
        }

        public static TextView getLolText(ImageCardHolder holder) {
            return holder.lolText;
        }

        public static TextView getViewedText(ImageCardHolder holder) {
            return holder.viewedText;
        }

        public static TextView getTimeText(ImageCardHolder holder) {
            return holder.timeText;
        }

        public static TextView getCategoryTitle(ImageCardHolder holder) {
            return holder.categoryTitle;
        }

        public static CircularImageView getProfileImage(ImageCardHolder holder) {
            return holder.profileImage;
        }

        public static TextView getTagsText(ImageCardHolder holder) {
            return holder.tagsText;
        }

        public static View getImageLayoutLine(ImageCardHolder holder) {
            return holder.imageLayoutLine;
        }

        public static View getBottomLayout(ImageCardHolder holder) {
            return holder.bottomLayout;
        }

        /**
         * A value of -1.0 removes any colour filter from the preview; other values install a
         * desaturating ColorMatrix filter.
         */
        public void setSaturation(float saturation) {

            if (imagePreview != null) {
                if (saturation != -1.0f) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0.25f);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    imagePreview.setColorFilter(filter);
                } else {
                    imagePreview.setColorFilter(null);
                }
            }
        }

        /**
         * Resets listeners on the whole card and installs the adapter callbacks on cardView and
         * imagePreview only. Runs from the constructor and again on every bind, each time creating
         * fresh listener objects.
         */
        public void bindClickListeners() {

            if (itemView != null) {
                View.OnClickListener clickListener = view -> {
                    if (ImageFeedAdapter.this.listener != null) {
                        ImageFeedAdapter.this.listener.onItemClick(this.item, this.position, imagePreview, cardView, this, view);
                    }
                };

                // Returns true to consume the long press, so no click is delivered after it.
                View.OnLongClickListener onLongClickListener = view -> {
                    if (ImageFeedAdapter.this.listener != null) {
                        ImageFeedAdapter.this.listener.onItemLongClick(this.item, this.position, imagePreview);
                    }
                    return true;
                };

                // Clearing first leaves only the listeners installed at the end of this method.
                cardView.setOnTouchListener(null);
                imagePreview.setOnTouchListener(null);
                itemView.setOnTouchListener(null);

                itemView.setOnTouchListener(null);
                itemView.setOnClickListener(null);

                imagePreview.setOnClickListener(null);

                // Walks every descendant of the root, removing touch and click listeners and
                // making each non-clickable; this also reaches cardView and imagePreview if they
                // sit inside itemView, which is why they are set up again below. Any exception is
                // printed and the listeners are still installed.
                try {

                    if (itemView instanceof ViewGroup) {
                        ViewGroup groupView = (ViewGroup) this.itemView;
                        for (int i = 0; i < groupView.getChildCount(); i++) {
                            setTouchListenerRecursive(groupView.getChildAt(i), null);
                            setClickListenerRecursive(groupView.getChildAt(i), null);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // setClickable(true) restores the card after the recursive pass; imagePreview
                // becomes clickable again through setOnClickListener itself.
                cardView.setOnClickListener(clickListener);
                cardView.setClickable(true);
                imagePreview.setOnClickListener(clickListener);

                cardView.setOnLongClickListener(onLongClickListener);
                imagePreview.setOnLongClickListener(onLongClickListener);
            }
        }

        /**
         * Depth-first, the view before its children. setClickable(false) follows
         * setOnClickListener because that call marks a view clickable even when the listener is
         * null, and a clickable child would take the tap instead of the card.
         */
        public final void setClickListenerRecursive(View view, View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
            view.setClickable(false);
            view.invalidate();

            if (view instanceof ViewGroup) {

                ViewGroup v = (ViewGroup) view;
                for (int i = 0; i < v.getChildCount(); i++) {
                    setClickListenerRecursive(v.getChildAt((i)), onClickListener);
                }

            }
        }

        /**
         * Same depth-first walk for touch listeners; clickability is left as it was.
         */
        public final void setTouchListenerRecursive(View view, View.OnTouchListener touchListener) {

            view.setOnTouchListener(touchListener);
            view.invalidate();

            if (view instanceof ViewGroup) {

                ViewGroup v = (ViewGroup) view;
                for (int i = 0; i < v.getChildCount(); i++) {
                    setTouchListenerRecursive(v.getChildAt((i)), touchListener);
                }

            }

        }

        /**
         * GONE rather than INVISIBLE, so a hidden icon takes no layout space; a layout without the
         * imageplay view is tolerated.
         */
        public void setPlayIconVisible(boolean visible) {
            if (playIcon != null) {
                playIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

    }


    @Override
    public void attach(Context context, OnImageItemListener listener) {
        super.attach(context, listener);
    }

    public void clearState() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; RecyclerView attaches the row itself. The inflater comes from
        // the superclass.
        return new ImageCardHolder(inflater.inflate(R.layout.card_row, null));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The superclass bind runs first, then the card-specific views are set for this item.
        super.onBindViewHolder(viewHolder, position);

        ImageCardHolder holder = (ImageCardHolder) viewHolder;

        if (holder.itemView == null)
            return;

        ImageItem model = this.items.get(position);

        // Stored before bindClickListeners so that taps on this recycled holder report the new
        // item and position.
        holder.item = model;
        holder.position = position;

        holder.bindClickListeners();

        // The description view is hidden on every bind and never filled here.
        ImageCardHolder.getDescText(holder).setVisibility(View.GONE);
        holder.setSaturation(AppSettings.getInstance().getSaturation());

        // titleMissing drives the line hiding further down. hideInfoData gathers the reasons to
        // hide the footer, with later checks overriding earlier ones: a missing title sets it, a
        // lol or view count clears it, and the info-hidden setting, the no-title-lines setting and
        // UploadItem set it again. E.g. no title but 12 lols leaves the footer shown unless one of
        // those later rules applies.
        boolean titleMissing = true;
        boolean hideInfoData = false;
        if (model.getTitle() != null && model.getTitle().length() > 0) {
            holder.titleText.setText(model.getTitle());
            holder.titleText.setVisibility(View.VISIBLE);
            ImageCardHolder.getBottomLine(holder).setVisibility(View.VISIBLE);
            titleMissing = false;
        } else {
            holder.titleText.setVisibility(View.GONE);
            ImageCardHolder.getBottomLine(holder).setVisibility(View.GONE);
            hideInfoData = true;
        }

        if (model.getLols() != null) {
            ImageCardHolder.getLolText(holder).setText(this.numberFormat.format(model.getLols()));
            hideInfoData = false;
        }

        if (model.getViews() != null) {
            // The viewed count only counts toward showing the footer when the layout has that
            // view.
            if (ImageCardHolder.getViewedText(holder) != null) {
                ImageCardHolder.getViewedText(holder).setText(this.numberFormat.format(model.getViews()));
                hideInfoData = false;
            }
        }

        if (AppSettings.getInstance().isInfoHidden()) {
            hideInfoData = true;
        }

        if (model.getTimestamp() != null) {

            if (ImageCardHolder.getTimeText(holder) != null) {
                // Timestamp.valueOf expects the JDBC text form yyyy-[m]m-[d]d hh:mm:ss[.f...] and
                // throws IllegalArgumentException on anything else; the millisecond value goes to
                // DeviceUtil.formatTimeAgo.
                ImageCardHolder.getTimeText(holder).setText(DeviceUtil.formatTimeAgo(super.context, Timestamp.valueOf(model.getTimestamp()).getTime()));

                if (model.getCopyrighttext() != null) {
                    ImageCardHolder.getCategoryTitle(holder).setText(model.getCopyrighttext());
                }

                ImageLoader.loadProfileImage(ImageCardHolder.getProfileImage(holder), model.getAvatarUrl());

                List<String> tags = model.getTags();
                if (tags != null && tags.size() > 0) {

                    // AppRemoteConfig caps how many tags are used; they are joined as hashtags
                    // with single spaces, e.g. [cat, dog] becomes "#cat #dog" with no trailing
                    // space.
                    String[] tagsNames = AppRemoteConfig.limitToMaxTags(tags);

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < tagsNames.length; i++) {

                        sb.append("#");
                        sb.append(tagsNames[i]);

                        if (i < tagsNames.length - 1) {
                            sb.append(" ");
                        }

                    }

                    ImageCardHolder.getTagsText(holder).setText(sb.toString());
                    ImageCardHolder.getTagsText(holder).setVisibility(View.VISIBLE);
                } else {
                    ImageCardHolder.getTagsText(holder).setVisibility(View.GONE);
                }

            }
        }

        // With the matching setting, cards without a title lose both divider lines and the footer.
        if (titleMissing && AppSettings.getInstance().hideLinesWithoutTitle()) {
            ImageCardHolder.getBottomLine(holder).setVisibility(View.GONE);
            ImageCardHolder.getImageLayoutLine(holder).setVisibility(View.GONE);
            hideInfoData = true;
        }

        if (model instanceof UploadItem) {
            hideInfoData = true;
        }

        // When the footer is shown the bottom line is not forced visible here; it stays as the
        // title branch set it.
        if (hideInfoData)
            ImageCardHolder.getBottomLine(holder).setVisibility(View.GONE);

        if (ImageCardHolder.getBottomLayout(holder) != null)
            ImageCardHolder.getBottomLayout(holder).setVisibility(!hideInfoData ? View.VISIBLE : View.GONE);

        // A null type or type 0 counts as not playable; any other type shows the play icon when
        // the setting allows it. An autoplaying animation hides it again in the load callback.
        holder.setPlayIconVisible(AppSettings.getInstance().isPlayIconEnabled() && model.getType() != null && model.getType() != 0);

        // Height over width of the thumbnail, capped at the aspect-ratio setting: an 800x1200
        // thumb gives 1.5, cut to 1.25 if that is the setting. A zero or negative width turns
        // aspect sizing off instead of dividing by zero.
        if (model.getThumbWidth() > 0) {

            float ratio = (model.getThumbHeight() / (float) model.getThumbWidth());
            if (ratio > AppSettings.getInstance().getAspectRatio())
                ratio = AppSettings.getInstance().getAspectRatio();

            ImageCardHolder.getImagePreview(holder).setAspectRatio(ratio);
            ImageCardHolder.getImagePreview(holder).setDominantMeasurement(0);
            ImageCardHolder.getImagePreview(holder).setAspectRatioEnabled(true);

            // Asks for a new layout only if one is not already pending, so the new ratio gets
            // measured.
            if (!ImageCardHolder.getImagePreview(holder).isLayoutRequested())
                ImageCardHolder.getImagePreview(holder).requestLayout();

        } else {
            ImageCardHolder.getImagePreview(holder).setAspectRatioEnabled(false);
        }

        // Runs after the visibility decisions above so it overrides them; nothing below makes
        // these views visible again.
        if (compactMode) {

            // hide the texts and info views

            holder.titleText.setVisibility(View.GONE);
            ImageCardHolder.getDescText(holder).setVisibility(View.GONE);
            ImageCardHolder.getDescText(holder).setVisibility(View.GONE);
            ImageCardHolder.getBottomLine(holder).setVisibility(View.GONE);

            if (ImageCardHolder.getLolText(holder) != null)
                ImageCardHolder.getLolText(holder).setVisibility(View.GONE);
            if (ImageCardHolder.getLolDescText(holder) != null)
                ImageCardHolder.getLolDescText(holder).setVisibility(View.GONE);
            if (ImageCardHolder.getTimeText(holder) != null)
                ImageCardHolder.getTimeText(holder).setVisibility(View.GONE);
            if (ImageCardHolder.getViewedText(holder) != null)
                ImageCardHolder.getViewedText(holder).setVisibility(View.GONE);
            if (ImageCardHolder.getBottomLayout(holder) != null)
                ImageCardHolder.getBottomLayout(holder).setVisibility(View.GONE);

        }

        // pick the local file, the thumbnail or the full image
        Uri uri = null;

        // Thumbnails win when the setting is on or the type is 2. A missing URL leaves uri null,
        // and that null is passed on to ImageLoader.
        if (model.useLocalFilePathforImages()) {

            uri = model.getThumbUrlFileUri();

        } else {

            if (AppSettings.getInstance().useThumbnails() || (model.getType() != null && model.getType() == 2)) {

                if (model.getThumbUrl() != null)
                    uri = Uri.parse(model.getThumbUrl());

            } else {

                if (model.getImageUrl() != null)
                    uri = Uri.parse(model.getImageUrl());

            }

        }

        // Any colour string other than empty or a lone # gets a placeholder; a parse failure, e.g.
        // "#12" or a name Color does not know, falls back to black.
        if (model.getColor() != null && model.getColor().length() > 0 && !model.getColor().equals("") && !model.getColor().equals("#")) {

            if (holder.placeholderDrawable == null)
                holder.placeholderDrawable = new ColorDrawable();

            try {
                int color = Color.parseColor(model.getColor());

                holder.placeholderDrawable.setColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                holder.placeholderDrawable.setColor(Color.BLACK);
            }

            // Type 1 items take the callback path: the URL starts as the full image URL and is
            // replaced by the animated thumbnail or animated full URL, depending on the thumbnail
            // setting, when that one is present. The still uri picked above is passed as the last
            // argument.
            if (model.getType() != null && model.getType() == 1) {

                String uriStr = model.getImageUrl();

                if (AppSettings.getInstance().useThumbnails()) {
                    if (model.getThumbUrlAnim() != null) {
                        uriStr = model.getThumbUrlAnim();
                    }
                } else {
                    if (model.getImageUrlAnim() != null) {
                        uriStr = model.getImageUrlAnim();
                    }
                }

                Log.e("DEBUG", "Loading gif: " + uriStr);
                // Load failures are ignored. On success an animation starts only with autoplay on,
                // and the play icon is then hidden; otherwise the icon stays as set above.
                ImageLoader.loadImageWithCallbackAndUri(uriStr != null ? Uri.parse(uriStr) : null, ImageCardHolder.getImagePreview(holder), holder.placeholderDrawable, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onSuccess(Animatable animatable) {

                        if (animatable != null) {

                            if (AppSettings.getInstance().isAutoPlay()) {
                                animatable.start();
                                holder.setPlayIconVisible(false);
                            }

                        }
                    }
                }, uri);

            } else {
                // Other types with a colour get the placeholder and no callback.
                ImageLoader.loadImageWithCallback(uri, ImageCardHolder.getImagePreview(holder), holder.placeholderDrawable, null);
            }

        } else {
            // Without a usable colour no placeholder is used, and type 1 items are loaded through
            // this path as well, without the animated URL.
            ImageLoader.loadImageWithCallback(uri, ImageCardHolder.getImagePreview(holder), null, null);
        }

    }

}
