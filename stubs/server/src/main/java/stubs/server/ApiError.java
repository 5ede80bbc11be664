package stubs.server;

/**
 * Part of the stand-in for the app's REST backend: a refused request, answered as a JSON:API error
 * document with this status.
 */
final class ApiError extends RuntimeException {
    final int status;
    final String code;
    final String attribute;

    ApiError(int status, String code, String attribute, String message) {
        super(message);
        this.status = status;
        this.code = code;
        this.attribute = attribute;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "not_found", null, what + " was not found.");
    }

    static ApiError invalid(String attribute, String message) {
        return new ApiError(422, "invalid", attribute, message);
    }

    static ApiError unauthorized() {
        return new ApiError(401, "unauthorized", null, "Please sign in to continue.");
    }
}
