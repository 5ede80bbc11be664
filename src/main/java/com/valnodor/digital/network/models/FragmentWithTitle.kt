package com.valnodor.digital.network.models

import androidx.fragment.app.Fragment

/**
 * A page of a tabbed pager: the fragment and the title of its tab.
 */
class FragmentWithTitle(val fragment: Fragment, val title: String?)
