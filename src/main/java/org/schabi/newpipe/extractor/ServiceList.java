package org.schabi.newpipe.extractor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

/**
 * The services the app can use, keyed by service id. Plugins register theirs when they load.
 */
public final class ServiceList {
    /** SoundCloud keeps the fixed service id 1 (see PluginManager.LEGACY_IDS). */
    public static final KnownService SoundCloud = new KnownService(1);
    public static final KnownService NicoNico = new KnownService(6);

    private static final Map<Integer, StreamingService> SERVICES = new ConcurrentHashMap<>();

    private ServiceList() {
    }

    /** Registers a service under its id; a later service with the same id replaces it. */
    public static void register(final StreamingService service) {
        SERVICES.put(service.getServiceId(), service);
    }

    public static StreamingService getService(final int serviceId) throws ExtractionException {
        final StreamingService service = SERVICES.get(serviceId);
        if (service == null) {
            throw new ExtractionException("There is no service with id " + serviceId);
        }
        return service;
    }

    /** A service whose id is fixed although its code comes from a plugin. */
    public static final class KnownService {
        private final int serviceId;

        KnownService(final int serviceId) {
            this.serviceId = serviceId;
        }

        public int getServiceId() {
            return serviceId;
        }
    }
}
