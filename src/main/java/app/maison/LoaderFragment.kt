/*
 * Shows a loader screen. The fragment inflates its view binding, loads a drawable into the
 * binding's image view once the view exists, and drops the binding when the view is destroyed.
 */
package app.maison

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.ImageLoader
import app.databinding.MaisonLoaderBinding
import com.valnodor.digital.R

class LoaderFragment : Fragment() {
    private var _binding: MaisonLoaderBinding? = null
    /**
     * This non-null accessor works only between onCreateView and onDestroyView, because outside
     * that window _binding is null and reading it throws.
     */
    private val binding: MaisonLoaderBinding
        get() {
            return _binding!!
        }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = MaisonLoaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImageLoader.getInstance().loadResource(R.drawable.ic_maison_loader,
                                               binding.imageViewLoader)
    }
}
