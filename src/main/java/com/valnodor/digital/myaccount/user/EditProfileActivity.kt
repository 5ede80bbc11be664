package com.valnodor.digital.myaccount.user

import account.details.EditProfileActivity2

/**
 * Adds nothing to EditProfileActivity2 and only gives it this class name.
 */
class EditProfileActivity : EditProfileActivity2()
