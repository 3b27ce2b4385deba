/*
 * Builds a titleless dialog that cannot be cancelled, with a title, a message and one button from
 * a fixed layout. The setters fill the texts, and a button click goes to whichever listener was
 * set last.
 */
package com.dalvatix.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.dalvatix.R

class SplashDialog(activity: Activity) : Dialog(activity) {
    private var btnClick: OnDialogButtonClickListener? = null

    interface OnDialogButtonClickListener {
        fun onClick(v: View?)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.splash_dialog)
        setCancelable(false)
        // The lambda reads btnClick at click time, so a listener set after construction still
        // receives clicks; with none set, a click does nothing.
        findViewById<Button>(R.id.dialog_button).setOnClickListener { v -> btnClick?.onClick(v) }
    }

    fun setDialogTitle(title: String) {
        findViewById<TextView>(R.id.dialog_title).text = title
    }

    fun setDialogMessage(message: String) {
        findViewById<TextView>(R.id.dialog_message).text = message
    }

    fun setDialogButtonText(text: String) {
        findViewById<Button>(R.id.dialog_button).text = text
    }

    fun setBtnClick(listener: OnDialogButtonClickListener) {
        btnClick = listener
    }
}
