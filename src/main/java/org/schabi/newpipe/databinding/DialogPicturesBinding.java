/*
 * Exposes the pictures dialog's views as typed fields, so callers can reach the image, the
 * navigation, share and close buttons and the two text views without looking each one up. inflate
 * expands the layout and hands its root to bind. bind looks up each child by ID in a fixed order
 * and builds the holder only when all seven are found. The layout root must be a FrameLayout,
 * because bind casts it to one.
 */
package org.schabi.newpipe.databinding;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root view and seven child views, all fixed at construction and declared non-null.
 */
public final class DialogPicturesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button previousButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already checked each view against null.
     */
    private DialogPicturesBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView imageView, @NonNull Button nextButton,
            @NonNull Button previousButton, @NonNull ImageView shareButton, @NonNull TextView text,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.shareButton = shareButton;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPicturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent still supplies layout params, then adds the
        // view explicitly; parent must be non-null whenever attachToParent is true, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.dialog_pictures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPicturesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below and skips the
        // constructor; reaching the return means all seven lookups succeeded.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.previous_button;
            Button previousButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.share_button;
            ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The text and title IDs come from the ExoPlayer library's R class rather than the
            // app's, so the layout must declare those same ID resources.
            id = com.google.android.exoplayer2.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new DialogPicturesBinding((FrameLayout) rootView, closeButton, imageView,
                    nextButton, previousButton, shareButton, text, title);
        }
        // id still holds the last ID tried, which is the one that failed; if next_button is
        // absent, for example, the message names next_button's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
