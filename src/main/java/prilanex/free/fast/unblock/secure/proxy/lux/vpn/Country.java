package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

/**
 * A server: the name shown in the list and the host the engine connects to.
 */
public class Country {

    private final String name;
    private final String host;

    public Country(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
