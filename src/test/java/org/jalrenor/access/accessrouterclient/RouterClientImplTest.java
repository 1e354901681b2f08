/*
 * Runs RouterClientImpl against a StandInRouter server on localhost, started fresh for each test
 * and reached over a plaintext channel. Each test calls the client and then checks
 * router.registrations. That map is keyed by service id and node id joined with a slash, so
 * service orders on node-1 is found under "orders/node-1". Channel and server are shut down after
 * every test, so no registration carries over.
 */
package org.jalrenor.access.accessrouterclient;

import static org.junit.jupiter.api.Assertions.*;

import com.google.protobuf.TextFormat;
import com.jalrenor.router.v1.registry.RegisterServiceRequest;
import com.jalrenor.router.v1.registry.StandInRouter;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;

import java.util.List;

import org.jalrenor.access.router.registration.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RouterClientImplTest {

    private final StandInRouter router = new StandInRouter();
    private final RouterClientImpl client = new RouterClientImpl(new VersionRevisionInfo("1.2.0", "r7"));
    private Server server;
    private ManagedChannel channel;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system choose a free port, and the channel reads the bound one back from
        // server.getPort().
        server = router.start(0);
        channel = ManagedChannelBuilder.forAddress("localhost", server.getPort()).usePlaintext().build();
    }

    @AfterEach
    void stop() {
        channel.shutdownNow();
        server.shutdownNow();
    }

    /**
     * Only the node status endpoint and capabilities vary between tests, so either can be passed
     * as null.
     */
    private static RouterRegistrationData data(Endpoint nodeStatus, List<CapabilityDeclaration> capabilities) {
        return new RouterRegistrationData(new ServiceId("orders"), "node-1",
                List.of(new ServiceEndpoint(8080, Protocol.HTTP, List.of(new RoutePath("/a/(.*)", "/$1", true))),
                        new ServiceEndpoint(9090, Protocol.GRPC, null)),
                new Endpoint("/health", 8081), nodeStatus, capabilities);
    }

    @Test
    void registerSendsEveryMappedField() throws Exception {
        client.setChannel(channel);
        client.registerService(data(new Endpoint("/status", 8082), List.of(new CapabilityDeclaration("/a", "admin", "Manages"))));
        // The expected request is parsed into a real proto, so equals compares every field. The
        // gRPC endpoint shows no paths because its route list is null.
        assertEquals(TextFormat.parse("""
                service_id: "orders" node_id: "node-1"
                endpoints { port: 8080 protocol: HTTP paths { match: "/a/(.*)" replace: "/$1" override: true } }
                endpoints { port: 9090 protocol: GRPC }
                health_check_endpoint { path: "/health" port: 8081 }
                node_status_endpoint { path: "/status" port: 8082 }
                version: "1.2.0" revision: "r7"
                capabilities { path: "/a" role: "admin" description: "Manages" }
                """, RegisterServiceRequest.class), router.registrations.get("orders/node-1"));
    }

    @Test
    void unregisterRemovesTheRegistration() {
        client.setChannel(channel);
        client.registerService(data(null, null));
        client.unregisterService(data(null, null));
        assertTrue(router.registrations.isEmpty());
    }

    @Test
    void optionalFieldsAndMissingChannel() {
        // No channel has been set yet, so this call must throw NullPointerException.
        assertThrows(NullPointerException.class, () -> client.registerService(data(null, null)));
        client.setChannel(channel);
        client.registerService(data(null, null));
        RegisterServiceRequest sent = router.registrations.get("orders/node-1");
        assertFalse(sent.hasNodeStatusEndpoint());
        assertEquals(0, sent.getCapabilitiesCount());
    }
}
