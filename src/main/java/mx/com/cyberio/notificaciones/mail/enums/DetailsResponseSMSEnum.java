package mx.com.cyberio.notificaciones.mail.enums;

/**
 * ERROR_HTTP and ERROR_HTTP_500 are copied into DetailsResponseSMS status or codeHttp when a send
 * fails.
 */
public enum DetailsResponseSMSEnum {

	ERROR_HTTP("Compruebe que ha configurado correctamente la direccion/url y el content-type"),
	ERROR_HTTP_404("404"),
	ERROR_HTTP_500("500");
	
	private String error;
	
	private DetailsResponseSMSEnum(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
	
	
	
}
