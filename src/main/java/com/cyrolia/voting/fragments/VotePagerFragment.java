/*
 * Shows a single Vote as one page of a pager. The Vote comes from the "VOTE" argument; its URL is
 * loaded as an image through Fresco or as a video through VideoView, chosen by file extension. The
 * thumb, continue and report buttons send vote codes through a VotingViewModel scoped to the
 * activity. That ViewModel is only obtained in onActivityCreated, which runs after onCreateView
 * has wired the buttons, so submitVote checks for null. Three observers keep per-page state
 * current: the voting list gives this page's index, the pager position drives play and pause, and
 * the voting result picks the thumb icon. playing, videoPrepared and mediaPlayer are shared
 * between setPlaying and the media-ready callbacks, so a play request made before loading finishes
 * is applied once the media is ready.
 */
package com.cyrolia.voting.fragments;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.cyrolia.voting.R;
import com.cyrolia.voting.model.Vote;
import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingResult;
import com.cyrolia.voting.viewmodel.VotingViewModel;
import com.cyrolia.voting.widget.SquareImageView;

import app.data.resource.Resource;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;

public class VotePagerFragment extends AFragment {
    /**
     * View references are assigned in onCreateView; every method that touches them assumes it has
     * already run.
     */
    public ProgressBar loadingProgress;
    public VideoView videoView;
    public SquareImageView imageView;
    /**
     * Set only by the VideoView prepared listener and cleared in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Becomes true when the video reports prepared. Together with mediaPlayer it decides whether
     * setPlaying drives the video or the image animation.
     */
    public boolean videoPrepared;
    /**
     * The requested play state. It is recorded even before the media is ready, so the prepared and
     * final-image callbacks can start playback later.
     */
    public boolean playing;
    public View thumbDownButton;
    public View thumbUpButton;
    public AppCompatImageButton reportButton;
    public View continueButton;

    public Vote vote;
    public VotingViewModel viewModelComment;

    /**
     * Stays -1 until this vote is found in the ViewModel's voting list. indexOf also returns -1
     * when no item equals this vote.
     */
    public int positionInVotes = -1;

    public ImageView resultIcon;

    public enum VoteState {
        NOT_VOTED,
        UP_VOTED,
        DOWN_VOTED,
    }

    public VoteState voteState = VoteState.NOT_VOTED;

    /**
     * Membership is tested by vote id. If the id appears in both lists, up is checked first and
     * the result is UP_VOTED. The icon is redrawn only when the state actually changes.
     */
    public Observer<VotingResult> voteResultObserver = votingResultResource -> {
        boolean up = votingResultResource.getUp().contains(vote.getId());
        boolean down = votingResultResource.getDown().contains(vote.getId());
        VoteState newState = VoteState.NOT_VOTED;
        if(up || down) {
            newState = up ? VoteState.UP_VOTED : VoteState.DOWN_VOTED;
        }
        if(newState != voteState) {
            voteState = newState;
            updateVoteIcon();
        }
    };

    /**
     * The pager position is one ahead of the list index. For example, pager position 3 gives
     * currentItem 2, so the page whose positionInVotes is 2 plays and every other page pauses.
     */
    public Observer<Integer> positionObserver = viewPagerPosition -> {
        if (viewPagerPosition != null) {
            Integer currentItem = viewPagerPosition - 1;
            if(positionInVotes < 0) {
                Log.e("DEBUG", "ERROR -> positionInVotes is NOT SET!!!!!");
            }
            setPlaying(currentItem == positionInVotes);
        }
    };

    /**
     * The Vote is stored under "VOTE", the key that onActivityCreated, setupViews and setPlaying's
     * recovery path read back.
     */
    public static VotePagerFragment newInstance(Vote vote) {
        VotePagerFragment mInstance = new VotePagerFragment();

        Bundle args = new Bundle();
        args.putParcelable("VOTE", vote);

        mInstance.setArguments(args);
        return mInstance;
    }

    public void setPlaying(boolean play) {
        // Repeated calls with the same value do nothing, so observers may call this freely.
        if (playing == play) return;
        playing = play;
        if (videoPrepared && mediaPlayer != null) {
            // The video background is transparent while playing and a solid color while paused.
            setVideoBackground(play);
            try {
                if (play) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If start or pause throws, the video is reloaded from the URL in the arguments.
                // This local shadows the vote field.
                Vote vote = getArguments().getParcelable("VOTE");
                if (vote == null) {
                    return;
                }
                loadVideo(Uri.parse(vote.getContentUrl()));
            }
        } else if (imageView != null && imageView.getController() != null && imageView.getController().getAnimatable() != null) {
            Animatable anim = imageView.getController().getAnimatable();
            if (play) {
                anim.start();
            } else{
                anim.stop();
            }
        }
    }


    /**
     * Recomputes this page's index whenever the list changes. A null at any level leaves the
     * previous value in place.
     */
    public Observer<Resource<Voting>> votingObserver = votingResource -> {
        if(votingResource != null && votingResource.data != null &&votingResource.data.getItems() != null) {
            positionInVotes = votingResource.data.getItems().indexOf(vote);
        }
    };

    public final void setLoadingVisible(boolean visible) {
        loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateVoteIcon() {
        switch (voteState) {
            case NOT_VOTED:
                resultIcon.setVisibility(View.GONE);
                break;
            case UP_VOTED:
                resultIcon.setImageResource(R.drawable.thumb_up_2);
                resultIcon.setVisibility(View.VISIBLE);
                break;
            case DOWN_VOTED:
                resultIcon.setImageResource(R.drawable.thumb_down_2);
                resultIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The field is assigned before the observers below are registered, because
        // voteResultObserver and votingObserver read vote.
        vote = getArguments().getParcelable("VOTE");
        if (vote == null) {
            return;
        }
        try {
            // Scoped to the activity, so every page and the host share one VotingViewModel and its
            // LiveData.
            viewModelComment = ViewModelProviders.of(getActivity(), viewModelFactory).get(VotingViewModel.class);

            // Takes the index at once when the voting data is already loaded.
            if (viewModelComment.getVoting() != null &&
                    viewModelComment.getVoting().getValue() != null &&
                    viewModelComment.getVoting().getValue().data != null &&
                    viewModelComment.getVoting().getValue().data.getItems() != null) {
                positionInVotes = viewModelComment.getVoting().getValue().data.getItems().indexOf(vote);
            }

            viewModelComment.getVoting().observe(this, votingObserver);
            viewModelComment.getPagerPosition().observe(this, positionObserver);
            viewModelComment.getVotingResult().observe(this, voteResultObserver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setVideoBackground(boolean transparent) {
        if (transparent) {
            videoView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            videoView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.voting_bg_solid_2x_color));
        }
    }

    /**
     * Enabled shows both thumbs and hides continue. Disabled makes the thumbs INVISIBLE, which
     * keeps their layout space, and shows continue instead.
     */
    public final void setControlsEnabled(boolean enabled) {
        thumbDownButton.setEnabled(enabled);
        thumbUpButton.setEnabled(enabled);
        if(enabled) {
            thumbUpButton.setVisibility(View.VISIBLE);
            thumbDownButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
        } else {
            thumbUpButton.setVisibility(View.INVISIBLE);
            thumbDownButton.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Codes used by setupViews: 1 for thumb up, 0 for thumb down, -1 for continue and -2 for a
     * confirmed report.
     */
    public final void submitVote(int i, Vote vote) {
        if (viewModelComment != null) {
            viewModelComment.sendVote(vote.getId(), i);
        }
    }

    public final void loadMedia(Vote vote) {
        Uri uri = Uri.parse(vote.getContentUrl());
        Log.e("DEBUG", "VOTE FOR: " + vote.getContentUrl());
        // The check is a plain case-sensitive suffix match on the whole URL. "a.gif" loads as an
        // image, while "clip.mp4" or "a.JPG" takes the video path.
        if (!vote.getContentUrl().endsWith("jpeg") &&
                !vote.getContentUrl().endsWith("jpg") &&
                !vote.getContentUrl().endsWith("png") &&
                !vote.getContentUrl().endsWith("gif") &&
                !vote.getContentUrl().endsWith("webp") &&
                !vote.getContentUrl().endsWith("bmp")
        ) {
            // Leaving imageView visible lets the placeholder set by loadVideo's error listener
            // show.
            imageView.setVisibility(View.VISIBLE);
            loadVideo(uri);
        } else {
            loadImage(uri);
        }
    }

    public final void loadImage(Uri uri) {
        setLoadingVisible(true);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().build());
        // Loading bar drawn on a transparent background (0) in the accent color and centered in
        // the image view.
        ProgressBarDrawable roundingParams = new ProgressBarDrawable();
        roundingParams.setBackgroundColor(0);
        roundingParams.setColor(ContextCompat.getColor(getActivity(), R.color.voting_accent));
        imageView.getHierarchy().setProgressBarImage(roundingParams, ScalingUtils.ScaleType.CENTER);

        // mutate() keeps the tint from changing other users of the same drawable resource.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_error_black_24dp).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.voting_accent));
        imageView.getHierarchy().setFailureImage(drawable);
        // The trace is stopped in both the success and the failure callbacks.
        final Trace loadTrace = FirebasePerformance.getInstance().newTrace("vote_load_image");
        loadTrace.start();

        AbstractDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // Autoplay is off, so an animated image only starts when this page is playing and resumed.
        draweeControllerBuilder.setAutoPlayAnimations(false);
        draweeControllerBuilder.setImageRequest(requestBuilder.build());
        draweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                loadTrace.stop();
                // After a successful load, animation starts only if this page is playing and
                // resumed. The controls are then enabled and the loader hidden.
                if (isPlaying(VotePagerFragment.this) && anim != null && isResumed()) {
                    anim.start();
                }
                applyControlsEnabled(VotePagerFragment.this, true);
                applyLoadingVisible(VotePagerFragment.this, false);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the controls stay disabled from setupViews, so the continue button
                // remains the way forward.
                super.onFailure(id, throwable);
                loadTrace.stop();
                applyLoadingVisible(VotePagerFragment.this, false);
            }
        });

        AbstractDraweeController controller = draweeControllerBuilder.build();
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        imageView.setController(controller);
    }

    public final void loadVideo(Uri uri) {
        videoView.setVisibility(View.VISIBLE);
        setLoadingVisible(true);
        // The solid background stays until onPrepared sets it from the playing flag.
        videoView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.voting_bg_solid_2x_color));
        videoView.setVideoURI(uri);

        // On error the video view is hidden and a tinted error icon becomes the image placeholder.
        // Returning true marks the error as handled, so VideoView shows no dialog of its own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            setLoadingVisible(false);
            videoView.setVisibility(View.GONE);

            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_error_black_24dp).mutate();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.voting_accent));
            imageView.getHierarchy().setPlaceholderImage(drawable);
            return true;
        });

        // Keeps the MediaPlayer for setPlaying, and starts it only when the page is resumed and
        // was already asked to play.
        videoView.setOnPreparedListener(mp -> {
            setVideoBackground(playing);
            setLoadingVisible(false);
            videoPrepared = true;
            mediaPlayer = mp;
            if (isResumed() && playing) {
                mediaPlayer.start();
            }
            setControlsEnabled(true);
        });
    }

    /**
     * The controls start disabled; only a successful image load or a prepared video enables them.
     */
    public final void setupViews(View rootView) {
        Vote vote = getArguments().getParcelable("VOTE");
        if (vote == null) {
            return;
        }
        setControlsEnabled(false);

        thumbUpButton.setOnClickListener(v -> submitVote(1, vote));
        thumbDownButton.setOnClickListener(v -> submitVote(0, vote));
        continueButton.setOnClickListener(v -> submitVote(-1, vote));
        // Confirming logs "vote_report_yes" and sends -2. Both the cancel button and dismissing
        // the dialog log "vote_report_abort" and send nothing.
        reportButton.setOnClickListener(view -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                FirebaseAnalytics.getInstance(getContext()).logEvent("vote_report_yes", Bundle.EMPTY);
                submitVote(-2, vote);
            });
            dialogBuilder.setOnCancelListener((dialog) -> {
                FirebaseAnalytics.getInstance(getContext()).logEvent("vote_report_abort", Bundle.EMPTY);
            });
            dialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                FirebaseAnalytics.getInstance(getContext()).logEvent("vote_report_abort", Bundle.EMPTY);
            })
                    .setTitle(R.string.vorting_dialog_report_title)
                    .setMessage(R.string.voting_report_dialog_message)
                    .show();
        });

        loadMedia(vote);
        // Draws the icon for the current voteState; NOT_VOTED hides it.
        updateVoteIcon();
    }

    @AddTrace(name = "VotePagerFragmentOnCreateView")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Trace t = FirebasePerformance.startTrace("VotePagerFragmentOnCreateView");
        View rootView = inflater.inflate(R.layout.page_voting, container, false);

        thumbUpButton = rootView.findViewById(R.id.btnThumbUp);
        thumbDownButton = rootView.findViewById(R.id.btnThumbDown);
        continueButton = rootView.findViewById(R.id.btnContinue);
        reportButton = rootView.findViewById(R.id.btnReport);
        resultIcon = rootView.findViewById(R.id.result);
        videoView = rootView.findViewById(R.id.video1);
        imageView = rootView.findViewById(R.id.image1);
        loadingProgress = rootView.findViewById(R.id.loading_vote);

        // This runs before onActivityCreated, so viewModelComment is still null at this point.
        setupViews(rootView);
        t.stop();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer = null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static helpers that the anonymous Fresco listener in loadImage calls, passing the outer
     * fragment explicitly.
     */
    public static boolean isPlaying(VotePagerFragment fragment) {
        return fragment.playing;
    }

    public static void applyControlsEnabled(VotePagerFragment fragment, boolean enabled) {
        fragment.setControlsEnabled(enabled);
    }

    public static void applyLoadingVisible(VotePagerFragment fragment, boolean visible) {
        fragment.setLoadingVisible(visible);
    }
}
