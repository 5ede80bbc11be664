/*
 * Shows the user's saved looks in a gallery and renders each look's makeup effects onto a photo as
 * that look's thumbnail. It also lets the user open, favourite, bag, save or delete a look's
 * products. Looks arrive through LooksHelper's LiveData, and onLooksLoaded stores them in mItems
 * before setupViews builds the gallery and reads a preference flag that picks the rendering path.
 * With the flag set, the stored photo URI is decoded, scaled, passed through postDetectFace and
 * detectFace, and then applyEffectsOnImage renders the looks one by one. With the flag false, the
 * activity's makeup engine renders every look directly. mItems, the adapter's items and
 * LooksHelper's lookItems are updated together on delete and on each rendered image.
 */
package app.looks

import com.valnodor.digital.R
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.asLiveData
import com.renvivel.perfectlib.FaceData
import com.renvivel.perfectlib.PhotoMakeup
import com.valnodor.digital.zalvidex.ZalviDexActivity
import analytics.AnalyticsTracker
import app.zalvidex.fragment.VABaseFragment
import app.base.subscribe
import app.callbacks.LookSaveCallback
import app.callbacks.SkuActionCallback
import app.catalog.model.Look
import app.catalog.model.Sku
import app.common.DimenUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.dialogs.MessageDialog
import app.filter.LookGalleryAdapter
import logging.Logger
import app.viewbinding.ItemProductPreviewBinding
import app.viewbinding.MyLooksBinding
import app.zalvidex.helper.LooksHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PrefManager
import prefs.SaveImageUtility
import java.io.IOException

class MyLooksFragment : VABaseFragment() {

    private var _binding: MyLooksBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws, which setupViews' runCatching absorbs.
     */
    private val binding: MyLooksBinding get() = _binding!!
    /**
     * Indexes into this list are treated as gallery positions by onItemSelected,
     * applyEffectsOnImage, saveLookImage and deletion, so it must stay in the adapter's order.
     */
    private var mItems: ArrayList<Look> = arrayListOf()
    /**
     * The look last passed to displayLook; refreshLookThumbnails, showPreview, saveLook and
     * getLookSkus read its skus.
     */
    private var currentLook: Look? = null
    /**
     * Sku ids from the favourites preference; showPreview checks membership here to pick the
     * favourite icon.
     */
    private var favouriteSkus: ArrayList<String> = arrayListOf()
    private var lookName: String? = null
    private var listener: LooksHost? = null
    private var lookAdapter: LookGalleryAdapter? = null
    /**
     * Adapter items cached in LooksHelper; when non-empty, setupLooksGallery shows them instead of
     * building items from mItems.
     */
    private var pendingItems: ArrayList<LookGalleryAdapter.LookAdapterItem>? = null
    /**
     * Set by detectFace and used by the apply-failure path as the fallback thumbnail.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * First detected face; while non-null, detectFace reuses it instead of detecting again, and
     * changeLookImage clears it for a new photo.
     */
    private var faceData: FaceData? = null
    private val job = Job()
    /**
     * Main-thread scope, so the engine callbacks in applyEffectsOnImage update the adapter on the
     * UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val scaleJob = Job()
    /**
     * Default-dispatcher scope; changeLookImage uses it to write the new photo URI to preferences
     * off the main thread.
     */
    private val scaleScope = CoroutineScope(Dispatchers.Default + scaleJob)

    /**
     * photoMakeup is used to detect the face on the current bitmap
     * and to apply the effects of each look on it.
     * It is released once the last look has been processed.
     */
    private var photoMakeup: PhotoMakeup? = null

    /**
     * ZalviDexActivity to get photoMakeup instance
     */
    private var zalviDexActivity: ZalviDexActivity? = null

    /**
     * canApplySavedEffects is read from the preferences. When it is true,
     * looks that already have a saved image are not rendered again.
     */
    private var canApplySavedEffects: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        zalviDexActivity = activity as? ZalviDexActivity
        // Read before any looks are delivered, so setupLooksGallery can prefer these cached items
        // over mItems.
        pendingItems = LooksHelper.getInstance()?.lookItems
        // The observer is bound to the fragment's view lifecycle.
        LooksHelper.getInstance()?.getLooks()?.observe(viewLifecycleOwner) { looks -> onLooksLoaded(looks ?: arrayListOf()) }
    }

    /**
     * Stores the delivered list itself, without copying it, and reruns setupViews on each
     * delivery, which sets the listeners again and starts a new flag subscription.
     */
    private fun onLooksLoaded(looks: ArrayList<Look>) {
        this.mItems = looks
        MainScope().launch {
            setupViews()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LooksHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MyLooksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        // screenName is also passed as the source in addSkuToLook and saveLook.
        screenName = "Virtual Artist - Looks"
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainScope().launch {
            // Each emission of the favourites preference replaces favouriteSkus.
            PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData().subscribe { setFavouriteSkus(it) }
        }
    }

    private fun setFavouriteSkus(skus: ArrayList<String>) {
        favouriteSkus = skus
    }

    /**
     * runCatching swallows any exception here. An empty list only shows the empty view and starts
     * neither the gallery nor rendering.
     */
    private fun setupViews() {
        runCatching {
            binding.ctaDetails.setOnClickListener(::onSaveClick)
            binding.fabDeleteLook.setOnClickListener(::onDeleteClick)
            binding.fabChangePhoto.setOnClickListener(::onChangeImageClick)
            if (mItems.isEmpty()) {
                binding.layoutEmptyView.visibility = View.VISIBLE
            } else {
                binding.layoutEmptyView.visibility = View.GONE
                setupLooksGallery()
                // The value stored under cameraPermissionKey becomes canApplySavedEffects through
                // onSavedFlagLoaded.
                PrefManager.getBoolean(PrefManager.cameraPermissionKey)
                    .asLiveData().subscribe { onSavedFlagLoaded(it) }
            }
        }
    }

    /**
     * Flag true: if a stored photo URI exists and at least one look has an empty title (no saved
     * image), the photo is reloaded and rendered; an empty URI opens the picker instead; a URI
     * with every look already saved does nothing. For example, with three looks where only the
     * second has an empty title, applyEffectsOnImage skips indexes 0 and 2 and renders only 1.
     * Flag false: every look is rendered with the activity's engine.
     */
    private fun onSavedFlagLoaded(value: Boolean) {
        canApplySavedEffects = value
        if (canApplySavedEffects) {
            PrefManager.getString(PrefManager.lookImageUriKey).asLiveData().subscribe { imageUri ->
                if (imageUri.isNotEmpty() && mItems.any { it.title.isEmpty() }) {
                    loadImageFromUri(imageUri)
                }
                if (imageUri.isEmpty()) {
                    changeImage()
                }
            }
        } else {
            // If the engine is not a PhotoMakeup, the cast gives null and applyEffectsOnImage does
            // nothing, because its work sits inside photoMakeup?.let.
            photoMakeup = zalviDexActivity?.getMakeupEngine() as? PhotoMakeup
            applyEffectsOnImage(0, mItems)
            binding.layoutChangePhoto.visibility = View.GONE
        }
    }

    // Looks are rendered one after another, each one starting the next
    private fun applyEffectsOnImage(index: Int, looks: ArrayList<Look>) {
        // A look is rendered when the flag is false or it has no saved image; otherwise the
        // recursion moves straight to the next index.
        if (!canApplySavedEffects || looks[index].title.isEmpty()) {
            photoMakeup?.let {
                it.applyEffectIds(looks[index].effectIds, true, object : PhotoMakeup.ApplyCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        scope.launch {
                            Logger.debug("[applySavedEffectIds] onSuccess")
                            // replace preview image
                            addImageToLook(index, bitmap)
                            // Storing the file URI in the look's title makes later passes with the
                            // flag set skip this look.
                            saveLookImage(index, bitmap)
                            // The next look starts only from this callback, so the engine works on
                            // one look at a time.
                            if (index + 1 < looks.size) applyEffectsOnImage(index + 1, looks)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        scope.launch {
                            Logger.error("[applySavedEffectIds] onFailure, errorCode=", e?.message)
                            // replace preview image
                            addImageToLook(index, currentBitmap)
                            if (index + 1 < looks.size) applyEffectsOnImage(index + 1, looks)
                        }
                    }

                    override fun progress(progress: Double) {
                        Logger.debug("[applySavedEffectIds] progress=$progress")
                    }
                })
            }
        } else if (index + 1 < looks.size) {
            applyEffectsOnImage(index + 1, looks)
        }
    }

    private fun handleCapturedBitmap(bitmap: Bitmap?) {
        // A null bitmap, from a failed decode or IOException in loadImageFromUri, sends the user
        // back to the image picker.
        bitmap ?: run {
            changeImage()
            return
        }
        ScaleBitmapCoroutine(requireActivity(), bitmap)
    }

    // Scales the bitmap so that its pixel count matches the screen's
    private fun ScaleBitmapCoroutine(activity: Activity, bitmap: Bitmap) {
        // GlobalScope is not tied to the fragment, which is why postDetectFace rechecks the
        // fragment state before using the result.
        GlobalScope.launch {
            val job = async(Dispatchers.Default) {
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                val area = bitmap.width * bitmap.height
                val ratio = Math.pow((metrics.widthPixels * metrics.heightPixels).toDouble() / area, 0.5)
                val width = bitmap.width * ratio
                val height = bitmap.height * ratio
                Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
            }
            withContext(Dispatchers.Main) {
                postDetectFace(job.await())
            }
        }
    }

    private fun postDetectFace(bitmap: Bitmap) {
        // The scaled bitmap is dropped if the fragment is no longer added, visible or
        // user-visible, or has no host.
        if (!isAdded || !isVisible || !userVisibleHint) return
        listener ?: return
        listener?.postToUi(Runnable {
            detectFace(bitmap)
        })
    }

    private fun loadImageFromUri(path: String) {
        val uri = Uri.parse(path)
        var bitmap: Bitmap? = null
        try {
            val parcelFileDescriptor = zalviDexActivity?.contentResolver?.openFileDescriptor(uri, "r")
            // An IOException is caught below and leaves bitmap null.
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
            parcelFileDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        handleCapturedBitmap(bitmap)
    }

    private fun setupLooksGallery() {
        // Without the user-visible hint the gallery gets no adapter or listener.
        if (!userVisibleHint) return

        binding.galleryMyLooks.setSpacing(DimenUtils.dpToPx(1))
        binding.galleryMyLooks.setCallbackDuringFling(false)

        // The adapter is created once and reused on later setups, so its selectedIndex carries
        // over.
        if (lookAdapter == null) {
            lookAdapter = LookGalleryAdapter(requireContext())
        }

        binding.galleryMyLooks.adapter = lookAdapter
        when {
            pendingItems.isNullOrEmpty() -> lookAdapter?.replaceItems(mItems)
            else -> lookAdapter?.setItems(pendingItems)
        }

        // Restores the adapter's remembered selection, defaulting to the first look.
        binding.galleryMyLooks.setSelection(lookAdapter?.selectedIndex ?: 0)
        binding.galleryMyLooks.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                lookAdapter?.selectedIndex = position
                // position indexes mItems directly, relying on the adapter matching mItems in
                // order and size.
                displayLook(mItems[position])
                binding.viewSelection.visibility = View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Shows the name and products of the look and applies its effects to the activity's live
     * preview through the effect controller.
     */
    fun displayLook(item: Look) {
        if (!isAdded || !isVisible || !userVisibleHint) return
        currentLook = item
        lookName = item.lookName
        binding.textViewLookName.text = lookName ?: ""
        refreshLookThumbnails()
        zalviDexActivity?.let { activity ->
            activity.getEffectController().let { lookPreviewController ->
                lookPreviewController.applyEffects(item.effectIds, true)
            }
        }
    }

    /**
     * More than one sku gives a row of 56dp thumbnails, each opening its product. Zero or one sku
     * gives the full preview card of the first sku, which showPreview skips when the list is empty
     * or that sku is null. Null skus in the row are skipped.
     */
    private fun refreshLookThumbnails() {
        if (!isAdded || !isVisible || !userVisibleHint || currentLook == null) {
            return
        }
        binding.relativeLayoutProduct.visibility = View.VISIBLE
        binding.layoutProducts.removeAllViews()
        if (currentLook?.skus != null && (currentLook?.skus?.size ?: 0) > 1) {
            currentLook?.skus?.forEachIndexed { index, sku ->
                sku ?: return@forEachIndexed
                val imageView = ImageView(zalviDexActivity)
                val thumbSize = DimenUtils.dpToPx(56)
                imageView.layoutParams = LinearLayout.LayoutParams(thumbSize, thumbSize, 1f)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The id is the sku's list position, so skipped nulls leave gaps in the ids.
                imageView.id = index

                sku.thumbnailUrl?.let {
                    if (it.isNotEmpty()) {
                        ImageLoader.getInstance().loadUrl(sku.thumbnailUrl!!, imageView)
                    }
                }

                binding.layoutProducts.setPadding(0, DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10))
                binding.layoutProducts.addView(imageView)
                imageView.setOnClickListener { onThumbnailClick(sku, it) }
                binding.imageViewArrow.visibility = View.VISIBLE
                binding.ctaDetails.visibility = View.VISIBLE
            }
        } else {
            showPreview(currentLook?.skus?.getOrNull(0))
            binding.ctaDetails.visibility = View.INVISIBLE
            binding.imageViewArrow.visibility = View.INVISIBLE
        }
    }

    private fun onThumbnailClick(sku: Sku, v: View) {
        // The when has only an else branch, so any thumbnail id opens the sku.
        when (v.id) {
            else -> openSku(sku)
        }
    }

    /**
     * Evaluates to null when no host is attached.
     */
    fun openSku(sku: Sku) = listener?.onApply(sku.productId, sku.skuId)

    fun showPreview(sku: Sku?) {
        if (!isAdded || !isVisible || !userVisibleHint || currentLook == null || sku == null) {
            return
        }
        val previewBinding = ItemProductPreviewBinding.inflate(layoutInflater)
        previewBinding.textViewProductName.text = sku.productName
        // A variant of null, empty or the literal text "null" in any case is shown as blank.
        previewBinding.textViewVariantName.text = if (sku.variant.isNullOrEmpty() || "null".equals(sku.variant, ignoreCase = true)) "" else sku.variant
        previewBinding.textViewBrandName.text = sku.brand
        // Price text is the country prefix followed by the sku's sizeLabel.
        previewBinding.textViewPrice.text = PriceFormatter2.getInstance()
            .countryPrefix(SessionPrefs.getCountryCode()) + sku.sizeLabel
        if (!sku.thumbnailUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(sku.thumbnailUrl!!, previewBinding.imageViewProduct)
        }
        // Favourite state is taken from favouriteSkus as it is when the card is built.
        val isFavourite = favouriteSkus.contains(sku.skuId)
        previewBinding.ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(if (isFavourite) R.drawable.ic_add_to_favorite_active else R.drawable.ic_add_to_favorite, 0, 0, 0)
        previewBinding.ctaAddToFavourite.setOnClickListener { onFavouriteClick(sku, previewBinding, it) }
        previewBinding.buttonAddToBag.setOnClickListener { onAddToLookClick(sku, it) }
        previewBinding.textViewProductName.setOnClickListener { onSkuNameClick(sku, it) }
        previewBinding.textViewVariantName.setOnClickListener { onSkuDescriptionClick(sku, it) }
        previewBinding.textViewBrandName.setOnClickListener { onSkuPriceClick(sku, it) }
        previewBinding.textViewPrice.setOnClickListener { onSkuBuyClick(sku, it) }
        previewBinding.imageViewProduct.setOnClickListener { onSkuImageClick(sku, it) }
        binding.layoutProducts.setPadding(0, 0, 0, 0)
        binding.layoutProducts.addView(previewBinding.root)
    }

    private fun onFavouriteClick(sku: Sku, previewBinding: ItemProductPreviewBinding, v: View) {
        addRemoveFavourite(sku, previewBinding.ctaAddToFavourite)
    }

    private fun onAddToLookClick(sku: Sku, v: View) {
        addSkuToLook(sku)
    }

    private fun onSkuNameClick(sku: Sku, v: View) {
        openSku(sku)
    }

    private fun onSkuDescriptionClick(sku: Sku, v: View) {
        openSku(sku)
    }

    private fun onSkuPriceClick(sku: Sku, v: View) {
        openSku(sku)
    }

    private fun onSkuBuyClick(sku: Sku, v: View) {
        openSku(sku)
    }

    private fun onSkuImageClick(sku: Sku, v: View) {
        openSku(sku)
    }

    /**
     * Re-reads the favourites preference, flips this sku's membership, updates the icon and
     * inStock to match, then writes the list back. Nothing happens without the activity.
     */
    private fun addRemoveFavourite(sku: Sku, ctaAddToFavourite: TextView) {
        zalviDexActivity ?: return

        // add remove for shared pref
        PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData().subscribe { skus ->
            favouriteSkus = skus
            if (skus.contains(sku.skuId)) {
                favouriteSkus.remove(sku.skuId)
                ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_to_favorite, 0, 0, 0)
                // inStock is set to follow the favourite state: true when added, false when
                // removed.
                sku.inStock = false
            } else {
                favouriteSkus.add(sku.skuId)
                ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_to_favorite_active, 0, 0, 0)
                sku.inStock = true
            }

            // add to shared pref
            CoroutineScope(Dispatchers.Default).launch {
                // The write runs on the Default dispatcher, not the main thread.
                PrefManager.saveArrayList(PrefManager.favouritesKey, favouriteSkus)
            }
        }
    }

    private fun addSkuToLook(sku: Sku) {
        listener ?: return
        // Needs a host; a null screenName is sent as an empty string.
        listener?.onAddToBagRequested(sku.productId, sku.skuId, screenName ?: "")
    }

    private fun saveLook() {
        listener ?: return
        // Sends the current look's non-null skus, or an empty list when no look is shown.
        listener?.submitItems(ArrayList(currentLook?.skus?.filterNotNull() ?: listOf()), screenName ?: "")
    }

    private fun showDeleteConfirmation() {
        zalviDexActivity ?: return
        MessageDialog.MessageDialogBuilder(zalviDexActivity!!).setTitle(resources.getString(R.string.delete_look))
            .setSubtitle(resources.getString(R.string.delete_look_description))
            .setPositiveText(resources.getString(R.string.cta_ok))
            .setNegativeText(resources.getString(R.string.btn_no_thanks))
            .setPositiveListener {
                // Deletion runs only from the dialog's positive button.
                deleteAndRemoveFromList()
            }.build().show()
    }

    /**
     * Removes the selected look from mItems and the adapter together to keep positions aligned,
     * persists both, then reselects. Example: with three looks and index 2 selected, the list
     * drops to two and the index moves to 1. Deleting index 0 keeps index 0, which now shows the
     * former second look.
     */
    private fun deleteAndRemoveFromList() {
        if (zalviDexActivity == null || !isAdded || !isVisible || !userVisibleHint) {
            return
        }
        var selectedIndex = lookAdapter?.selectedIndex ?: 0
        if (mItems.size > selectedIndex) {
            mItems.removeAt(selectedIndex)
            lookAdapter?.removeItem(selectedIndex)

            LooksHelper.getInstance()?.saveLooks(mItems)
            LooksHelper.getInstance()?.lookItems = lookAdapter?.getItems()

            if (mItems.isEmpty()) {
                binding.layoutEmptyView.visibility = View.VISIBLE
            } else {
                // adjust selected index
                if (selectedIndex == mItems.size) selectedIndex--
                binding.galleryMyLooks.setSelection(selectedIndex)
                displayLook(mItems[selectedIndex])
            }
            // Tracked only when a look was actually removed.
            AnalyticsTracker.trackVaLook(requireContext(), "delete_look")
        }
    }

    /**
     * Ignored without a bitmap, an activity or a visible fragment. With the flag set, filling the
     * last index releases the engine and then re-renders the camera on the main thread; with the
     * flag false the engine is not released here.
     */
    private fun addImageToLook(index: Int, bitmap: Bitmap?) {
        if (zalviDexActivity == null || bitmap == null || !isAdded || !isVisible || !userVisibleHint) {
            return
        }
        if (canApplySavedEffects && index == mItems.size - 1) {
            // release photo makeup engine
            releasePhotoMakeup(Runnable {
                scope.launch {
                    zalviDexActivity?.renderCamera()
                }
            })
        }
        lookAdapter?.setItemBitmap(index, bitmap)
        LooksHelper.getInstance()?.lookItems = lookAdapter?.getItems()
    }

    private fun saveLookImage(index: Int, bitmap: Bitmap?) {
        bitmap ?: return
        // The first returned file's URI becomes the look's title, where this class keeps the saved
        // image location; an empty file list leaves the title unchanged.
        SaveImageUtility.savePhotos(zalviDexActivity, true, arrayOf(bitmap)) { files ->
            if (files.isNotEmpty()) {
                val uri = Uri.fromFile(files[0])
                mItems[index].title = uri.toString()
                LooksHelper.getInstance()?.saveLooks(mItems)
            }
        }
    }

    fun releasePhotoMakeup(runnable: Runnable) {
        // The runnable runs from the release callback, but the field is cleared at once, so a
        // later detectFace creates a fresh engine.
        photoMakeup?.release {
            Logger.info("[releasePhotoMakeup] success")
            runnable.run()
        }
        photoMakeup = null
    }

    /**
     * Ignored unless the fragment is added and visible. Clears faceData and every title so that
     * detection and rendering of all looks start over on the new photo, then stores the photo's
     * URI for the next load.
     */
    fun changeLookImage(bitmap: Bitmap) {
        if (!isAdded || !isVisible || !userVisibleHint) {
            return
        }
        Logger.debug("changeLookImage")
        // reset face data
        this.faceData = null
        // reset preview image and other params
        mItems.forEach { it.title = "" }
        handleCapturedBitmap(bitmap)

        // persist the new image so that it can be loaded again later
        SaveImageUtility.savePhotos(zalviDexActivity, true, arrayOf(bitmap)) { files ->
            scaleScope.launch {
                if (files.isNotEmpty()) {
                    val uri = Uri.fromFile(files[0])
                    PrefManager.putString(PrefManager.lookImageUriKey, uri.toString())
                }
            }
        }
    }

    fun changeImage() {
        if (!isAdded || !isVisible || !userVisibleHint) {
            return
        }
        listener ?: return
        // Clears the live preview effects before the host opens the picker.
        zalviDexActivity?.getEffectController()?.reset()
        listener?.openImagePicker()
        AnalyticsTracker.trackVaLook(requireContext(), "change_image")
    }

    private fun onSaveClick(v: View) = saveLook()

    private fun onDeleteClick(v: View) = showDeleteConfirmation()

    private fun onChangeImageClick(v: View) = changeImage()

    /**
     * Creates an engine if none is held, and stops if the fragment is not visible. It detects a
     * face only when faceData is null and renders all looks from index 0 on the first face. A
     * detection failure shows the raw photo for every look. Exceptions are caught and printed.
     */
    private fun detectFace(bitmap: Bitmap) {
        if (!isAdded || !isVisible || !userVisibleHint) return
        Logger.debug("detect face")
        try {
            if (photoMakeup == null) {
                Logger.debug("Photo editor is null")
                photoMakeup = PhotoMakeup.create()
            }
            currentBitmap = bitmap
            if (faceData == null) {
                photoMakeup?.detectFace(bitmap, object : PhotoMakeup.DetectFaceCallback {
                    override fun onSuccess(facesData: List<FaceData>?) {
                        Logger.debug("detectFace onSuccess")
                        if (facesData.isNullOrEmpty()) {
                            // No rendering starts, so the thumbnails stay as they were.
                            Logger.debug("No face detected.")
                            return
                        }
                        faceData = facesData[0]
                        photoMakeup?.setFace(faceData)
                        applyEffectsOnImage(0, mItems)
                    }

                    override fun onFailure(e: Throwable?) {
                        Logger.error("detectFace get error: ", e?.message)
                        // replace preview with bitmap
                        mItems.forEachIndexed { index, _ ->
                            addImageToLook(index, bitmap)
                        }
                    }
                })
            } else {
                photoMakeup?.setFace(faceData)
                applyEffectsOnImage(0, mItems)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLookSkus(): ArrayList<Sku>? {
        // Null when no look is shown; null skus are dropped.
        return currentLook?.skus?.filterNotNull()?.let { ArrayList(it) }
    }

    fun selectLook() {
        if (!isAdded || !isVisible || !userVisibleHint) return
        lookAdapter?.let {
            scope.launch {
                // Shows the adapter's selected look after 500 ms on the main scope, if the
                // fragment is still visible at that point.
                delay(500L)
                displayLook(mItems[it.selectedIndex])
            }
        }
    }

    /**
     * The attached context is cast to this; if it does not implement it, listener stays null and
     * host-dependent actions such as openSku, changeImage and saveLook do nothing.
     */
    interface LooksHost : LookSaveCallback, SkuActionCallback {
        fun openImagePicker()
        fun postToUi(runnable: Runnable)
        fun onApply(productId: String, skuId: String)
    }
}
