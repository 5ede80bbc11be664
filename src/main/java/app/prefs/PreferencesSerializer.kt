/*
 * Reads a serialized preferences map from a stream as a protobuf message.
 */
package app.prefs

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        @Throws(IOException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            return try {
                PreferenceMap.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                // Malformed bytes become a CorruptionException, which DataStore can pass to a
                // ReplaceFileCorruptionHandler; other IOExceptions propagate unchanged.
                throw CorruptionException("Unable to parse preferences proto.", e)
            }
        }
    }
}
