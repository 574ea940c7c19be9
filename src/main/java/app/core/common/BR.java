package app.core.common;

/** Data-binding variable ids, as the data-binding generator writes them. */
public class BR {
    /**
     * 0 is the id for all variables at once.
     */
    public static final int _all = 0;
    public static final int item = 1;
    /**
     * ActivityWifiInfoBinding.setVariable accepts only this id.
     */
    public static final int wifi = 2;
}
