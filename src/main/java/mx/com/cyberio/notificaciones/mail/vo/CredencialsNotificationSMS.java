/*
 * Plain holder for an SMS account's settings. RestAltiriaServiceImpl copies only the domain id,
 * login and password into the "credentials" object of every request body, and takes the target URL
 * from the altiria.url system property rather than from smsUrl.
 */
package mx.com.cyberio.notificaciones.mail.vo;

public class CredencialsNotificationSMS {

	private String smsUrl;
	private String smsCmd;
	private String smsDomainId;
	private String smsLogin;
	private String smsPasswd;
	
	
	
	public CredencialsNotificationSMS() {
		super();
	}
	
	/**
	 * Arguments are stored in the order listed and nothing is checked here, so any null reaches
	 * the services as it is.
	 */
	public CredencialsNotificationSMS(String smsUrl, String smsCmd, String smsDomainId, String smsLogin,
			String smsPasswd) {
		super();
		this.smsUrl = smsUrl;
		this.smsCmd = smsCmd;
		this.smsDomainId = smsDomainId;
		this.smsLogin = smsLogin;
		this.smsPasswd = smsPasswd;
	}

	public String getSmsUrl() {
		return smsUrl;
	}
	public void setSmsUrl(String smsUrl) {
		this.smsUrl = smsUrl;
	}
	public String getSmsCmd() {
		return smsCmd;
	}
	public void setSmsCmd(String smsCmd) {
		this.smsCmd = smsCmd;
	}
	public String getSmsDomainId() {
		return smsDomainId;
	}
	public void setSmsDomainId(String smsDomainId) {
		this.smsDomainId = smsDomainId;
	}
	public String getSmsLogin() {
		return smsLogin;
	}
	public void setSmsLogin(String smsLogin) {
		this.smsLogin = smsLogin;
	}
	public String getSmsPasswd() {
		return smsPasswd;
	}
	public void setSmsPasswd(String smsPasswd) {
		this.smsPasswd = smsPasswd;
	}

	@Override
	public String toString() {
		return "CredencialsNotificationSMS [smsUrl=" + smsUrl + ", smsCmd=" + smsCmd + ", smsDomainId=" + smsDomainId
				+ ", smsLogin=" + smsLogin + ", smsPasswd=" + smsPasswd + "]";
	}
	
	
}
