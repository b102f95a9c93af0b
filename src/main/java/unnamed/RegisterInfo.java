package unnamed;

/**
 * What a third-party or one-key sign-in brings to registration: the login type, account and
 * password (or token), union id, nickname, head image and sex (1 male, 2 female, else unknown).
 */
public class RegisterInfo {

    public int type;
    public String account;
    public String pwd;
    public String unionId;
    public String name;
    public String head;
    public int sex;
}
