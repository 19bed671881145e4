/*
 * One error to report: the throwable, what the user was doing, what was being requested and on
 * which service. Serializable, so it travels to ErrorActivity as the error_info extra.
 */
package org.schabi.newpipe.error

import java.io.Serializable
import org.schabi.newpipe.extractor.Info

class ErrorInfo @JvmOverloads constructor(
    val throwable: Throwable,
    val userAction: UserAction,
    val request: String,
    val serviceId: Int = -1
) : Serializable {
    constructor(throwable: Throwable, userAction: UserAction, request: String, info: Info) :
        this(throwable, userAction, request, info.serviceId)

    /** The whole stack trace, causes included. */
    val stackTrace: String
        get() = throwable.stackTraceToString()
}
