package captcha

/**
 * The policy layout and reCAPTCHA terms hooks of the sign-up forms, with CaptchaTermsHost's
 * defaults.
 */
class CaptchaTermsHelper : CaptchaTermsHost
