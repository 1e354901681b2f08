/*
 * Immutable bundle of one service node's registration: ids, endpoints, health and status
 * endpoints, capabilities.
 */
package org.jalrenor.access.router.registration;

import java.util.List;

import lombok.Value;

@Value
public class RouterRegistrationData {

    ServiceId serviceId;
    String nodeId;
    List<ServiceEndpoint> endpoints;
    Endpoint healthCheckEndpoint;
    Endpoint nodeStatusEndpoint;
    List<CapabilityDeclaration> capabilities;
}
