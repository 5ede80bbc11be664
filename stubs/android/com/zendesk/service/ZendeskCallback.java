/*
 * Stand-in for the Zendesk SDK's callback (not served by Maven Central): the called members only.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
