/*
 * Immutable wrapper for the formatted name sent as the service id.
 */
package org.jalrenor.access.router.registration;

import lombok.Value;

@Value
public class ServiceId {

    String formattedName;
}
