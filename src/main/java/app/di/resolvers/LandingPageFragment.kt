/*
 * Shows a landing page fetched through LandingPageViewModel: a main banner, a secondary banner, a
 * text tile, a terms link, a grid of subnavigation images, and, for the selected subnavigation
 * entry, a banner plus a stack of product carousel fragments. onCreate reads the page id and
 * injects dependencies. onViewCreated requests the page and observes the result, and a successful
 * load with layout four_groups flows into bindLandingPage. That method builds the grid and selects
 * the first entry, and later grid taps come back through onSubnavigationClick, which swaps the
 * carousel fragments. Header and footer fragments are replaced separately whenever DyHomeAction's
 * live banner emits.
 */
package app.di.resolvers

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.banner.model.Banner
import app.checkout2.EventObserver
import app.common.LoadState
import app.databinding.LandingGroupsBinding
import app.weldevex.DyHomeAction
import app.layout.GridSpacingItemDecoration
import app.res2.WeldeVexFragment
import app.ui.fragments.ProductCarouselFragment
import com.bumptech.glide.Glide
import braredor.BrareDorFragment
import braredor.CleanLandingFragment
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.LandingPage4Groups
import com.valnodor.digital.network.models.Lp4GroupsSubnavigation
import com.valnodor.digital.network.models.ProductVariant
import java.lang.ref.WeakReference
import javax.inject.Inject
import landingpage.LandingPageViewModel

class LandingPageFragment : WeldeVexFragment(), SubnavigationAdapter.SubnavigationListener {

    /**
     * Set only from the fragment arguments in onCreate; it stays null when there are no arguments
     * and is passed to loadPage as is.
     */
    private var pageId: String? = null

    /**
     * Filled by the app component in onCreate, so it is ready before onViewCreated first uses it.
     */
    @Inject
    lateinit var viewModel: LandingPageViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access must run inside
     * that window or it throws.
     */
    private var binding: LandingGroupsBinding? = null

    /**
     * Each image or text block is filled only when its value is non-empty, so an empty field
     * leaves the layout's default in place; the terms view is the only one this method hides
     * explicitly.
     */
    private fun bindLandingPage(page: LandingPage4Groups) {
        if (!TextUtils.isEmpty(page.bannerImage)) {
            Glide
                .with(this)
                .load(page.bannerImage)
                .into(binding!!.mainBanner)
            binding!!.mainBanner.setOnClickListener { openDeepLink(page.bannerImageLink) }
        }
        if (!TextUtils.isEmpty(page.textTileImage)) {
            Glide
                .with(this)
                .load(page.textTileImage)
                .into(binding!!.secondaryBanner)
            binding!!.secondaryBanner.setOnClickListener { openDeepLink(page.textTileImageLink) }
        }
        if (TextUtils.isEmpty(page.tnc)) {
            binding!!.tnc.textViewTnc.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(page.textTile1)) {
            binding!!.textTile.text = page.textTile1
        }
        setupSubnavigation(page)
        val list = page.subnavigationList
        // Selects the first entry of the unfiltered list, so for [A with empty navImage, B] the
        // banner and carousels come from A even though the grid shows only B.
        if (list != null && list.size > 0) {
            onSubnavigationClick(list[0])
        }
        // The click listener is attached even when the terms view was hidden above.
        binding!!.tnc.textViewTnc.setOnClickListener { showTerms(page.tnc) }
    }

    /**
     * A null url does nothing; otherwise the router gets the activity both directly and wrapped in
     * a WeakReference.
     */
    private fun openDeepLink(url: String?) {
        if (url != null) {
            DeepLinkRouter.handleUrl(requireActivity(), WeakReference(requireActivity()), url)
        }
    }

    private fun showTerms(message: String) {
        val intent = Intent(requireActivity(), SimpleTextActivity::class.java)
        intent.putExtra("ARG_TEXT", message)
        intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use))
        startActivity(intent)
    }

    /**
     * Uses replace rather than add, so a later emission swaps the fragments in both containers
     * instead of stacking new ones; header and footer are built from the same Banner.
     */
    private fun showHeaderFooter(page: Banner) {
        val fragment = childFragmentManager.beginTransaction()
        fragment.replace(R.id.layout_header, CleanLandingFragment.newInstance(page))
        fragment.replace(R.id.layout_footer, BrareDorFragment.newInstance(page))
        fragment.commit()
    }

    private fun observeLandingPage() {
        viewModel.pageLiveData.observe(
            viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    LoadState.LOADING -> {
                        updateProgress(true)
                    }
                    LoadState.SUCCESS -> {
                        // A result that arrives while the activity is already closing is dropped
                        // before any view work.
                        if (requireActivity().isFinishing) return@EventObserver
                        updateProgress(false)

                        val page = resource.data
                        if (page != null) {
                            // Only the four_groups layout, in any letter case, is rendered; any
                            // other or missing layout is treated as an error and closes the
                            // screen. A null page only hides the progress.
                            if(page.layout != null  && page.layout!!.equals("four_groups", ignoreCase = true)) {
                                bindLandingPage(page as LandingPage4Groups)
                            } else {
                                displayToast(2, getString(R.string.error_general_occurs))
                                requireActivity().finish()
                            }
                        }
                    }
                    LoadState.ERROR -> {
                        if (requireActivity().isFinishing) return@EventObserver
                        updateProgress(false)
                        displayToast(2, resource.message)
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    private fun setupSubnavigation(page: LandingPage4Groups) {
        val items = page.subnavigationList
        val list: MutableList<Lp4GroupsSubnavigation> = ArrayList()
        var columns = 2
        if (items != null) {
            for (lp4Groups in items) {
                if (!TextUtils.isEmpty(lp4Groups.navImage)) {
                    list.add(lp4Groups)
                }
            }
            // Columns come from the kept entries: 0 or 1 kept gives 1 column, and 2 or more give
            // 2; a null list keeps the default of 2.
            columns = if (list.size < 2) 1 else 2
        }
        val adapter = SubnavigationAdapter(list, this)
        binding!!.gridNav.adapter = adapter
        val layoutManager = GridLayoutManager(context, columns)
        binding!!.gridNav.layoutManager = layoutManager
        // The same column count drives both the layout manager and the spacing decoration, so the
        // gaps line up with the grid.
        val spacing = resources.getDimensionPixelSize(R.dimen.margin_4dp)
        binding!!.gridNav.addItemDecoration(GridSpacingItemDecoration(columns, spacing, false))
    }

    /**
     * Called for the initial selection and for each grid tap; it replaces the banner and rebuilds
     * every carousel for the chosen entry.
     */
    override fun onSubnavigationClick(subNav: Lp4GroupsSubnavigation) {
        if (!TextUtils.isEmpty(subNav.textTile)) {
            Glide
                .with(this)
                .load(subNav.textTile)
                .into(binding!!.subnavBanner)
            if (subNav.textTileLink != null) {
                binding!!.subnavBanner.setOnClickListener {
                    DeepLinkRouter.handleUrl(
                        requireActivity(),
                        WeakReference(requireActivity()),
                        subNav.textTileLink
                    )
                }
            }
        }
        // Old views and old carousel fragments are both cleared, and the removals share one
        // transaction with the additions, so the swap is committed in a single step.
        binding!!.carousels.removeAllViews()
        val fragment = childFragmentManager.beginTransaction()
        for (old in childFragmentManager.fragments) if (old.id == R.id.ll_carousels) fragment.remove(old)
        subNav.carousels?.let {
            for (carousel in it) {
                val bannerUrl = carousel.bannerImage
                val variants: ArrayList<ProductVariant>? = carousel!!.variants
                // Carousels with a null or empty variant list are skipped, so an entry whose
                // carousels all lack variants ends with an empty carousel area.
                if (variants != null && variants.size > 0) {
                    fragment.add(
                        R.id.ll_carousels,
                        ProductCarouselFragment.newVariantInstance(
                            variants,
                            bannerUrl,
                            carousel.bannerImageLink,
                            carousel.url,
                            "Custom Landing Page"
                        )
                    )
                }
            }
        }
        fragment.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) pageId = requireArguments().getString("page_id")

        // Injection must happen before onViewCreated, which reads the lateinit viewModel.
        MyApp.getInstance().getAppComponent(requireActivity())!!.injectPaymentTarget(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LandingGroupsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress is shown before the request. The observer is attached afterwards on
        // viewLifecycleOwner, so updates stop once the view is destroyed and binding is null.
        updateProgress(true)
        viewModel.loadPage(pageId)

        observeLandingPage()

        val instance = DyHomeAction.getInstance(requireActivity())
        // This observer is also tied to the view lifecycle, so the header and footer are replaced
        // only while the view exists.
        instance.cleanBeautyLpLive.observe(
                viewLifecycleOwner,
                { showHeaderFooter(it) })
    }

    companion object Factory {
        /**
         * Stores pageId under page_id, which onCreate reads back; a null id is stored as null.
         */
        fun newInstance(pageId: String?): LandingPageFragment {
            val fragment = LandingPageFragment()
            val arguments = Bundle()
            arguments.putString("page_id", pageId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
