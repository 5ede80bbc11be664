package pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/** One tab of a pager: its title, the fragment class shown and that fragment's arguments. */
class Page(val tabName: String, val fragmentClz: Class<out Fragment>, val arguments: Bundle) {
    fun instantiate(context: Context): Fragment =
        Fragment.instantiate(context, fragmentClz.name, arguments)
}

/** The pages of a pager, in tab order. */
class PageList(val context: Context) : ArrayList<Page>()

object PageFactory {
    fun createPage(tabName: String, fragmentClz: Class<out Fragment>, fragment: Bundle): Page =
        Page(tabName, fragmentClz, fragment)
}
