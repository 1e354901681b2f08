/*
 * The two protocols a service endpoint can declare: HTTP or gRPC.
 */
package org.jalrenor.access.router.registration;

public enum Protocol {
    HTTP, GRPC
}
