/*
 * Base fragment for a user's points screen: it reads a User from its arguments, shows the user's
 * name, card number and formatted points, and sets up three history tabs. onCreate must read
 * ARG_USER before onViewCreated calls bindUserCard and then setupTabs, because both depend on
 * mUser or the binding. The help text uses a custom movement method, so tapping any link opens the
 * support section built by PointsHelpFragment rather than the link's own target.
 */
package app.points

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.checkout2.PointsText
import app.res2.WeldeVexFragment
import app.databinding.FragmentMyPointHistoryBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.R
import com.valnodor.digital.customviews.UserCardView
import com.valnodor.digital.network.models.FragmentWithTitle
import com.valnodor.digital.network.models.User
import app.resources2.TabPagerAdapter

abstract class PointsBaseFragment : WeldeVexFragment() {

    companion object {
        private const val ARG_USER = "ARG_USER"

        /**
         * Builds the concrete PointsHelpFragment and stores the user under ARG_USER, which
         * onCreate reads back. A fragment created without these arguments fails in onCreate.
         */
        fun newInstance(user: User): PointsHelpFragment {
            val f = PointsHelpFragment()
            val args = Bundle()
            args.putParcelable(ARG_USER, user)
            f.arguments = args
            return f
        }

        /**
         * Tab titles come from the adapter's page titles, so they follow the order in which
         * fragments were added in setupTabs.
         */
        private fun configureTab(tabsAdapter: TabPagerAdapter, tab: TabLayout.Tab, position: Int) {
            tab.text = tabsAdapter.getPageTitle(position)
        }
    }

    private var _binding: FragmentMyPointHistoryBinding? = null
    private lateinit var mUser: User

    private val binding get() = _binding!!

    private fun setupTabs() {
        val tabs = ArrayList<FragmentWithTitle>()

        tabs.add(FragmentWithTitle(AllPointsHistoryFragment.newInstance(), getString(R.string.txt_all_points)))
        tabs.add(FragmentWithTitle(PositivePointsFragment.newInstance(), getString(R.string.txt_added_points)))
        tabs.add(FragmentWithTitle(NegativePointsHistoryFragment.newInstance(), getString(R.string.txt_deducted_points)))

        val tabsAdapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        tabs.forEach { tabsAdapter.addFragment(it) }
        binding.viewPagerPointHistory.adapter = tabsAdapter
        // A limit of 3 covers all three pages, so none is torn down while swiping between them.
        binding.viewPagerPointHistory.offscreenPageLimit = 3

        // specifying the tab
        TabLayoutMediator(
            binding.tabsPointHistory, binding.viewPagerPointHistory
        ) { tab, position -> configureTab(tabsAdapter, tab, position) }.attach()

        binding.tabsPointHistory.tabGravity = TabLayout.GRAVITY_CENTER
        binding.tabsPointHistory.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabsPointHistory.isSmoothScrollingEnabled = true
    }

    private fun bindUserCard() {
        // Skipped when the fragment is not added, since requireContext below would throw.
        if (!isAdded) {
            return
        }

        // Users whose tier2 is "pink" in any letter case get no card view; everyone else gets the
        // avatar-style card. The text fields are shown in both cases.
        val isPink2Pass = mUser.tier2.equals("pink", ignoreCase = true)

        if (isPink2Pass) {
            binding.userCardView.visibility = View.GONE
        } else {
            binding.userCardView.bind(mUser, UserCardView.CardStyle.AVATAR)
        }

        binding.tvUserName.visibility = View.VISIBLE
        binding.tvCardNumber.visibility = View.VISIBLE
        binding.tvPoints.visibility = View.VISIBLE

        binding.tvUserName.text = mUser.firstName
        binding.tvCardNumber.text = mUser.cardNumber
        // The points text is HTML produced by PointsText and parsed in legacy mode.
        binding.tvPoints.text = HtmlCompat.fromHtml(PointsText.formatPointsForUser(requireContext(), mUser), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.textNeedHelp.movementMethod = HelpLinkMovementMethod(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the arguments passed to the fragment
        mUser = requireArguments().getParcelable(ARG_USER)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMyPointHistoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the tab title all cap
        binding.tabsPointHistory.setTextAllCaps(true)

        // Bind user card and setup data
        bindUserCard()

        // Setup tabs content
        setupTabs()
    }

    // Opens the support section when a link in the text is tapped
    class HelpLinkMovementMethod(private val context: Context) : LinkMovementMethod() {

        /**
         * Only a finger lift is handled here; other actions, and lifts that do not land on a link,
         * fall through to the default behavior.
         */
        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Converts the touch to text coordinates by removing padding and adding scroll.
                // Example: x = 50 with left padding 10 and scrollX 0 gives 40, which, together
                // with the line found from y, gives the character offset.
                val xInView = x - widget!!.totalPaddingLeft
                val yInView = y - widget.totalPaddingTop
                val xScrolled = xInView + widget.scrollX
                val hScrolled = yInView + widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(hScrolled)
                val off = layout.getOffsetForHorizontal(line, xScrolled.toFloat())

                // Find the URL that was pressed
                val link = buffer!!.getSpans(off, off, URLSpan::class.java)
                // Any URL span at that offset opens the support section instead of the span's own
                // URL.
                if (link.isNotEmpty()) {
                    val intent = PointsHelpFragment.buildSupportIntent(context)
                    context.startActivity(intent)
                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
