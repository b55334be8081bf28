/*
 * Single method: given a class and CreationOptions, returns a ServiceFactory.
 */
package app.factory;

import config.CreationOptions;

public interface ServiceFactory
{
    ServiceFactory create(final Class serviceClass, final CreationOptions options);
}
