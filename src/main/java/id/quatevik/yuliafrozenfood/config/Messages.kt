/*
 * Indonesian user-facing error texts for a failed login and for no server connection.
 */
package id.quatevik.yuliafrozenfood.config

object Messages {
    const val LOGIN_FAILED = "Masuk GAGAL"
    const val NOT_CONNECTED = "Tidak terhubung ke server"
}
