/*
 * Immutable route rule: a match pattern, a replacement string and an override flag.
 */
package org.jalrenor.access.router.registration;

import lombok.Value;

@Value
public class RoutePath {

    String match;
    String replace;
    boolean override;
}
