package org.schabi.newpipe;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments; TAG names this instance in the log.
 */
public class BaseFragment extends Fragment {
    public final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
}
