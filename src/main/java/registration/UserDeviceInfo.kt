package registration

/**
 * Holds the push token and captcha token that go with a registration request.
 */
data class UserDeviceInfo(val firebaseToken: String, val gCaptchaToken: String)
