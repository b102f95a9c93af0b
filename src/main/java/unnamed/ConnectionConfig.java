package unnamed;

/**
 * Where TcpConnection connects: the message server's host and port.
 */
public interface ConnectionConfig {
    String getHost();

    int getPort();
}
