package com.valnodor.digital.network.models

import androidx.fragment.app.Fragment

/**
 * One page of a tabbed pager: the page's fragment and its tab title.
 */
data class FragmentWithTitle(val fragment: Fragment, val title: String?)
