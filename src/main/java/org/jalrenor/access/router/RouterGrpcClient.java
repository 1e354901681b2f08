/*
 * Contract for announcing a service node to the router and later withdrawing it with the same
 * data.
 */
package org.jalrenor.access.router;

import jakarta.annotation.Nonnull;

import org.jalrenor.access.router.registration.RouterRegistrationData;

public interface RouterGrpcClient {

    void registerService(@Nonnull RouterRegistrationData routerRegistrationData);

    void unregisterService(@Nonnull RouterRegistrationData routerRegistrationData);
}
