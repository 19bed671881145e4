/*
 * Holds the running player, for handlers that act on it.
 */
package org.schabi.newpipe.player.helper

import org.schabi.newpipe.player.Player

class PlayerHolder {
    var player: Player? = null
}
