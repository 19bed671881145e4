/*
 * Checks view-binding classes under Robolectric. DialogPicturesBinding, inflated into a parent,
 * must attach to that parent and bind each child to the view its id finds. bind must throw naming
 * share_button by its full resource name when that view is absent. FragmentVideoDetailBinding must
 * return the root it was built with.
 */
package org.schabi.newpipe.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void picturesDialogInflatesAllViews() {
        final LinearLayout parent = new LinearLayout(context);
        final DialogPicturesBinding binding =
                DialogPicturesBinding.inflate(LayoutInflater.from(context), parent, true);
        // Passing true as the last inflate argument attaches the inflated root to parent.
        assertSame(parent, binding.getRoot().getParent());
        final View[] views = {binding.closeButton, binding.imageView, binding.nextButton,
                binding.previousButton, binding.shareButton, binding.text, binding.title};
        final int[] ids = {R.id.close_button, R.id.image_view, R.id.next_button,
                R.id.previous_button, R.id.share_button, R.id.text, R.id.title};
        // views and ids are parallel arrays. Each bound field must be the very object findViewById
        // returns for its id.
        for (int i = 0; i < ids.length; i++) {
            assertSame(binding.getRoot().findViewById(ids[i]), views[i]);
        }
    }

    @Test
    public void picturesDialogNamesTheMissingView() {
        final FrameLayout root = new FrameLayout(context);
        // share_button is left out of both arrays, so bind fails on it. The message gives the id
        // as package:id/name.
        final View[] views = {new ImageView(context), new ImageView(context), new Button(context),
                new Button(context), new TextView(context), new TextView(context)};
        final int[] ids = {R.id.close_button, R.id.image_view, R.id.next_button,
                R.id.previous_button, R.id.text, R.id.title};
        for (int i = 0; i < ids.length; i++) {
            views[i].setId(ids[i]);
            root.addView(views[i]);
        }
        // assertThrows returns the thrown NullPointerException, so its message can be compared.
        assertEquals("Missing required view with ID: InfinityLoop1309.NewPipeEnhanced:id/share_button",
                assertThrows(NullPointerException.class, () -> DialogPicturesBinding.bind(root))
                        .getMessage());
    }

    @Test
    public void videoDetailBindingReturnsItsRoot() {
        final FrameLayout root = new FrameLayout(context);
        // Only the root is real and every other view argument is null, which the constructor
        // accepts. getRoot must still return that same root.
        final FragmentVideoDetailBinding binding = new FragmentVideoDetailBinding(root,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null);
        assertSame(root, binding.getRoot());
    }
}
