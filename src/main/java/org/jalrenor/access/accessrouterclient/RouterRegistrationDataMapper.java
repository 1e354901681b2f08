/*
 * Turns the client-side router registration model into the registry's RegisterServiceRequest. The
 * one public static method maps the endpoints and the health check endpoint, then fills the
 * request builder. Two private helpers map route paths and capability declarations, and each
 * returns an empty list for null or empty input. The node status endpoint is set only when the
 * data has one, and nothing is kept between calls.
 */
package org.jalrenor.access.accessrouterclient;

import com.jalrenor.router.v1.registry.Endpoint;
import com.jalrenor.router.v1.registry.EndpointProtocol;
import com.jalrenor.router.v1.registry.LocalEndpoint;
import com.jalrenor.router.v1.registry.RegisterServiceRequest;

import java.util.Collections;
import java.util.List;

import org.jalrenor.access.router.registration.CapabilityDeclaration;
import org.jalrenor.access.router.registration.RoutePath;
import org.jalrenor.access.router.registration.RouterRegistrationData;
import org.jalrenor.access.router.registration.VersionRevisionInfo;

/**
 * A mapper that converts {@link RouterRegistrationData} to {@link RegisterServiceRequest}
 */
class RouterRegistrationDataMapper {

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private RouterRegistrationDataMapper() {
    }

    public static RegisterServiceRequest mapToRegisterRequest(RouterRegistrationData routerRegistrationData,
            VersionRevisionInfo versionRevisionInfo) {

        // The protocol is matched by enum constant name, so EndpointProtocol.valueOf throws
        // IllegalArgumentException when the client enum has a constant that the registry enum
        // lacks. An endpoint whose route paths are null still maps, because mapToRouterPaths turns
        // null into an empty list.
        List<LocalEndpoint> localEndpoints = routerRegistrationData.getEndpoints().stream().map(endpoint -> LocalEndpoint.newBuilder()
                        .setPort(endpoint.getPort())
                        .setProtocol(EndpointProtocol.valueOf(endpoint.getProtocol().name()))
                        .addAllPaths(mapToRouterPaths(endpoint.getRoutePaths()))
                        .build())
                .toList();

        // The health check endpoint is read without a null check, so the registration data must
        // always carry one.
        Endpoint healthCheckEndpoint = Endpoint.newBuilder()
                .setPath(routerRegistrationData.getHealthCheckEndpoint().getPath())
                .setPort(routerRegistrationData.getHealthCheckEndpoint().getPort())
                .build();

        // The service id is sent as its formatted name, while version and revision come from the
        // separate VersionRevisionInfo argument rather than from the registration data.
        var registrationBuilder = RegisterServiceRequest.newBuilder()
                .setServiceId(routerRegistrationData.getServiceId().getFormattedName())
                .setNodeId(routerRegistrationData.getNodeId())
                .addAllEndpoints(localEndpoints)
                .setHealthCheckEndpoint(healthCheckEndpoint)
                .setVersion(versionRevisionInfo.version())
                .setRevision(versionRevisionInfo.revision())
                .addAllCapabilities(mapToCapabilities(routerRegistrationData.getCapabilities()));

        // The node status endpoint is optional, and when it is absent the builder field is simply
        // left unset.
        if (routerRegistrationData.getNodeStatusEndpoint() != null) {
            Endpoint nodeStatusEndpoint = Endpoint.newBuilder()
                    .setPath(routerRegistrationData.getNodeStatusEndpoint().getPath())
                    .setPort(routerRegistrationData.getNodeStatusEndpoint().getPort())
                    .build();
            registrationBuilder.setNodeStatusEndpoint(nodeStatusEndpoint);
        }

        return registrationBuilder.build();
    }

    /**
     * Null or empty input gives an empty list, so addAllPaths receives nothing rather than a null.
     * Each route's match, replace and override values carry over one to one.
     */
    private static Iterable<com.jalrenor.router.v1.registry.RoutePath> mapToRouterPaths(List<RoutePath> routePaths) {
        if (routePaths == null || routePaths.isEmpty()) {
            return Collections.emptyList();
        }
        return routePaths.stream()
                .map(route -> com.jalrenor.router.v1.registry.RoutePath.newBuilder()
                        .setMatch(route.getMatch())
                        .setReplace(route.getReplace())
                        .setOverride(route.isOverride())
                        .build())
                .toList();
    }

    /**
     * Capabilities follow the same null and empty rule, with path, role and description carried
     * over field for field.
     */
    private static Iterable<com.jalrenor.router.v1.registry.CapabilityDeclaration> mapToCapabilities(List<CapabilityDeclaration> capabilities) {
        if (capabilities == null || capabilities.isEmpty()) {
            return Collections.emptyList();
        }
        return capabilities.stream()
                .map(c -> com.jalrenor.router.v1.registry.CapabilityDeclaration.newBuilder()
                        .setPath(c.path())
                        .setRole(c.role())
                        .setDescription(c.description())
                        .build())
                .toList();
    }
}
