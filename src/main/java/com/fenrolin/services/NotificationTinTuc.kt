package com.fenrolin.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.util.Base64
import androidx.core.app.NotificationCompat
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.prefs
import com.fenrolin.utils.StringUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONException

class NotificationTinTuc : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Boot and the scheduled action both run the same check-and-fetch, so a news push can also
        // come right after a restart.
        if (intent?.action.equals(Intent.ACTION_BOOT_COMPLETED) || intent?.action.equals("ACTION_NOTIFICATION_TINTUC")) {
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 21
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            // Before 07:00 the quiet window began at 21:00 yesterday, so the anchor moves back a
            // day.
            if (Calendar.getInstance()[Calendar.HOUR_OF_DAY] < 7) cal.add(Calendar.DAY_OF_MONTH, -1)

            val quietStart = cal.timeInMillis
            // The window is 21:00 plus 10 hours. At 03:00 it is yesterday 21:00 to today 07:00,
            // and at 22:00 it is today 21:00 to tomorrow 07:00, so both are suppressed. At 12:00
            // the start is still ahead, so the notification goes ahead.
            cal.add(Calendar.HOUR_OF_DAY, 10)
            val quietEnd = cal.timeInMillis

            val calInstance = Calendar.getInstance()
            val now = calInstance.timeInMillis;

            //21:00 vs 07:00
            if (!(quietStart > now || quietEnd < now)) { //not show notification between 21:00 and 07:00
                return;
            }
            var input: String? = null;
            try {
                // The decrypted text is the address requested in doInBackground. If decryption
                // fails, input stays null.
                val key = "YOUR_16_BYTE_KEY".toByteArray()
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec)
                input = String(cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZn5b8hnFKDxz4VDEVA4zskzEfqXdCIaOs9RCthbgZQsCmfJJxNPiUKYyYDcc7EQKo=", Base64.DEFAULT)))
            } catch (e: Exception) {
                println(e.toString())
            }
            // Nothing is fetched when the address could not be decrypted.
            RequestTinTucForPush().execute(input ?: return)
        }
    }

    class RequestTinTucForPush : AsyncTask<String?, Void?, String?>() {
        var result = ""
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg urls: String?): String? {
            var sResponse = ""
            val url: URL
            val connection: HttpURLConnection
            try {
                url = URL(urls[0])
                connection = url.openConnection() as HttpURLConnection
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A bad address or a failed connection gives an empty reply, which onPostExecute
                // then ignores.
                return result
            }
            try {
                val reader = BufferedReader(InputStreamReader(connection.getInputStream()))
                try {
                    // reads until readLine() returns null and the !! throws
                    while (true) {
                        val line = reader.readLine()!!
                        // Lines are joined without separators, so the reply reaches the Base64
                        // check as one string.
                        sResponse += line;
                    }
                } catch (ex: NullPointerException) {
                    // The reply is kept only when the stream was read to the end. A read error
                    // leaves the result empty.
                    result = sResponse;
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                connection.disconnect()
            }
            return result
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {
                // The whole reply must be padded Base64 of at least four characters, so an empty
                // reply never matches.
                val base64Pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
                val matcher = base64Pattern.matcher(result)
                if (matcher.find()) {
                    val input: String;
                    var decryptedValue: ByteArray? = null;
                    try {
                        val key: ByteArray = "YOUR_16_BYTE_KEY".toByteArray()
                        val keySpec = SecretKeySpec(key, "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, keySpec)
                        decryptedValue = cipher.doFinal(Base64.decode(result, Base64.DEFAULT));
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    // A reply that fails to decrypt posts nothing.
                    input = String(decryptedValue ?: return);

                    // A reply that is no list of news items posts nothing.
                    if (StringUtils.isValidJson(input)) try {
                        val arr = JSONArray(input)
                        if (arr.length() > 0) {
                            // Only the first item is considered. A missing title, image or author
                            // throws a JSONException and posts nothing.
                            val item = arr.getJSONObject(0)
                            if (item.has("id")) {
                                val id = item.optString("id")
                                val title = item.getString("title")
                                val image = item.getString("image")
                                val author = item.getString("author")

                                val sharedPref = MyApp.getAppContext().prefs()
                                // With nothing stored yet, an item whose id is "1024" counts as
                                // already shown.
                                val lastNotifiedId = sharedPref.preferences.getString("ID_TINTUC_NOTIFICATION", "1024")
                                if (!id.equals(lastNotifiedId ?: "1024")) {
                                    // showNotification downloads the picture, so it runs off the
                                    // main thread that onPostExecute uses.
                                    Thread {
                                        try {
                                            showNotification(this,title,image, author);
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }.start()
                                    // The id is saved right away, before the thread finishes, so a
                                    // failed download or post still marks the item as shown.
                                    val editor = MyApp.getAppContext().prefs().preferences.edit()
                                    editor.putString("ID_TINTUC_NOTIFICATION", id)
                                    editor.apply()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        companion object {
            private fun showNotification(push: RequestTinTucForPush, title: String, imageUrl: String?, description: String) {
                var bmp: Bitmap? = null;
                val notificationManager = MyApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val resultIntent = Intent(MyApp.getAppContext(), MainActivity::class.java).apply {
                    putExtra("ID_FRAGMENT_OPEN", 14);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This must match the setChannelId value, or the notification has no channel
                    // on Android 8 and later.
                    val CHANNEL_ID = "channel_02"
                    val channel: NotificationChannel = NotificationChannel(
                        CHANNEL_ID,
                        "Notification Online",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.enableVibration(true)
                    channel.lightColor = Color.CYAN;
                    channel.enableLights(true)
                    channel.canShowBadge()
                    notificationManager.createNotificationChannel(channel)
                }

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on each post.
                val pendingIntent: PendingIntent = PendingIntent.getActivity(
                    MyApp.getAppContext(), 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                val notification = NotificationCompat.Builder(MyApp.getAppContext())
                notification.setAutoCancel(true)
                notification.setAutoCancel(true)
                notification.setChannelId("channel_02")
                notification.setLights(Color.RED, 800, 800)
                notification.setContentText(description)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notification.setColor(0xEE2C7A)
                }
                notification.setSmallIcon(R.mipmap.ic_push)
                notification.setContentTitle(title)
                notification.setTicker(description)
                if (imageUrl != null) {
                    val bigPictureStyle: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
                    try {
                        val url = URL(imageUrl)
                        val connection = url.openConnection() as HttpURLConnection
                        connection.setDoInput(true)
                        connection.connect()
                        val input: InputStream = connection.getInputStream()
                        bmp = BitmapFactory.decodeStream(input)
                    } catch (e: IOException) {
                        // the notification is shown without the picture
                    }
                    bigPictureStyle.bigPicture(bmp)
                    bigPictureStyle.setSummaryText(description)

                    notification.setStyle(bigPictureStyle);
                } else {
                    notification.setContentText(description);
                }
                notification.setContentIntent(pendingIntent);
                // The fixed id 55 makes a newer item replace the previous notification instead of
                // stacking.
                notificationManager.notify(55, notification.build())
            }
        }
    }
}
