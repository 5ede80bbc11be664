/*
 * Adds no behaviour of its own to BaseFeedbackFragment.
 */
package com.valnodor.digital.common.feedback

import app.topic.BaseFeedbackFragment

class InAppFeedBackFragment : BaseFeedbackFragment()
