/*
 * Immutable port and protocol pair, with route paths that may be null.
 */
package org.jalrenor.access.router.registration;

import java.util.List;

import lombok.Value;

@Value
public class ServiceEndpoint {

    int port;
    Protocol protocol;
    List<RoutePath> routePaths;
}
