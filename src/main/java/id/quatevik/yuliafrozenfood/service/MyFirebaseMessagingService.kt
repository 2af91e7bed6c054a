/*
 * Turns incoming Firebase Cloud Messaging pushes into local system notifications that open
 * MainActivity when tapped. onMessageReceived logs the sender and data, then passes the
 * notification payload's title and body to showNotification. showNotification builds the tap
 * intent, creates the channel if it does not exist yet, and posts the notification. Data-only
 * messages are logged but never shown, and onNewToken only logs that the token changed.
 */
package id.quatevik.yuliafrozenfood.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import id.quatevik.yuliafrozenfood.MainActivity
import id.quatevik.yuliafrozenfood.R

class MyFirebaseMessagingService: FirebaseMessagingService() {
    val VTAG = "FCM"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // 1. Log sumber pesan
        Log.d(VTAG, "Pesan dari: ${remoteMessage.from}")

        // 2. Log data payload
        Log.d(VTAG, "Data Payload: ${remoteMessage.data}")

        // 3. Cek apakah pesan memiliki payload notifikasi
        remoteMessage.notification?.let {
            // A missing title falls back to "Notifikasi" and a missing body to an empty string, so
            // showNotification always receives non-null text.
            Log.d(VTAG, "Notifikasi: ${it.body}")

            // Logika untuk menampilkan notifikasi lokal
            showNotification(it.title ?: "Notifikasi", it.body ?: "")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(VTAG, "FCM Token diperbarui")
    }

    // Fungsi untuk menampilkan Notifikasi lokal
    private fun showNotification(title: String, message: String) {
        val intent = Intent(this, MainActivity::class.java)

        // From Android 12 (S) on, a PendingIntent must declare its mutability, so the immutable
        // flag is used there and FLAG_UPDATE_CURRENT is used on older versions.
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlag)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Buat Channel Notifikasi jika belum ada
        if (notificationManager.getNotificationChannel("QUATEVIK_YF_CHANNEL") == null) {
            // This id must match the one given to the builder below, and high importance allows
            // heads-up display.
            val channel = NotificationChannel(
                "QUATEVIK_YF_CHANNEL",
                "Quatevik Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, "QUATEVIK_YF_CHANNEL")
            .setSmallIcon(R.drawable.logo48)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
