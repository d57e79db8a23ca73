/*
 * Loads images into Fresco drawee views, fetches decoded bitmaps and clears cached entries for a
 * URI. Most public load methods funnel into loadImage, which sets the placeholder and failure
 * images. loadImage then calls bindImageRequest, which builds the request, picks its priority and
 * attaches a controller listener that relays Fresco events to an ImageLoadListener.
 * loadProfileImage calls bindImageRequest directly at low priority with a default avatar.
 * fetchBitmap works separately and hands a decoded bitmap, or null, to a BitmapCallback.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixrito.app.R;
import com.ixrito.app.view.CircularImageView;

import timber.log.Timber;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Helper class for loading images from an URI into an {@link SimpleDraweeView}.
 */
public class ImageLoader {

    /**
     * Receives the bitmap from fetchBitmap, or null when the result is not yet finished or the
     * fetch fails.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Removes rather than loads: the URI is dropped from the memory cache and from both disk
     * caches, so the next load goes back to the source. The disk key is built from the raw string,
     * so it matches only entries stored under that exact string.
     */
    public static void prefetchImage(String uriString) {
        Uri uri = Uri.parse(uriString);
        Fresco.getImagePipeline().evictFromMemoryCache(uri);
        Fresco.getImagePipelineFactory().getMainFileCache().remove(new SimpleCacheKey(uriString));
        Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new SimpleCacheKey(uriString));
    }

    public static void fetchBitmap(String uri, Context context, final BitmapCallback callback) {
        ImageRequest req = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
        final DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(req, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A result that arrives before the source has finished is reported as null. The
                // source is closed only after a finished, non-null bitmap has been handed on.
                if (dataSource.isFinished() && bitmap != null) {
                    callback.onBitmapReady(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                } else {
                    callback.onBitmapReady(null);
                }
            }

            @Override
            public void onFailureImpl(DataSource failedSource) {
                // Closing the failed source releases it, and the callback still gets null so that
                // callers learn of the failure.
                if (failedSource != null) {
                    failedSource.close();
                }
                callback.onBitmapReady(null);
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static void loadProfileImage(CircularImageView view, String avatarFile) {
        // A null avatar skips the request and shows the bundled default profile image.
        if (avatarFile != null) {
            try {
                // The default image doubles as the error resource. Because lowPriority is true and
                // no low-res URI is given, the request gets Priority.LOW.
                bindImageRequest(Uri.parse(avatarFile), view, R.drawable.ic_profile_default, new ImageLoadListener() {
                    @Override
                    public void onIntermediate() {
                    }

                    @Override
                    public void onSuccess(Animatable animatable) {
                        if (animatable != null) {
                            // bindImageRequest turns auto-play off, so an animated avatar is
                            // started here once its final image is set.
                            animatable.start();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                }, null, true);
            } catch (Exception ex) {
                // Binding exceptions are reported to Crashlytics, and the view falls back to the
                // default image.
                ex.printStackTrace();
                Crashlytics.logException(ex);
                view.setImageResource(R.drawable.ic_profile_default);
            }
        } else {
            view.setImageResource(R.drawable.ic_profile_default);
        }
    }

    public static void setImage(Uri uri, SimpleDraweeView view, Drawable placeholder) {
        // Passing -1 for both resources means no placeholder resource is applied and the failure
        // image becomes R.drawable.loading.
        loadImage(uri, view, placeholder, -1, -1, null, null);
    }

    public static void loadImage(Uri uri, SimpleDraweeView view, Drawable placeholder,
                                 int placeholderResource, int errorResource, ImageLoadListener listener, Uri lowResUri) {
        // A placeholder Drawable takes precedence over a resource id, and a resource id of zero or
        // below is ignored.
        if (placeholder != null) {
            view.getHierarchy().setPlaceholderImage(placeholder);
        } else if (placeholderResource > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderResource);
        }
        // Without a positive error resource, the hierarchy shows R.drawable.loading on failure. A
        // positive one is used here and again in onFailure.
        if (errorResource <= 0) {
            try {
                view.getHierarchy().setFailureImage(R.drawable.loading);
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            view.getHierarchy().setFailureImage(errorResource);
        }
        // lowPriority is false here, so the request runs at HIGH, or at MEDIUM when a low-res URI
        // is given.
        bindImageRequest(uri, view, errorResource, listener, lowResUri, false);
    }

    public static void loadImageWithCallback(Uri uri, SimpleDraweeView view, Drawable placeholder,
                                             ImageLoadListener listener) {
        loadImage(uri, view, placeholder, -1, -1, listener, null);
    }

    public static void loadImageWithCallbackAndUri(Uri uri, SimpleDraweeView view, Drawable placeholder,
                                                   ImageLoadListener listener, Uri lowResUri) {
        loadImage(uri, view, placeholder, -1, -1, listener, lowResUri);
    }

    /**
     * Loads and sets a resource into a DraweeView.
     */
    public static void loadImageResource(String resourceid, SimpleDraweeView view, int placeholderResource) {
        // The id string is parsed as a URI, so it must be a URI form that Fresco can resolve.
        loadImage(Uri.parse(resourceid), view, null, placeholderResource, -1, null, null);
    }

    public static void bindImageRequest(Uri uri, SimpleDraweeView target, final int errorResource,
                                        final ImageLoadListener listener, Uri lowResUri, boolean lowPriority) {
        ImageRequestBuilder builder;
        // If the source can't be turned into a request, the failure is reported and the view is
        // left untouched.
        try {
            builder = ImageRequestBuilder.newBuilderWithSource(uri);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return;
        }
        ImageDecodeOptionsBuilder opts = ImageDecodeOptions.newBuilder();
        opts.setDecodePreviewFrame(true);
        builder.setImageDecodeOptions(opts.build());
        // request priority depends on a low-res image and on the caller's priority flag
        if (lowResUri != null) {
            builder.setRequestPriority(Priority.MEDIUM);
        } else if (lowPriority) {
            builder.setRequestPriority(Priority.LOW);
        } else {
            builder.setRequestPriority(Priority.HIGH);
        }
        AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Animated images stay still until someone starts the Animatable passed to onSuccess.
        controller.setAutoPlayAnimations(false);
        // Passing the view's current controller lets Fresco reuse it when the view is bound again.
        controller.setOldController(target.getController());
        controller.setImageRequest(builder.build());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
                // Each listener hook is null-guarded, so callers may pass no listener.
                if (listener != null) {
                    listener.onIntermediate();
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (listener != null) {
                    listener.onSuccess(animatable);
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                if (listener != null) {
                    // onError fires only when the low-res intermediate image fails. A failure of
                    // the main image goes to onLoadFailed.
                    listener.onError();
                }
            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
                if (listener != null) {
                    listener.onRelease();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if (listener != null) {
                    listener.onLoadFailed();
                }
                // The view's image is set directly only when the caller supplied a positive error
                // resource.
                if (errorResource > 0) {
                    target.setImageResource(errorResource);
                }
            }
        });
        if (lowResUri != null) {
            // The low-res request is displayed first and is replaced when the main image arrives.
            controller.setLowResImageRequest(ImageRequest.fromUri(lowResUri));
        }
        // The view is forced visible on every bind, so a view that was hidden earlier reappears.
        target.setVisibility(View.VISIBLE);
        target.setController(controller.build());
    }

    /**
     * Receives the callbacks for one bound request. onSuccess and onLoadFailed must be
     * implemented; the other hooks default to doing nothing.
     */
    public static abstract class ImageLoadListener {
        public abstract void onSuccess(Animatable animatable);

        public void onIntermediate() {
        }

        public void onError() {
        }

        /** The request's image was released from the view. */
        public void onRelease() {
        }

        public abstract void onLoadFailed();
    }
}
