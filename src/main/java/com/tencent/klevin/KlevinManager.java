package com.tencent.klevin;

/**
 * Process-wide entry point of the SDK, holding its configuration.
 */
public class KlevinManager {

    /**
     * Made eagerly when the class is first loaded, so getInstance needs no lock.
     */
    private static final KlevinManager instance = new KlevinManager();
    /**
     * One config for the life of the process.
     */
    private final KlevinConfig config = new KlevinConfig();

    public static KlevinManager getInstance() {
        return instance;
    }

    public KlevinConfig getConfig() {
        return config;
    }
}
