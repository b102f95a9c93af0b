package unnamed;

/**
 * AccountUtil under the name the income page uses for the Alipay account.
 */
public class ZfbUtil extends AccountUtil {

    public static String formatAccount(String account) {
        return mask(account);
    }
}
