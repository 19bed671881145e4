/*
 * Starts a plugin's service: loads the StreamingService class its manifest names through the
 * plugin's class loader and constructs it with its service id and its settings.
 */
package org.schabi.newpipe.extractor.plugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Function;

import org.schabi.newpipe.extractor.StreamingService;

public final class PluginLoader {
    private PluginLoader() {
    }

    /**
     * The service class needs a public constructor taking the service id and a function that
     * reads one of the plugin's settings by key.
     */
    public static StreamingService createService(final ClassLoader classLoader,
                                                 final PluginManifest manifest,
                                                 final int serviceId,
                                                 final Function<String, String> settings)
            throws PluginException {
        final Class<?> serviceClass;
        try {
            serviceClass = Class.forName(manifest.getServiceClass(), true, classLoader);
        } catch (final ClassNotFoundException | LinkageError e) {
            throw new PluginException("Cannot load " + manifest.getServiceClass(), e);
        }
        if (!StreamingService.class.isAssignableFrom(serviceClass)) {
            throw new PluginException(manifest.getServiceClass() + " is not a StreamingService");
        }
        try {
            final Constructor<?> constructor =
                    serviceClass.getConstructor(int.class, Function.class);
            return (StreamingService) constructor.newInstance(serviceId, settings);
        } catch (final NoSuchMethodException | InstantiationException
                | IllegalAccessException e) {
            throw new PluginException("Cannot construct " + manifest.getServiceClass(), e);
        } catch (final InvocationTargetException e) {
            throw new PluginException("Service of " + manifest.getPluginId() + " failed to start",
                    e.getCause());
        }
    }
}
