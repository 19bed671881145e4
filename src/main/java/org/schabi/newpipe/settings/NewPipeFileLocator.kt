/*
 * Where the import of the app's data works: database is the one it writes to.
 */
package org.schabi.newpipe.settings

import org.schabi.newpipe.database.AppDatabase

class NewPipeFileLocator(val database: AppDatabase)
