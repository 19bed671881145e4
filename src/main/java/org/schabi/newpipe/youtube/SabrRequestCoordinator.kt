/*
 * Coordinates the requests of one SABR stream; its attestation retry state is shared with the
 * segment handlers, which change it under the handler's lock.
 */
package org.schabi.newpipe.youtube

class SabrRequestCoordinator {
    val attestationRetryHandler = AttestationRetryHandler()
}
