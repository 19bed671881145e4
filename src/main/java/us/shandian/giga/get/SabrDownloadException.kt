/*
 * A SABR stream download failed.
 */
package us.shandian.giga.get

import java.io.IOException

class SabrDownloadException(message: String) : IOException(message)
