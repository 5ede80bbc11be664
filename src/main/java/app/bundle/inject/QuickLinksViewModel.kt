package app.bundle.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valnodor.digital.network.models.QuickLink

/**
 * Holds the home screen's quick links for QuickLinksFragment: loadQuickLinks publishes the links
 * read from the network (online) or the cache (offline). A failed load publishes nothing.
 */
class QuickLinksViewModel(private val repository: QuickLinkRepository) : ViewModel() {

  val quickLinks = MutableLiveData<ArrayList<QuickLink?>>()

  fun loadQuickLinks(isOnline: Boolean) {
    repository.loadLinks(isOnline, object : QuickLinkRepository.LoadListener {
      override fun onLinksLoaded(links: List<QuickLink>?) {
        quickLinks.value = ArrayList<QuickLink?>(links ?: emptyList())
      }

      override fun onErrorMessage(message: String?) {}

      override fun onErrorResource(messageRes: Int) {}
    })
  }
}
