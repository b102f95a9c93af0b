package unnamed;

/**
 * Another user's membership by vipType: 0 none, 1 expired, 2 and 3 member.
 */
public class VipNames {

    public static final String[] names = {"TA还不是会员", "TA的会员已到期", "会员", "会员"};
}
