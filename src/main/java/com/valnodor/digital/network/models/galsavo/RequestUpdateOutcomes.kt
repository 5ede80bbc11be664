/*
 * Carries a user's profile details, quiz answers, liked and disliked scents, chosen strength,
 * family and mixes as a request body, and Gson writes each annotated property under the snake_case
 * key shown. isLast has no @Expose or @SerializedName, so it stays out of the JSON when the Gson
 * instance serializes only exposed fields.
 */
package com.valnodor.digital.network.models.galsavo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestUpdateOutcomes (
        var isLast: Boolean = false,
		@Expose
		@SerializedName("gender")
		var gender: Int? = null,
		@Expose
		@SerializedName("skin_tone")
		var skinTone: String? = null,
		@Expose
		@SerializedName("age")
		var age: String? = null,
		@Expose
		@SerializedName("name")
		var name: String? = null,
		@Expose
		@SerializedName("email")
		var email: String? = null,
		@Expose
		@SerializedName("date_of_birth")
		var dateOfBirth: Int? = null,
		@Expose
		@SerializedName("answers")
		var answers: List<Int>? = null,
		@Expose
		@SerializedName("scents_liked")
		var scentsLiked: List<Any?>? = null,
		@Expose
		@SerializedName("scents_disliked")
		var scentsDisliked: List<Any?>? = null,
		@Expose
		@SerializedName("strength")
		var strength: Int? = null,
		@Expose
		@SerializedName("family")
		var family: Int? = null,
		@Expose
		@SerializedName("mixes")
		var mixes: List<Any?>? = null)
