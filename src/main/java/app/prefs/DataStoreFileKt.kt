/*
 * Names a preferences store's DataStore file by appending the .preferences_pb extension.
 */
package app.prefs

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

fun Context.getPreferencesFile(name: String): File =
    this.dataStoreFile("$name.preferences_pb")
