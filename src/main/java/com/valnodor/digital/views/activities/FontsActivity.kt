/*
 * Font preview screen: text typed into the input field is mirrored into a preview TextView. The
 * preview's typeface, size, letter spacing and line spacing are driven by four buttons and four
 * seekbars. Two extra fields convert typed dp and sp values to pixels through DimensionUtils. The
 * two line-spacing seekbars share lineSpacingDp and lineSpacingMultiplier, so each listener stores
 * its own value and reapplies both.
 */
package com.valnodor.digital.views.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.SeekBar
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import app.databinding.ActivityFontBinding
import utils.DimensionUtils
import app.common.FontCache

class FontsActivity : DeepLinkActivity() {

    private lateinit var binding: ActivityFontBinding
    /**
     * These start values are applied only once either line-spacing seekbar moves; nothing sets
     * them on the preview at startup.
     */
    private var lineSpacingDp = 2
    private var lineSpacingMultiplier = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFontBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarWithTitleRes(R.string.fonts)
        bindInputWatcher()
        setupFontSizeSeekBar()
        setupLetterSpacingSeekBar()
        setupLineSpacingSeekBars()
        bindConversionWatchers()

        // Each layout row swaps the preview typeface to one weight of the sans family, loaded
        // through FontCache by name.
        binding.layoutLight.setOnClickListener { applyLightFont() }
        binding.layoutNormal.setOnClickListener { applyBookFont() }
        binding.layoutMedium.setOnClickListener { applyMediumFont() }
        binding.layoutBold.setOnClickListener { applyBoldFont() }
    }

    private fun applyLightFont() {
        binding.textViewPreview.typeface = FontCache.loadTypeface("valnodor_sans_light", this)
    }

    private fun applyBookFont() {
        binding.textViewPreview.typeface = FontCache.loadTypeface("valnodor_sans_book", this)
    }

    private fun applyMediumFont() {
        binding.textViewPreview.typeface = FontCache.loadTypeface("valnodor_sans_medium", this)
    }

    private fun applyBoldFont() {
        binding.textViewPreview.typeface = FontCache.loadTypeface("valnodor_sans_bold", this)
    }

    private fun bindConversionWatchers() {
        // Writes go to the px field, not back into editDp, so the watcher does not retrigger
        // itself.
        binding.editDp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Non-integer or empty input clears the px field; "12" becomes the string of
                // dpToPx(12).
                binding.editDpPx.setText(text.toIntOrNull()?.let { DimensionUtils.dpToPx(it).toString() } ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editSp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Same rule as the dp field, using spToPx for the conversion.
                binding.editSpPx.setText(text.toIntOrNull()?.let { DimensionUtils.spToPx(it).toString() } ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun bindInputWatcher(): TextWatcher {
        val inputWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the preview always shows the full current input.
                binding.textViewPreview.text = s
            }

        }
        binding.editInput.addTextChangedListener(inputWatcher)
        return inputWatcher
    }

    private fun setupFontSizeSeekBar() {
        binding.seekbarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) {
                // TextView.textSize takes scaled pixels, so progress 16 gives 16sp, matching the
                // label.
                binding.textViewPreview.textSize = progress.toFloat()
                binding.textViewSelectedFontSize.text = progress.toString() + "sp"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }

    private fun setupLetterSpacingSeekBar() {
        binding.seekbarLetterSpacing.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Letter spacing is in ems, so progress 5 becomes 0.05 em.
                val value = progress.toFloat() / 100F
                binding.textViewPreview.letterSpacing = value
                binding.textViewSelectedLetterSpacing.text = value.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun setupLineSpacingSeekBars() {
        binding.seekbarLineSpacing.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Stores the dp value before reapplying, so the multiplier listener later reuses
                // it.
                lineSpacingDp = value
                // With the dp bar at 4 and the multiplier at 2, this calls
                // setLineSpacing(dpToPx(4), 2f), which adds the extra pixels to each line and
                // applies the factor to the line height.
                binding.textViewPreview.setLineSpacing(DimensionUtils.dpToPx(lineSpacingDp), lineSpacingMultiplier.toFloat())
                binding.textViewSelectedLineSpacing.text = lineSpacingDp.toString() + "dp"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekbarLineSpacingMultiplier.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Only whole multipliers are possible because the progress is an Int.
                lineSpacingMultiplier = value
                binding.textViewPreview.setLineSpacing(DimensionUtils.dpToPx(lineSpacingDp), lineSpacingMultiplier.toFloat())
                binding.textViewSelectedMultiplier.text = lineSpacingMultiplier.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
