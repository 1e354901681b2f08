// Stand-in for the router's service registry: keeps the registrations it is sent and prints each request.
package com.jalrenor.router.v1.registry;

import com.google.protobuf.Empty;

import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInRouter extends ServiceResourceGrpc.ServiceResourceImplBase {

    public final Map<String, RegisterServiceRequest> registrations = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        new StandInRouter().start(Integer.parseInt(args[0])).awaitTermination();
    }

    public Server start(int port) throws IOException {
        return ServerBuilder.forPort(port).addService(this).build().start();
    }

    @Override
    public void registerService(RegisterServiceRequest request, StreamObserver<Empty> reply) {
        registrations.put(request.getServiceId() + "/" + request.getNodeId(), request);
        reply(request, reply);
    }

    @Override
    public void unregisterService(UnregisterServiceRequest request, StreamObserver<Empty> reply) {
        registrations.remove(request.getServiceId() + "/" + request.getNodeId());
        reply(request, reply);
    }

    private void reply(Object request, StreamObserver<Empty> reply) {
        System.out.println(request.getClass().getSimpleName() + ":\n" + request + "holds: " + registrations.keySet());
        reply.onNext(Empty.getDefaultInstance());
        reply.onCompleted();
    }
}
