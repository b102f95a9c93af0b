/*
 * Login-style response whose result code folds success and error into three values: 1 for success
 * with a non-empty code, 3 for an APPKEY_ERROR failure and 2 for everything else.
 */
package unnamed;

public class ApiResponse extends BaseResult {
	public String code;
	public String avatar;
	public String vip;
	public String token;
	public String uid;
	public String nickname;
	public String message;
	public String phone;
	public String extra = "";

	@Override
	public int getResultCode() {
		if (success) {
			return StringUtils.isEmpty(code) ? 2 : 1;
		}
		if ("APPKEY_ERROR".equals(errorCode)) {
			return 3;
		}
		return 2;
	}

	public boolean isVip() {
		return "1".equals(vip);
	}

	public String getToken() {
		return token == null ? "0" : token;
	}
}
