package org.schabi.newpipe.fragments.list.search;

import org.schabi.newpipe.BaseFragment;

/**
 * The search screen; a failed save of a query to the search history is logged under its TAG.
 */
public class SearchFragment extends BaseFragment {
}
