package result;

/** The outcome of the licence check, as PerfectLib.getInitResult reports it. */
public enum InitResultType {
    AUTHORIZED("authorized"),
    UNAUTHORIZED("unauthorized"),
    NETWORK_ERROR("network_error");

    private final String name;

    InitResultType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
