/*
 * One outgoing text message plus optional per-message settings. sendNotificationSms reads only
 * smsNumber and smsMsg and puts the number into a one-item destination array.
 * sendMultiNotificationSms also copies concat, idMsg, idAck, dPort and sPort into each message
 * object, writing an empty string for any of them that is null.
 */
package mx.com.cyberio.notificaciones.mail.vo;

public class NotificationSMS {
	
	private String smsMsg;
	private String smsNumber;
	private String smsConcat;
	private String smsSenderId;
	private String smsAck;
	/**
	 * Sent as id_ack in the multi-message body; null becomes an empty string there.
	 */
	private String smsIdAck;
	private String smsDPort;
	private String smsSPort;
	/**
	 * Sent as id_msg in the multi-message body; null becomes an empty string there.
	 */
	private String smsIdMsg;
	
	
	
	public NotificationSMS() {
		super();
	}

	/**
	 * Fills the two fields the single-message send needs; every other field stays null, which the
	 * multi send turns into empty strings.
	 */
	public NotificationSMS(String smsMsg, String smsNumber) {
		super();
		this.smsMsg = smsMsg;
		this.smsNumber = smsNumber;
	}

	/**
	 * Sets all nine fields in the order given, with message and number first, matching the
	 * two-argument constructor.
	 */
	public NotificationSMS(String smsMsg, String smsNumber, String smsConcat, String smsSenderId, String smsAck,
			String smsIdAck, String smsDPort, String smsSPort, String smsIdMsg) {
		super();
		this.smsMsg = smsMsg;
		this.smsNumber = smsNumber;
		this.smsConcat = smsConcat;
		this.smsSenderId = smsSenderId;
		this.smsAck = smsAck;
		this.smsIdAck = smsIdAck;
		this.smsDPort = smsDPort;
		this.smsSPort = smsSPort;
		this.smsIdMsg = smsIdMsg;
	}
	
	public String getSmsMsg() {
		return smsMsg;
	}
	public void setSmsMsg(String smsMsg) {
		this.smsMsg = smsMsg;
	}
	public String getSmsNumber() {
		return smsNumber;
	}
	public void setSmsNumber(String smsNumber) {
		this.smsNumber = smsNumber;
	}
	public String getSmsConcat() {
		return smsConcat;
	}
	public void setSmsConcat(String smsConcat) {
		this.smsConcat = smsConcat;
	}
	public String getSmsSenderId() {
		return smsSenderId;
	}
	public void setSmsSenderId(String smsSenderId) {
		this.smsSenderId = smsSenderId;
	}
	public String getSmsAck() {
		return smsAck;
	}
	public void setSmsAck(String smsAck) {
		this.smsAck = smsAck;
	}
	public String getSmsIdAck() {
		return smsIdAck;
	}
	public void setSmsIdAck(String smsIdAck) {
		this.smsIdAck = smsIdAck;
	}
	public String getSmsDPort() {
		return smsDPort;
	}
	public void setSmsDPort(String smsDPort) {
		this.smsDPort = smsDPort;
	}
	public String getSmsSPort() {
		return smsSPort;
	}
	public void setSmsSPort(String smsSPort) {
		this.smsSPort = smsSPort;
	}
	public String getSmsIdMsg() {
		return smsIdMsg;
	}
	public void setSmsIdMsg(String smsIdMsg) {
		this.smsIdMsg = smsIdMsg;
	}

	@Override
	public String toString() {
		return "NotificationSMS [smsMsg=" + smsMsg + ", smsNumber=" + smsNumber + ", smsConcat=" + smsConcat
				+ ", smsSenderId=" + smsSenderId + ", smsAck=" + smsAck + ", smsIdAck=" + smsIdAck + ", smsDPort="
				+ smsDPort + ", smsSPort=" + smsSPort + ", smsIdMsg=" + smsIdMsg + "]";
	}

}
