/*
 * Serves two roles around one captured text: as an Rx error consumer it prints the text and the
 * error message to standard error, and as a summary provider it shows the preference's current
 * value above a fixed hint ending with the text.
 */
package org.schabi.newpipe.util

import androidx.preference.EditTextPreference
import androidx.preference.Preference
import io.reactivex.rxjava3.functions.Consumer

class SparseItemUtilLambda7(private val text: String) : Preference.SummaryProvider<Preference>,
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        System.err.println("Error processing stream item: $text - ${error.message}")
    }

    override fun provideSummary(preference: Preference): CharSequence {
        var summary = (preference as EditTextPreference).getText()
        // For example, a stored value abc gives abc, a line break, then the hint; a null or empty
        // value gives the hint alone.
        if ((summary == null) || summary.isEmpty()) {
            summary = ""
        } else {
            summary = "$summary\n"
        }
        return StringBuilder().append(summary)
            .append("Server URL, http allowed. Leave empty to disable. Client name: ")
            .append(text).toString()
    }
}
