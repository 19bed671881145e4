package org.schabi.newpipe.extractor.plugin;

/**
 * A plugin or repository was refused: it could not be read, did not verify or is not allowed.
 */
public class PluginException extends Exception {
    public PluginException(final String message) {
        super(message);
    }

    public PluginException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
