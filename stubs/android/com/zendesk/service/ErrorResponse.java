/*
 * Stand-in for the Zendesk SDK's error type (not served by Maven Central): the called members only.
 */
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
