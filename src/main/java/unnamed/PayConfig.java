package unnamed;

/**
 * The Alipay partner settings of the order being paid, filled from the server's signing reply.
 */
public class PayConfig {
    public static String partner;
    public static String seller;
    public static String notifyUrl;
    public static String externToken;
}
