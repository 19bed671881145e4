/*
 * Where the import of the app's data works: homeDir holds the database it writes to.
 */
package org.schabi.newpipe.settings

class NewPipeFileLocator(val homeDir: Any)
