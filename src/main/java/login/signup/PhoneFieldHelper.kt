package login.signup

/**
 * The membership phone field hooks of the card sign-up form, with SignUpFormView's defaults.
 */
class PhoneFieldHelper : SignUpFormView
