// Stand-in for the app SDK's configuration provider type (outside code).
package sdk.core.manager;

public interface ConfigProvider {
}
