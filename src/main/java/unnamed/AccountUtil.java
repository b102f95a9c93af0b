package unnamed;

/**
 * Masks a payout account for display: a phone number keeps its first 3 and last 4 digits, a mail
 * address its first 3 characters and the domain, anything else its first and last 2 characters.
 */
public class AccountUtil {

    public static String mask(String account) {
        if (account == null) {
            return "";
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(3, at)) + "****" + account.substring(at);
        } else if (account.length() >= 11) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        } else if (account.length() > 4) {
            return account.substring(0, 2) + "****" + account.substring(account.length() - 2);
        }
        return account;
    }

    public static String maskAccount(String account) {
        return mask(account);
    }
}
