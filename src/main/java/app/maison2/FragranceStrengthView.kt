/*
 * Builds a quiz step whose seek bar works in one of two modes chosen by seekBarEnabled. One mode
 * is a smooth slider from 1 to 99; the other is a three-stop strength slider with text labels.
 * Seek changes are stored in progress, and in strength mode the tick label is also stored in
 * strength. The Next button reports both values to the listener. The bar is built in code and
 * attached to the IndicatorStayLayout, and only if the thumb drawable loads, so the seek listener
 * and the initial progress depend on that drawable.
 */
package app.maison2

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyButton
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.IndicatorStayLayout
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class FragranceStrengthView(
    context: Context,
    progress: Int?,
    listener: OnStrengthSelectedListener,
    private val seekBarEnabled: Boolean
) : LinearLayout(context) {
    private lateinit var headerTitle: TextView
    private lateinit var stayLayout: IndicatorStayLayout
    private lateinit var startValue: TextView
    private lateinit var endValue: TextView
    private lateinit var nextButton: MyButton
    private var seekBar: IndicatorSeekBar? = null
    /**
     * 25 matches the numeric bar's starting value, and strength mode resets it to 2. The default
     * strength stays unchanged in numeric mode, because only strength mode updates it.
     */
    private var progress: Int = 25
    private var strength: String = "Balanced"

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_maison_age, this, true)
        headerTitle = findViewById(R.id.text_header_title)
        stayLayout = findViewById(R.id.indicator_stay_layout)
        startValue = findViewById(R.id.text_start_value)
        endValue = findViewById(R.id.text_end_value)
        // Strength mode sets progress to 2, the bar's starting stop, so pressing Next without
        // seeking reports 2.
        if (seekBarEnabled) setupSeekBar() else {
            this.progress = 2
            setupStrengthSeekBar()
        }
        seekBar?.let {
            stayLayout.attachTo(it)
            it.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                // In numeric mode only progress is updated and strength keeps its default.
                override fun onSeeking(seekParams: SeekParams) {
                    setProgress(seekParams.progress)
                    if (!seekBarEnabled) setStrength(seekParams.tickText)
                }
            })
            // Here progress is the nullable constructor argument, not the field. When it is
            // non-null it moves the bar; when null, the builder's starting value stays.
            progress?.let { seek -> it.setProgress(seek.toFloat()) }
        }
        nextButton = findViewById(R.id.button_next)
        nextButton.setOnClickListener {
            onNextClick(listener, this)
        }
    }

    /**
     * Reads the fields, so it reports the last seeked values or the defaults.
     */
    private fun onNextClick(listener: OnStrengthSelectedListener, view: FragranceStrengthView) {
        listener.onStrengthSelected(view.progress, view.strength)
    }

    private fun setProgress(progress: Int) {
        this.progress = progress
    }

    private fun setStrength(strength: String) {
        this.strength = strength
    }

    /**
     * Numeric bar: range 1 to 99, starting at 25, moving smoothly, with tick text hidden. It is
     * left null if the thumb drawable is null.
     */
    private fun setupSeekBar() {
        val thumbDrawable = context.getDrawable(R.drawable.ic_thumb)
        seekBar = thumbDrawable?.let {
            IndicatorSeekBar.with(context)
                .indicatorColor(ContextCompat.getColor(context, R.color.gold))
                .indicatorTextColor(ContextCompat.getColor(context, R.color.white))
                .indicatorTextSize(16)
                .max(99f)
                .min(1f)
                .onlyThumbDraggable(false)
                .progress(25f)
                .seekSmoothly(true)
                .showIndicatorType(2)
                .showTickMarksType(0)
                .showTickText(false)
                .thumbColor(ContextCompat.getColor(context, R.color.grey_200))
                .thumbDrawable(it)
                .thumbSize(25)
                .tickCount(1)
                .trackBackgroundColor(ContextCompat.getColor(context, R.color.grey_300))
                .trackBackgroundSize(8)
                .trackProgressColor(ContextCompat.getColor(context, R.color.gold))
                .trackProgressSize(8)
                .trackRoundedCorners(true)
                .build()
        }
    }

    /**
     * The header comes from the first entry of maison_strength, so that array needs at least two
     * entries. The bar spans 1 to 3 with three ticks, labelled from maison_perfume_strength. Those
     * labels are what onSeeking stores as strength.
     */
    private fun setupStrengthSeekBar() {
        val strengthLevels = context.resources.getStringArray(R.array.maison_strength)
        headerTitle.text = strengthLevels[0]
        startValue.text = context.resources.getString(R.string.light)
        endValue.text = strengthLevels[1]
        val thumbDrawable = context.getDrawable(R.drawable.ic_thumb)
        seekBar = thumbDrawable?.let {
            IndicatorSeekBar.with(context)
                .indicatorColor(ContextCompat.getColor(context, R.color.gold))
                .min(1f)
                .max(3f)
                .progress(2f)
                .seekSmoothly(false)
                .thumbDrawable(it)
                .trackBackgroundColor(ContextCompat.getColor(context, R.color.grey_300))
                .trackBackgroundSize(8)
                .trackProgressColor(ContextCompat.getColor(context, R.color.gold))
                .trackProgressSize(8)
                .trackRoundedCorners(true)
                .showTickMarksType(0)
                .showTickText(true)
                .tickTextsArray(context.resources.getStringArray(R.array.maison_perfume_strength))
                .tickTextsColor(ContextCompat.getColor(context, R.color.white))
                .tickCount(3)
                .build()
        }
        // The escaped dollar sign stops Kotlin string templating, so the library receives the
        // literal placeholder and the indicator shows the tick's text.
        seekBar?.setIndicatorTextFormat("\${TICK_TEXT}")
    }

    fun interface OnStrengthSelectedListener {
        fun onStrengthSelected(progress: Int, strength: String)
    }
}
