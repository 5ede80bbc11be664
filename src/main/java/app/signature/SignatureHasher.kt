/*
 * Builds a fingerprint string of this app's own signing certificates, read from PackageManager and
 * hashed with SHA-1. If the package or the algorithm is not found, it returns an empty string
 * instead of throwing.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {
    // Base64 SHA-1 digests of the app's signing certificates, joined with ':'
    fun signatureHash(ctx: Context): String {
        return try {
            val sps =
                ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures
            val sig = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (sp in sps) {
                // digest() resets md, so each certificate is hashed independently rather than
                // chained with the previous one.
                md.update(sp.toByteArray())
                sig.append(Base64.encodeToString(md.digest(), Base64.NO_WRAP)).append(":")
            }
            // Drops the trailing ':'. With two certificates A and B the result is "A:B".
            if (sig.isNotEmpty()) sig.setLength(sig.length - 1)
            sig.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
