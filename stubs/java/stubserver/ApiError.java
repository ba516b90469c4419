// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

/** A failed call: the HTTP status and the message sent back as {"message": ...}. */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
