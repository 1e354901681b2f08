/*
 * Immutable record of a capability's path, role and description, sent at registration.
 */
package org.jalrenor.access.router.registration;

public record CapabilityDeclaration(String path, String role, String description) {
}
