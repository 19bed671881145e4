/*
 * The app's holder of shared player state, reached under this name: codes holds the running
 * player, alphabetSize the attestation retry state that SABR requests set under its lock.
 */
package org.brotli.dec

class HuffmanTreeGroup {
    var alphabetSize: Int = 0
    var codes: Any? = null
}
