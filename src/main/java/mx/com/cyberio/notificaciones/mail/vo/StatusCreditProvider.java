package mx.com.cyberio.notificaciones.mail.vo;

/**
 * Reply of the gateway to getCredit, parsed by Gson. Empty (all null) after a non-200 reply; after
 * an exception, status holds it.
 */
public class StatusCreditProvider {

	private String status;
	private String credit;
	
	
	public StatusCreditProvider() {
		super();
	}

	public StatusCreditProvider(String status, String credit) {
		super();
		this.status = status;
		this.credit = credit;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}

	@Override
	public String toString() {
		return "StatusCreditProvider [status=" + status + ", credit=" + credit + "]";
	}

}
