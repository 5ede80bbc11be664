/*
 * Wraps the quiz service calls for the UI as LiveData: the tag list, the answer list, creating an
 * outcome and updating one. The init block injects galsaVoService before any method can use it.
 * Each method returns a new liveData block on Dispatchers.IO. Once observed, it emits loading,
 * calls the service once, then emits success with the response or error with a message.
 */
package com.valnodor.digital.galsavo.viewmodel

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import api.QuizApi
import app.common.Resource
import app.network.JsonRequestBodies.create
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.galsavo.QuizAnswer
import com.valnodor.digital.network.models.galsavo.QuizOutcome
import com.valnodor.digital.network.models.galsavo.RequestUpdateOutcomes
import com.valnodor.digital.network.models.galsavo.TagList
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The activity is kept for the ViewModel's whole lifetime. It is used to reach the app component
 * and to read the fallback error string.
 */
class GalsaVoViewModel(val activity: Activity) : ViewModel() {

    @Inject
    lateinit var galsaVoService: QuizApi

    init {
        // Injection has to finish here because every fetch method reads the lateinit
        // galsaVoService. The !! throws if no component is returned for this activity.
        val appComponent = MyApp.current.getAppComponent(activity)!!
        appComponent.injectGalsaVoViewModel(this)
    }

    /**
     * Récupère la liste de tags
     * @return LiveData<Resource<List<TagList>>>
     */
    fun getTagList(): LiveData<Resource<List<TagList>>> = liveData(Dispatchers.IO) {
        // Observers always get loading first, so they can show progress before the suspend call
        // returns.
        emit(Resource.loading(null))
        try {
            val response = galsaVoService.getTags()
            emit(Resource.success(response))
        } catch (exception: Exception) {
            // If the exception has no message, the generic error string from resources is used
            // instead. Data is null in every state except success.
            emit(
                Resource.error(
                    null,
                    exception.message ?: activity.resources.getString(R.string.error_general_occurs)
                )
            )
        }
    }

    /**
     * Récupère la liste de réponses de la quiz
     * @return LiveData<Resource<List<QuizAnswer>>>
     */
    fun getAnswers(): LiveData<Resource<List<QuizAnswer>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val response = galsaVoService.getAnswers()
            emit(Resource.success(response))
        } catch (exception: Exception) {
            emit(
                Resource.error(
                    null,
                    exception.message ?: activity.resources.getString(R.string.error_general_occurs)
                )
            )
        }
    }

    /**
     * Créer un outcome initial
     * @return LiveData<Resource<QuizOutcome>>
     */
    fun createOutcome(): LiveData<Resource<QuizOutcome>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            // The initial outcome is always requested with the fixed values true and "valnodor".
            // The caller supplies nothing to it.
            val requestBody = create(OutcomesRequest(true, "valnodor"))
            val response = galsaVoService.createOutcome(requestBody)
            emit(Resource.success(response))
        } catch (exception: Exception) {
            emit(
                Resource.error(
                    null,
                    exception.message ?: activity.resources.getString(R.string.error_general_occurs)
                )
            )
        }
    }

    /**
     * Mise à jour de l'outcome
     * @return LiveData<Resource<QuizOutcome>>
     */
    fun updateOutcome(
        id: Int,
        post: RequestUpdateOutcomes
    ): LiveData<Resource<QuizOutcome>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            // The caller's post object is converted as given, and id is passed alongside it to the
            // service.
            val requestBody = create(post)
            val response = galsaVoService.updateOutcome(id, requestBody)
            emit(Resource.success(response))
        } catch (exception: Exception) {
            emit(
                Resource.error(
                    null,
                    exception.message ?: activity.resources.getString(R.string.error_general_occurs)
                )
            )
        }
    }

    @Keep
    data class OutcomesRequest(val isBoutique: Boolean?, val partnership: String?)
}
