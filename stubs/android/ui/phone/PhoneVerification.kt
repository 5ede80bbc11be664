/*
 * Stand-in for the SMS phone-number verification service (an outside service that is not
 * rebuilt): the form hooks of PhoneVerificationView with their defaults, so every number counts as
 * verified and no code is sent.
 */
package ui.phone

class PhoneVerification : PhoneVerificationView
