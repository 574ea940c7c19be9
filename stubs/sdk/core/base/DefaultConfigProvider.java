// Stand-in for the app SDK's default configuration provider (outside code): supplies no settings.
package sdk.core.base;

import sdk.core.manager.ConfigProvider;

public class DefaultConfigProvider implements ConfigProvider {
}
