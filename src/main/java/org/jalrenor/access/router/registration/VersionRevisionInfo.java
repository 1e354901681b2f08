/*
 * Version and revision strings that the client adds to registration requests.
 */
package org.jalrenor.access.router.registration;

public record VersionRevisionInfo(String version, String revision) {
}
