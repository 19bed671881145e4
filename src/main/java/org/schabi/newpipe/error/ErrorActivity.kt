/*
 * The error report screen: shows the ErrorInfo it is started with, the user action, the request
 * and the stack trace.
 */
package org.schabi.newpipe.error

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class ErrorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val errorInfo = intent.getSerializableExtra(ERROR_INFO) as ErrorInfo?
        if (errorInfo == null) {
            finish()
            return
        }
        val text = TextView(this)
        text.setTextIsSelectable(true)
        text.text = errorInfo.userAction.message + "\n" + errorInfo.request + "\n\n" +
            errorInfo.stackTrace
        val scroll = ScrollView(this)
        scroll.addView(text)
        setContentView(scroll)
    }

    companion object {
        const val ERROR_INFO = "error_info"
    }
}
