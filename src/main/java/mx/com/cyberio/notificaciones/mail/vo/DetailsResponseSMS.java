/*
 * Result of an SMS send. Gson fills it from the provider's JSON reply by matching the keys
 * details, status, codeHttp and idAck to these field names; on failure the service sets only
 * status and codeHttp.
 */
package mx.com.cyberio.notificaciones.mail.vo;

import java.util.List;
import java.util.Map;

public class DetailsResponseSMS {
	
	/**
	 * Each list entry is one JSON object from the reply, read as string keys mapped to string
	 * values; it stays null when the reply has no details key.
	 */
	private List<Map<String, String>> details;
	private String status;
	private String codeHttp;
	private String idAck;
	
	
	public DetailsResponseSMS() {
		super();
	}

	public DetailsResponseSMS(List<Map<String, String>> details, String status, String codeHttp, String idAck) {
		super();
		this.details = details;
		this.status = status;
		this.codeHttp = codeHttp;
		this.idAck = idAck;
	}

	public List<Map<String, String>> getDetails() {
		return details;
	}
	public void setDetails(List<Map<String, String>> details) {
		this.details = details;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCodeHttp() {
		return codeHttp;
	}
	public void setCodeHttp(String codeHttp) {
		this.codeHttp = codeHttp;
	}
	public String getIdAck() {
		return idAck;
	}
	public void setIdAck(String idAck) {
		this.idAck = idAck;
	}

	@Override
	public String toString() {
		return "DetailsResponseSMS [details=" + details + ", status=" + status + ", codeHttp=" + codeHttp + ", idAck="
				+ idAck + "]";
	}

}
