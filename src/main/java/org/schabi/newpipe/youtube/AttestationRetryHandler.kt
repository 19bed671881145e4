/*
 * The attestation retry state of one SABR stream, which the segment handlers set under this
 * handler's lock.
 */
package org.schabi.newpipe.youtube

class AttestationRetryHandler {
    var state: Int = 0
}
