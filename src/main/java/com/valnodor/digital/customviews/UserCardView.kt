/*
 * Shows a user's card as a view that turns about its Y axis between a front and a back side.
 * bind() stores the user and tier, clears the cached barcode and calls updateCard. updateCard
 * rotates the frame, sets the background and button for the chosen side, then calls updateViews to
 * refresh colours, visibility, text and images. When no barcode is cached, updateViews builds one
 * on a background thread and applies it on the UI thread. Tapping the button calls updateCard with
 * the opposite of isFront.
 */
package com.valnodor.digital.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import checkout.BarcodeGenerator
import app.checkout2.PointsText
import app.common.ImageLoader
import app.databinding.UserCardViewBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.beautypass.BeautyPass
import java.util.Locale
import java.util.concurrent.Callable
import bolts.Task

class UserCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // DEFAULT shows every section; TEXT and AVATAR hide the back layout, its button and the
    // points, and AVATAR also hides the name.
    enum class CardStyle { DEFAULT, TEXT, AVATAR }

    lateinit var binding: UserCardViewBinding

    // Null until bind(), and updateCard returns early while it is null.
    private var user: User? = null
    private var beautyPass: BeautyPass? = null
    // Null until bind(); the else branch in updateViews treats null like DEFAULT.
    private var style: CardStyle? = null
    // Cached barcode, cleared on each bind() so one user's barcode is never shown for the next.
    private var cardBitmap: Bitmap? = null

    // Side currently facing; the flip listener passes its opposite to updateCard.
    private var isFront = true


    init {
        initView()
    }

    // Front is rotation 0 and back is 180 degrees on Y; animate makes it turn, otherwise it jumps.
    private fun updateCard(front: Boolean, animate: Boolean) {
        if (user == null) return

        isFront = front
        val rotation = if (!isFront) 180f else 0f
        if (animate) {
            binding.cardFrame.animate().rotationY(rotation).start()
        } else {
            binding.cardFrame.rotationY = rotation
        }

        if (front) {
            // With no tier the front keeps whatever background it had before.
            when (beautyPass) {
                BeautyPass.WHITE -> binding.cardView.setBackgroundColor(Color.WHITE)
                BeautyPass.BLACK -> binding.cardView.setBackgroundColor(Color.BLACK)
                BeautyPass.GOLDEN -> binding.cardView.setBackgroundResource(R.drawable.gold_card_background)
                else -> {
                }
            }
        } else {
            binding.cardView.setBackgroundColor(Color.WHITE)
        }

        // Sets the same flip listener that initView set.
        binding.buttonBarcode.setOnClickListener { updateCard(!isFront, true) }
        binding.buttonBarcode.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (front) R.color.colorAccent else R.color.grey_600))
        binding.showBarcodeButton.text = resources.getText(if (front) R.string.show else R.string.back)

        updateViews()
    }

    private fun updateViews() {
        // Text turns white only on the black tier so it shows on the black background.
        val txtColor = if (beautyPass == BeautyPass.BLACK) Color.WHITE else Color.BLACK
        binding.nameText.setTextColor(txtColor)
        binding.pointsText.setTextColor(txtColor)
        binding.cardTypeImage.setColorFilter(txtColor)
        binding.barcodeText.setTextColor(Color.BLACK)

        when (style) {
            CardStyle.TEXT -> {
                binding.frontLayout.visibility = VISIBLE
                binding.showBackButton.visibility = GONE
                binding.backLayout.visibility = GONE
                binding.pointsText.visibility = GONE
            }
            CardStyle.AVATAR -> {
                binding.frontLayout.visibility = VISIBLE
                binding.nameText.visibility = GONE
                binding.pointsText.visibility = GONE
                binding.showBackButton.visibility = GONE
                binding.backLayout.visibility = GONE
            }
            else -> {
                binding.frontLayout.visibility = VISIBLE
                binding.nameText.visibility = VISIBLE
                binding.pointsText.visibility = VISIBLE
                binding.showBackButton.visibility = VISIBLE
                binding.backLayout.visibility = VISIBLE
            }
        }


        user?.let { user ->
            binding.barcodeText.text = user.cardNumber

            user.firstName?.let { firstName ->
                if (firstName.isNotEmpty()) {
                    // Capitalises only the first character, e.g. "xyz" becomes "Xyz"; an empty
                    // first name leaves the previous text.
                    binding.nameText.text = firstName.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                }
            }


            binding.pointsText.text = PointsText.formatPointsForUser(context, user)
            binding.barcodeText.text = user.cardNumber
        }

        // getCardResId gives -1 when there is no tier, so no logo is loaded.
        if (getCardResId() > 0) {
            ImageLoader.getInstance().loadResource(getCardResId(), binding.cardTypeImage)
        }

        // With no cached bitmap an async build starts, and applyCardBitmap shows it later.
        if (cardBitmap != null) {
            binding.barcodeImage.setImageBitmap(cardBitmap)
        } else {
            loadCardBitmap()
        }
    }

    // Maps the tier to its logo drawable, or -1 when there is none.
    private fun getCardResId(): Int {
        return when (beautyPass) {
            BeautyPass.WHITE -> R.drawable.new_valnodor_white_text
            BeautyPass.BLACK -> R.drawable.new_valnodor_black_text
            BeautyPass.GOLDEN -> R.drawable.new_valnodor_gold_text
            else -> -1
        }
    }

    // Builds the barcode in the background, then shows it on the UI thread
    private fun loadCardBitmap() {
        // The bitmap goes from the background step to the UI step through the cardBitmap field,
        // not through the task result.
        Task.call(
            Callable {
                createCardBitmap()
            },
            Task.BACKGROUND_EXECUTOR
        ).continueWith(
            { task ->
                applyCardBitmap(task)
            },
            Task.UI_THREAD_EXECUTOR
        )
    }

    private fun createCardBitmap() {
        val cardNumber = user?.cardNumber
        // If the number is rejected, cardBitmap stays null, so the next updateViews tries again; a
        // valid number gives a 240 by 80 bitmap.
        if (BarcodeGenerator(cardNumber).isValid()) {
            cardBitmap = BarcodeGenerator(cardNumber).toBitmap(240, 80)
        }
    }

    private fun applyCardBitmap(task: Task<*>) {
        // Does nothing when the background step made no bitmap.
        cardBitmap?.let {
            binding.barcodeImage.setImageBitmap(it)
        }
    }

    fun initView() {
        // Runs from init, so binding is set before any other method can use it.
        binding = UserCardViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.buttonBarcode.setOnClickListener { updateCard(!isFront, true) }
    }

    /**
     * Binds the view to a user
     * @param user the user to bind to this view
     * @param style the style of the VIEW
     */
    fun bind(user: User, style: CardStyle?) {
        this.user = user
        // Forces a new barcode for this user.
        cardBitmap = null
        beautyPass = user.getBeautyPass(context)
        this.style = style ?: CardStyle.DEFAULT
        isFront = true
        // Always returns to the front with animation, e.g. a card left on the back turns from 180
        // to 0 degrees.
        updateCard(true, true)
    }

    fun setTitleCard(name: String?) {
        // A null or empty name leaves the name text unchanged.
        if (name.isNullOrEmpty().not()) {
            binding.nameText.visibility = View.VISIBLE
            // Parses the name as HTML, using FROM_HTML_MODE_LEGACY on API 24 and up and the
            // one-argument call below that.
            binding.nameText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY)
            }else{
                Html.fromHtml(name)
            }
            binding.nameText.gravity = Gravity.CENTER
        }
    }
}
