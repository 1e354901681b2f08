/*
 * Sends register and unregister calls for a service to the router over gRPC, building each request
 * from the caller's registration data and sending it through one blocking stub, which is made from
 * the channel given to setChannel the first time either call runs, so setChannel must come first.
 */
package org.jalrenor.access.accessrouterclient;

import com.jalrenor.router.v1.registry.RegisterServiceRequest;
import com.jalrenor.router.v1.registry.ServiceResourceGrpc;
import com.jalrenor.router.v1.registry.UnregisterServiceRequest;

import io.grpc.ManagedChannel;

import jakarta.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.router.RouterGrpcClient;
import org.jalrenor.access.router.registration.RouterRegistrationData;
import org.jalrenor.access.router.registration.VersionRevisionInfo;

@Slf4j
public class RouterClientImpl implements RouterGrpcClient {

    /**
     * Passed to the mapper with every registration request; unregister requests never use it.
     */
    private final VersionRevisionInfo versionRevisionInfo;
    /**
     * Stays null until the first call, then is kept and reused for every later call.
     */
    private ServiceResourceGrpc.ServiceResourceBlockingStub stub = null;
    private ManagedChannel channel;

    public RouterClientImpl(VersionRevisionInfo versionRevisionInfo) {
        this.versionRevisionInfo = versionRevisionInfo;
    }

    @Override
    public void registerService(@Nonnull RouterRegistrationData routerRegistrationData) {
        // The request combines the caller's data with this client's version info.
        RegisterServiceRequest routerRequest = RouterRegistrationDataMapper.mapToRegisterRequest(routerRegistrationData, versionRevisionInfo);
        stub().registerService(routerRequest);
    }

    @Override
    public void unregisterService(@Nonnull RouterRegistrationData routerRegistrationData) {
        // Only the formatted service id and the node id say which registration to remove.
        UnregisterServiceRequest request = UnregisterServiceRequest.newBuilder()
                .setServiceId(routerRegistrationData.getServiceId().getFormattedName())
                .setNodeId(routerRegistrationData.getNodeId()).build();
        stub().unregisterService(request);
    }

    /**
     * Works only before the first call, because a later channel never reaches the stub already
     * built.
     */
    public void setChannel(ManagedChannel channel) {
        this.channel = channel;
    }

    private ServiceResourceGrpc.ServiceResourceBlockingStub stub() {
        if (stub == null) {
            if (channel == null) {
                log.error("MUST call setChannel(ManagedChannel channel) before calling here");
            }
            stub = ServiceResourceGrpc.newBlockingStub(channel);
        }
        return stub;
    }
}
