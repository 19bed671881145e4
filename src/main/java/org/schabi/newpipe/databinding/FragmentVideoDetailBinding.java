/*
 * Holds direct, typed references to the views of the video detail screen, so callers can reach
 * each view through a public field instead of looking it up by id. The constructor receives every
 * view already created and stores each one in its matching final field. Nothing here inflates,
 * finds or changes views. getRoot hands back the top FrameLayout as a plain View, as the
 * ViewBinding interface requires, while the other fields give access to the individual views
 * passed alongside it.
 */
package org.schabi.newpipe.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import org.schabi.newpipe.views.AnimatedProgressBar;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * ViewBinding requires only getRoot. All fields are public and final, so an instance refers to the
 * same views for its whole life and has no setters.
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
  /**
   * Top view of the layout and the object getRoot returns. It is typed here as FrameLayout, while
   * getRoot exposes it only as View.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout detailContentRootHiding;

  @NonNull
  public final NewPipeTextView detailControlsBackground;

  /**
   * The other detailControls fields are NewPipeTextView, but this one is a plain TextView, so code
   * touching it can rely only on the TextView API.
   */
  @NonNull
  public final TextView detailControlsCrashThePlayer;

  @NonNull
  public final NewPipeTextView detailControlsDownload;

  @NonNull
  public final NewPipeTextView detailControlsOpenInBrowser;

  @NonNull
  public final NewPipeTextView detailControlsPlayWithKodi;

  @NonNull
  public final NewPipeTextView detailControlsPlaylistAppend;

  @NonNull
  public final NewPipeTextView detailControlsPopup;

  @NonNull
  public final NewPipeTextView detailControlsShare;

  @NonNull
  public final NewPipeTextView detailControlsStartSleepTimer;

  @NonNull
  public final NewPipeTextView detailDurationView;

  /**
   * Declared as a plain View rather than a layout or widget type, so only View methods are
   * available without a cast. The same holds for detailMetaInfoSeparator.
   */
  @NonNull
  public final View detailMainContent;

  @NonNull
  public final View detailMetaInfoSeparator;

  @NonNull
  public final NewPipeTextView detailMetaInfoTextView;

  /**
   * Not to be confused with positionView further down: this one is a NewPipeTextView and that one
   * an AnimatedProgressBar, so the two fields cannot stand in for each other.
   */
  @NonNull
  public final NewPipeTextView detailPositionView;

  @NonNull
  public final LinearLayout detailSecondaryControlPanel;

  @NonNull
  public final NewPipeTextView detailSubChannelTextView;

  /**
   * ShapeableImageView is the Material ImageView subclass that supports shape appearance;
   * detailUploaderThumbnailView uses the same type.
   */
  @NonNull
  public final ShapeableImageView detailSubChannelThumbnailView;

  @NonNull
  public final FrameLayout detailThumbnailContainer;

  /**
   * Plain ImageView, while overlayThumbnail is an ImageButton. Because ImageButton extends
   * ImageView, code shared between the two must use the ImageView type.
   */
  @NonNull
  public final ImageView detailThumbnailImageView;

  @NonNull
  public final ImageView detailThumbnailPlayButton;

  @NonNull
  public final FrameLayout detailThumbnailRootLayout;

  @NonNull
  public final NewPipeTextView detailThumbsDisabledView;

  @NonNull
  public final NewPipeTextView detailThumbsDownCountView;

  @NonNull
  public final ImageView detailThumbsDownImgView;

  @NonNull
  public final NewPipeTextView detailThumbsUpCountView;

  @NonNull
  public final ImageView detailThumbsUpImgView;

  @NonNull
  public final FrameLayout detailTitleRootLayout;

  /**
   * Typed as ImageView, not as a button type. It reacts to taps only once a click listener is set
   * on it, which makes it clickable.
   */
  @NonNull
  public final ImageView detailToggleSecondaryControlsView;

  @NonNull
  public final LinearLayout detailUploaderRootLayout;

  @NonNull
  public final NewPipeTextView detailUploaderTextView;

  @NonNull
  public final ShapeableImageView detailUploaderThumbnailView;

  @NonNull
  public final NewPipeTextView detailVideoTitleView;

  @NonNull
  public final NewPipeTextView detailViewCountView;

  /**
   * Among the overlay fields, four views are ImageButton: the close, play/pause and play-queue
   * buttons and overlayThumbnail. The rest are layouts and NewPipeTextViews.
   */
  @NonNull
  public final LinearLayout overlayButtonsLayout;

  @NonNull
  public final NewPipeTextView overlayChannelTextView;

  @NonNull
  public final ImageButton overlayCloseButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final LinearLayout overlayMetadataLayout;

  @NonNull
  public final ImageButton overlayPlayPauseButton;

  @NonNull
  public final ImageButton overlayPlayQueueButton;

  @NonNull
  public final ImageButton overlayThumbnail;

  @NonNull
  public final NewPipeTextView overlayTitleTextView;

  /**
   * Plain FrameLayout. Anything placed inside it is added by callers, not by this class.
   */
  @NonNull
  public final FrameLayout playerPlaceholder;

  /**
   * Typed as the app's own AnimatedProgressBar, so callers can use that class's methods directly
   * without a cast.
   */
  @NonNull
  public final AnimatedProgressBar positionView;

  /**
   * FragmentContainerView is the AndroidX container for hosting a fragment. The binding holds only
   * the container; any fragment shown in it is managed through a FragmentManager, not through this
   * class.
   */
  @NonNull
  public final FragmentContainerView relatedItemsLayout;

  @NonNull
  public final FrameLayout stickyPlayerContainer;

  /**
   * The TabLayout and the pager in viewPager are stored as separate fields. This class does not
   * link them, so any connection between tabs and pages has to be made by the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the original androidx.viewpager ViewPager, not ViewPager2, so its adapter and listener
   * APIs are the ones that apply.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes one argument per field, in exactly the order the fields are declared. Many neighbouring
   * parameters share a type, such as the long runs of NewPipeTextView, so passing two of them in
   * swapped order still compiles but binds each field to the wrong view.
   */
  public FragmentVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout detailContentRootHiding,
      @NonNull NewPipeTextView detailControlsBackground,
      @NonNull TextView detailControlsCrashThePlayer,
      @NonNull NewPipeTextView detailControlsDownload,
      @NonNull NewPipeTextView detailControlsOpenInBrowser,
      @NonNull NewPipeTextView detailControlsPlayWithKodi,
      @NonNull NewPipeTextView detailControlsPlaylistAppend,
      @NonNull NewPipeTextView detailControlsPopup, @NonNull NewPipeTextView detailControlsShare,
      @NonNull NewPipeTextView detailControlsStartSleepTimer,
      @NonNull NewPipeTextView detailDurationView, @NonNull View detailMainContent,
      @NonNull View detailMetaInfoSeparator, @NonNull NewPipeTextView detailMetaInfoTextView,
      @NonNull NewPipeTextView detailPositionView,
      @NonNull LinearLayout detailSecondaryControlPanel,
      @NonNull NewPipeTextView detailSubChannelTextView,
      @NonNull ShapeableImageView detailSubChannelThumbnailView,
      @NonNull FrameLayout detailThumbnailContainer,
      @NonNull ImageView detailThumbnailImageView, @NonNull ImageView detailThumbnailPlayButton,
      @NonNull FrameLayout detailThumbnailRootLayout,
      @NonNull NewPipeTextView detailThumbsDisabledView,
      @NonNull NewPipeTextView detailThumbsDownCountView,
      @NonNull ImageView detailThumbsDownImgView,
      @NonNull NewPipeTextView detailThumbsUpCountView, @NonNull ImageView detailThumbsUpImgView,
      @NonNull FrameLayout detailTitleRootLayout,
      @NonNull ImageView detailToggleSecondaryControlsView,
      @NonNull LinearLayout detailUploaderRootLayout,
      @NonNull NewPipeTextView detailUploaderTextView,
      @NonNull ShapeableImageView detailUploaderThumbnailView,
      @NonNull NewPipeTextView detailVideoTitleView, @NonNull NewPipeTextView detailViewCountView,
      @NonNull LinearLayout overlayButtonsLayout,
      @NonNull NewPipeTextView overlayChannelTextView, @NonNull ImageButton overlayCloseButton,
      @NonNull RelativeLayout overlayLayout, @NonNull LinearLayout overlayMetadataLayout,
      @NonNull ImageButton overlayPlayPauseButton, @NonNull ImageButton overlayPlayQueueButton,
      @NonNull ImageButton overlayThumbnail, @NonNull NewPipeTextView overlayTitleTextView,
      @NonNull FrameLayout playerPlaceholder, @NonNull AnimatedProgressBar positionView,
      @NonNull FragmentContainerView relatedItemsLayout,
      @NonNull FrameLayout stickyPlayerContainer, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    // Plain assignments with no checks or side effects; the binding shares the view objects with
    // whoever created them.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.detailContentRootHiding = detailContentRootHiding;
    this.detailControlsBackground = detailControlsBackground;
    this.detailControlsCrashThePlayer = detailControlsCrashThePlayer;
    this.detailControlsDownload = detailControlsDownload;
    this.detailControlsOpenInBrowser = detailControlsOpenInBrowser;
    this.detailControlsPlayWithKodi = detailControlsPlayWithKodi;
    this.detailControlsPlaylistAppend = detailControlsPlaylistAppend;
    this.detailControlsPopup = detailControlsPopup;
    this.detailControlsShare = detailControlsShare;
    this.detailControlsStartSleepTimer = detailControlsStartSleepTimer;
    this.detailDurationView = detailDurationView;
    this.detailMainContent = detailMainContent;
    this.detailMetaInfoSeparator = detailMetaInfoSeparator;
    this.detailMetaInfoTextView = detailMetaInfoTextView;
    this.detailPositionView = detailPositionView;
    this.detailSecondaryControlPanel = detailSecondaryControlPanel;
    this.detailSubChannelTextView = detailSubChannelTextView;
    this.detailSubChannelThumbnailView = detailSubChannelThumbnailView;
    this.detailThumbnailContainer = detailThumbnailContainer;
    this.detailThumbnailImageView = detailThumbnailImageView;
    this.detailThumbnailPlayButton = detailThumbnailPlayButton;
    this.detailThumbnailRootLayout = detailThumbnailRootLayout;
    this.detailThumbsDisabledView = detailThumbsDisabledView;
    this.detailThumbsDownCountView = detailThumbsDownCountView;
    this.detailThumbsDownImgView = detailThumbsDownImgView;
    this.detailThumbsUpCountView = detailThumbsUpCountView;
    this.detailThumbsUpImgView = detailThumbsUpImgView;
    this.detailTitleRootLayout = detailTitleRootLayout;
    this.detailToggleSecondaryControlsView = detailToggleSecondaryControlsView;
    this.detailUploaderRootLayout = detailUploaderRootLayout;
    this.detailUploaderTextView = detailUploaderTextView;
    this.detailUploaderThumbnailView = detailUploaderThumbnailView;
    this.detailVideoTitleView = detailVideoTitleView;
    this.detailViewCountView = detailViewCountView;
    this.overlayButtonsLayout = overlayButtonsLayout;
    this.overlayChannelTextView = overlayChannelTextView;
    this.overlayCloseButton = overlayCloseButton;
    this.overlayLayout = overlayLayout;
    this.overlayMetadataLayout = overlayMetadataLayout;
    this.overlayPlayPauseButton = overlayPlayPauseButton;
    this.overlayPlayQueueButton = overlayPlayQueueButton;
    this.overlayThumbnail = overlayThumbnail;
    this.overlayTitleTextView = overlayTitleTextView;
    this.playerPlaceholder = playerPlaceholder;
    this.positionView = positionView;
    this.relatedItemsLayout = relatedItemsLayout;
    this.stickyPlayerContainer = stickyPlayerContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Fulfils the ViewBinding contract by returning the stored root, the same instance on every
   * call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
