package app.guide;

/**
 * This exception is thrown when building a GuideFragment fails.
 */
class GuideBuildException extends RuntimeException {

    private static final long serialVersionUID = 6208777692136933357L;

    private final String reason;

    public GuideBuildException(String reason) {
        this.reason = reason;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + reason;
    }

}
