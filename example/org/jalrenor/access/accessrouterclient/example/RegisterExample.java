/*
 * Builds a plaintext gRPC channel to the router address given as the first argument and hands it
 * to a RouterClientImpl. It then registers and unregisters one sample service. The channel must be
 * set before either call. The same data object goes to both calls so they name the same service
 * and node.
 */
package org.jalrenor.access.accessrouterclient.example;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.List;

import org.jalrenor.access.accessrouterclient.RouterClientImpl;
import org.jalrenor.access.router.registration.*;

/** Registers a service with the router, then unregisters it. Arguments: host:port service-id node-id. */
public class RegisterExample {

    public static void main(String[] args) {
        ManagedChannel channel = ManagedChannelBuilder.forTarget(args[0]).usePlaintext().build();
        RouterClientImpl client = new RouterClientImpl(new VersionRevisionInfo("1.0.0", "42"));
        client.setChannel(channel);
        // The gRPC endpoint on port 9090 has null route paths, and the node status endpoint is
        // left null.
        RouterRegistrationData data = new RouterRegistrationData(new ServiceId(args[1]), args[2],
                List.of(new ServiceEndpoint(8080, Protocol.HTTP, List.of(new RoutePath("/orders/(.*)", "/$1", false))),
                        new ServiceEndpoint(9090, Protocol.GRPC, null)),
                new Endpoint("/health", 8080), null,
                List.of(new CapabilityDeclaration("/orders", "reader", "Reads orders")));
        client.registerService(data);
        client.unregisterService(data);
        channel.shutdown();
    }
}
