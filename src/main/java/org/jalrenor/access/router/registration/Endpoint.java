/*
 * Immutable path and port pair for health-check and node-status endpoints.
 */
package org.jalrenor.access.router.registration;

import lombok.Value;

@Value
public class Endpoint {

    String path;
    int port;
}
