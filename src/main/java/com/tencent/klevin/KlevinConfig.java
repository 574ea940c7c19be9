package com.tencent.klevin;

/**
 * SDK configuration; by default the host app's custom controller allows everything.
 */
public class KlevinConfig {

    /**
     * Made once with the config; every caller gets this same controller.
     */
    private final CustomController customController = new CustomController();

    public CustomController getCustomController() {
        return customController;
    }
}
