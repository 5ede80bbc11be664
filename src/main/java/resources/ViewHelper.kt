package resources

import android.app.Activity

/** The virtual artist's view helper, made for its activity and dropped when permissions change. */
class ViewHelper(val activity: Activity)
