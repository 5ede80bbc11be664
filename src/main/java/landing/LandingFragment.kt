/*
 * Shows a landing page as a vertical list. It reads a LandingPagePromoList from its arguments,
 * merges the banner image and the titled promotions into one item list, and hands that list to
 * PromoAdapter. Shop-link clicks go back to the host through PromoUrlListener, and terms clicks
 * open SimpleTextActivity.
 */
package landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.network.models.LandingPagePromoList
import com.valnodor.digital.network.models.LandingPagePromotion

/**
 * Lists a landing page's banner and promotions.
 * A hosting activity that implements [LandingFragment.PromoUrlListener]
 * receives the promotion links that are clicked.
 * Use the [LandingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LandingFragment : Fragment(), PromoAdapter.PromoActionListener {

    /**
     * Set in onAttach only when the host implements PromoUrlListener; while it is null, link
     * clicks are dropped.
     */
    private var listener: PromoUrlListener? = null
    private var adapter: PromoAdapter? = null
    /**
     * Filled in onCreate from the arguments. onCreateView dereferences it with !!, so newInstance
     * must receive a non-null list or view creation throws.
     */
    private var promoList: LandingPagePromoList? = null


    override fun onUrlClicked(url: String) {
        listener?.onPromoUrl(url)
    }

    interface PromoUrlListener {
        fun onPromoUrl(url: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PromoUrlListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promoList = requireArguments()["ARG_LANDING_PAGE"] as LandingPagePromoList?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_landing_product_list, container, false)

        val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerViewLanding)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        recyclerView.setHasFixedSize(false)

        val items = ArrayList<LandingPagePromotion>()

        if (!TextUtils.isEmpty(promoList!!.mobileBannerImgUrl)) {
            // Only the image is set on this banner row, and it goes first, so it sits at position
            // 0 above the promotions.
            val banner = LandingPagePromotion()
            banner.image = promoList!!.mobileBannerImgUrl
            items.add(banner)
        }

        // The size check means the list is non-empty. For 3 promotions the loop visits indices 0,
        // 1 and 2, and any promotion whose title is null or empty is skipped.
        if (promoList!!.promos != null && promoList!!.promos.size - 1 >= 0)
            for (i in 0..promoList!!.promos.size - 1) {
                (promoList!!.promos[i] as LandingPagePromotion).let {
                    if (!TextUtils.isEmpty(it.title)) items.add(it)
                }
            }


        // With no banner and no titled promotion, no adapter is attached and the list stays blank.
        if (items.size > 0) {
            adapter = PromoAdapter(items, this)
            recyclerView.adapter = adapter
        }


        return rootView
    }

    /**
     * Shows the terms text in its own screen, titled with the terms-of-use string.
     */
    override fun onTermsClicked(tnc: String) {

        val intent = Intent(requireActivity(), SimpleTextActivity::class.java)
        intent.putExtra("ARG_TEXT", tnc)
        intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use))
        startActivity(intent)
    }


    companion object Factory {
        fun newInstance(data: LandingPagePromoList?): LandingFragment {

            return LandingFragment().apply {

                val args = Bundle()
                // Stored under the same key that onCreate reads back.
                args.putParcelable("ARG_LANDING_PAGE", data)
                arguments = args
            }
        }
    }
}
