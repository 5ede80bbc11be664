package network;

import core.ApiRequest;

/** Builds a server call when it is about to be sent. */
public interface RequestProvider2 {
    ApiRequest createRequest();
}
