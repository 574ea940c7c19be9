// Stand-in for the app SDK's widget event handler (outside code): records enabled events.
package helpers.app.widget.events;

public enum WidgetEventHandler {
    INSTANCE;

    private int enabledCount;

    public void onWidgetEnabled() {
        enabledCount++;
    }

    public int getEnabledCount() {
        return enabledCount;
    }
}
