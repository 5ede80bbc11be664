/*
 * Fragment base that marks itself created in onCreate and calls the subclass's loadContent each
 * time its view is created; loadData and update do nothing, so resuming reloads nothing.
 */
package app.base

import android.os.Bundle
import android.view.View
import app.ui.support.LoadingStateListener

abstract class ContentFragment : BaseFragment(), LoadingStateListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadContent()
    }

    override fun update() = Unit
    override fun loadData() = Unit
    protected abstract fun loadContent()
}
