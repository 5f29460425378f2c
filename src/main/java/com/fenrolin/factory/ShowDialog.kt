/*
 * Shows a dialog that previews an image file and offers to share it. onCreate inflates the layout,
 * gives both buttons a ButtonClickHandler holding this dialog, and decodes the file into the
 * preview when it exists. Pressing yes builds an ACTION_SEND intent whose stream is a URI for the
 * file, opens a chooser and dismisses the dialog. Pressing no only dismisses it.
 */
package com.fenrolin.factory

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.fenrolin.R
import java.io.File

/**
 * The activity is kept for FileProvider.getUriForFile; the file is both previewed and shared.
 */
class ShowDialog(activity: Activity, file: File) : Dialog(activity) {
    private val activity: Activity = activity
    private val file: File = file
    private lateinit var btYes: Button
    private lateinit var btNo: Button
    private lateinit var imShare: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.showdialog_share_image)

        imShare = findViewById(R.id.image_share) as ImageView
        btYes = findViewById(R.id.btn_yes) as Button
        btNo = findViewById(R.id.btn_no) as Button

        btYes.setOnClickListener(ButtonClickHandler(this))
        btNo.setOnClickListener(ButtonClickHandler(this))

        // With no file the preview stays empty. BitmapFactory.decodeFile returns null for data it
        // cannot decode, which leaves the image view blank.
        if (file.exists()) {
            val myBitmap = BitmapFactory.decodeFile(file.absolutePath)
            imShare.setImageBitmap(myBitmap)
        }
    }

    /**
     * The handler takes the dialog as Any and casts it back to ShowDialog on each click, so it
     * only works when built with a ShowDialog.
     */
    class ButtonClickHandler(context: Any) : View.OnClickListener {

        private val context: Any?

        init {
            this.context = context
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_yes -> {
                    (context as ShowDialog).run {
                        val file = this.file
                        val myUri: Uri?
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                            myUri = Uri.fromFile(file)
                        } else {
                            myUri = FileProvider.getUriForFile(activity, "com.fenrolin.provider", file)
                        }

                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        // The read grant lets the chosen app open the content URI for this share.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "")
                        try {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        try {
                            // Inside run, context is the dialog's own Context. If no app can take
                            // the chooser, a short toast is shown instead.
                            context.startActivity(Intent.createChooser(shareIntent, context.resources.getString(R.string.action_share)))
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT)
                                    .show()
                        }

                        // The dialog closes whether the chooser opened or the toast was shown.
                        dismiss()
                    }
                }
                R.id.btn_no -> {
                    (context as ShowDialog).run {
                        dismiss()
                    }
                }
            }

        }
    }
}
