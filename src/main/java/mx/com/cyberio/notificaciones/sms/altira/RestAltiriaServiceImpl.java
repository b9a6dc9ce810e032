/*
 * Spring bean restAltiriaService that talks to the Altiria REST API through HTTP POST requests
 * with JSON bodies. Each method builds a body whose credentials object comes from
 * CredencialsNotificationSMS, creates its own HttpClient, posts to the altiria.url system property
 * (or the built-in default) plus an endpoint path, and reads the whole reply as text. A 200 reply
 * is parsed with Gson into the result type. Other statuses and exceptions become a result that
 * carries error text instead of being thrown. Once inside the try, the finally block closes the
 * response and the client whether the method returns early or fails.
 */
package mx.com.cyberio.notificaciones.sms.altira;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.List;

import mx.com.cyberio.notificaciones.mail.enums.DetailsResponseSMSEnum;
import mx.com.cyberio.notificaciones.mail.vo.CredencialsNotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.DetailsResponseSMS;
import mx.com.cyberio.notificaciones.mail.vo.NotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.StatusCreditProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;

@Service("restAltiriaService")
public class RestAltiriaServiceImpl implements ClientSmsService {
	
	/**
	 * This logger is the only state the bean holds. Every client, request and body is built
	 * locally, so concurrent calls share nothing else.
	 */
	protected final Log log = LogFactory.getLog(RestAltiriaServiceImpl.class);

	@Override
	public DetailsResponseSMS sendNotificationSms(NotificationSMS notificationSMS,
			CredencialsNotificationSMS credencialsNotificationSMS) {
		
		// Returned as is, with its fields set, on the non-200 and exception paths; a successful
		// parse replaces it with a new object.
		DetailsResponseSMS detailsResponseSMS = new DetailsResponseSMS();
		
		JsonObject textMessageFilter = new JsonObject();
		
		// CREDENTIALS
		JsonObject credentials = new JsonObject();
		// The same three keys are built in all three methods, so a change to the credential format
		// must be made in each of them.
		credentials.addProperty("domainId", credencialsNotificationSMS.getSmsDomainId());
		credentials.addProperty("login", credencialsNotificationSMS.getSmsLogin());
		credentials.addProperty("passwd", credencialsNotificationSMS.getSmsPasswd());
		
		// DESTINATIONS
		JsonArray destinations = new JsonArray();
		// The single send wraps the one number in an array under "destination", unlike the multi
		// send, which writes a plain string per message.
		destinations.add(new JsonPrimitive(notificationSMS.getSmsNumber()));
		
		// MESSAGE
		JsonObject textMessage = new JsonObject();
		textMessage.addProperty("msg", notificationSMS.getSmsMsg());
		
		textMessageFilter.add("credentials", credentials);
		textMessageFilter.add("destination", destinations);
		// Resulting body for number N and text T:
		// {"credentials":{"domainId":...,"login":...,"passwd":...},"destination":["N"],"message":{"msg":"T"}}.
		textMessageFilter.add("message", textMessage);
		
		// Configuration Time Out
		RequestConfig config = RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(60000).build();
		// A new client is created per call with a connect timeout of 5000 ms and a socket read
		// timeout of 60000 ms, so a reply that sends no data for a minute makes the read throw,
		// and the catch reports it.
		HttpClientBuilder builder = HttpClientBuilder.create();
		builder.setDefaultRequestConfig(config);
		CloseableHttpClient httpClient = builder.build();
		
		// Setting -Daltiria.url points all three methods at another host; a trailing slash in that
		// value would give a double slash before the endpoint path.
		String baseUrl =  System.getProperty("altiria.url", "https://www.altiria.net/apirest/ws");
				
		HttpPost request = new HttpPost(baseUrl + "/sendSms");
		// The body is encoded as UTF-8 and the header names the same charset, so the two agree for
		// non-ASCII text.
		request.setEntity(new StringEntity(textMessageFilter.toString(), "UTF-8"));
		request.addHeader("content-type", "application/json;charset=UTF-8");
		
		CloseableHttpResponse response = null;
		
		try {

			//=========================================================
			// SEND REQUEST
			//=========================================================
			
			log.info("Enviando petición...");
			// Connection failures and timeouts thrown here skip the status check and land in the
			// catch below.
			response = httpClient.execute(request);
			// The body is read into a string before the status is checked, so it is consumed on
			// every reply. A response without an entity makes EntityUtils throw
			// IllegalArgumentException, which is also caught below.
			String resp = EntityUtils.toString(response.getEntity());
         
			// Every non-200 status is reported with the ERROR_HTTP hint and its own code in
			// codeHttp.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) 
				{
				//=========================================================
				// TECHNICAL ERROR PROCESSING THE HTTP REQUEST 
				//=========================================================
				
					log.info("ERROR: Código de error HTTP:  " + response.getStatusLine().getStatusCode());
					log.info("Compruebe que ha configurado correctamente la direccion/url y el content-type");
					detailsResponseSMS.setStatus(DetailsResponseSMSEnum.ERROR_HTTP.getError());
					detailsResponseSMS.setCodeHttp(String.valueOf(response.getStatusLine().getStatusCode()));
					// Returning from inside the try still runs the finally block, so the
					// connection and client are closed on this path too.
					return detailsResponseSMS;
				}
         
            // =========================================================    
            // OK, GET THE HTTP RESPONSE IN FORMAT JSON     
            // =========================================================
			if (resp.startsWith("ERROR")) 
				{
				//=========================================================
				// PROCESS ERROR CODE (NOT HTTP, API ERROR CODE)
				//========================================================= 
					log.info(resp);
					// An error-prefixed body is only logged and control still reaches the Gson
					// parse. If the body is not JSON, Gson throws and the catch reports it with
					// codeHttp "500".
					log.info("Código de error de Altiria. Compruebe las especificaciones");	
				}
			else 
				{
				//=========================================================
				//  OK, YOU CAN GET THE ENCODING MESSAGE IDENTIFIER   
				//=========================================================
					log.info(resp);
				}
			// Gson copies the reply keys that match the field names details, status, codeHttp and
			// idAck and ignores the rest; an empty body makes fromJson return null, and that null
			// is what the method returns.
			detailsResponseSMS = new Gson().fromJson(resp, DetailsResponseSMS.class);
			
		} catch (Exception e) {
			log.info("Excepción");
			e.printStackTrace();
			// status holds the exception's class and message, for example a SocketTimeoutException
			// text, and codeHttp is set to "500" whether or not the server answered at all.
			detailsResponseSMS.setStatus(e.toString());
			detailsResponseSMS.setCodeHttp(DetailsResponseSMSEnum.ERROR_HTTP_500.getError());
			return detailsResponseSMS;

		} finally {
			// Releases the connection and closes the client. A failure to close the response is only
			// logged and never reaches the returned result.
			request.releaseConnection();
			// response is still null when execute threw, so it is closed only if a reply was
			// received.
			if (response != null) {
				try {
					response.close();
				} catch (IOException ioe) {
					log.info("ERROR cerrando recursos");
				}
			}
			// closeQuietly swallows any IOException, so cleanup never replaces the method's
			// result.
			HttpClientUtils.closeQuietly(httpClient);
		}
		
		return detailsResponseSMS;
	}

	@Override
	public DetailsResponseSMS sendMultiNotificationSms(List<NotificationSMS> listMultiNotificationSMS,
			CredencialsNotificationSMS credencialsNotificationSMS) {

		DetailsResponseSMS detailsResponseSMS = new DetailsResponseSMS();
		
		JsonObject textMessageFilter = new JsonObject();

		//CREDENTIALS
		JsonObject credentials = new JsonObject();
		credentials.addProperty("domainId", credencialsNotificationSMS.getSmsDomainId());
		credentials.addProperty("login", credencialsNotificationSMS.getSmsLogin());
		credentials.addProperty("passwd", credencialsNotificationSMS.getSmsPasswd());
		
		// DESTINATIONS AND MESSAGES
		JsonArray listTextMessages = new JsonArray();

		// Each NotificationSMS becomes one object in the messages array. An empty list sends an
		// empty array; a null list throws NullPointerException here, before any request exists.
		for (NotificationSMS notificationSMS : listMultiNotificationSMS) {
			
			JsonObject message = new JsonObject();
			
			// msg and destination are written only when both are non-null; otherwise the object
			// goes out with just the five optional keys below.
			if(notificationSMS.getSmsMsg() != null && notificationSMS.getSmsNumber() != null) {
				message.addProperty("msg", notificationSMS.getSmsMsg());
				message.addProperty("destination",notificationSMS.getSmsNumber());
			}
						
			// Every message carries these five keys, with null turned into an empty string. For
			// example, msg "Hi", number "N" and nothing else gives
			// {"msg":"Hi","destination":"N","concat":"","id_msg":"","id_ack":"","d_port":"","s_port":""}.
			message.addProperty("concat",notificationSMS.getSmsConcat() == null ? "" : notificationSMS.getSmsConcat());
			message.addProperty("id_msg", notificationSMS.getSmsIdMsg() == null ? "" : notificationSMS.getSmsIdMsg());
			message.addProperty("id_ack", notificationSMS.getSmsIdAck() == null ? "" : notificationSMS.getSmsIdAck());
			message.addProperty("d_port", notificationSMS.getSmsDPort() == null ? "" : notificationSMS.getSmsDPort());
			message.addProperty("s_port", notificationSMS.getSmsSPort() == null ? "" : notificationSMS.getSmsSPort());
			
			listTextMessages.add(message);
			
		}

		textMessageFilter.add("credentials", credentials);
		// The body is {"credentials":{...},"messages":[...]}, so the whole list goes out in one
		// request rather than one request per message.
		textMessageFilter.add("messages", listTextMessages);
		

		// Configuration Time Out
		RequestConfig config = RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(60000).build();
		HttpClientBuilder builder = HttpClientBuilder.create();
		builder.setDefaultRequestConfig(config);
		CloseableHttpClient httpClient = builder.build();
		
		String baseUrl =  System.getProperty("altiria.url", "https://www.altiria.net/apirest/ws");
				
		// Only the endpoint path differs from the single send; timeouts, headers, status handling
		// and cleanup are the same.
		HttpPost request = new HttpPost(baseUrl + "/sendSmsMulti");
		request.setEntity(new StringEntity(textMessageFilter.toString(), "UTF-8"));
		request.addHeader("content-type", "application/json;charset=UTF-8");
		
		CloseableHttpResponse response = null;
		
		try {

			//=========================================================
			// SEND REQUEST
			//=========================================================
			
			log.info("Enviando petición...");
			response = httpClient.execute(request);
			String resp = EntityUtils.toString(response.getEntity());
         
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) 
				{
				//=========================================================
				// TECHNICAL ERROR PROCESSING THE HTTP REQUEST 
				//=========================================================
				
					log.info("ERROR: Código de error HTTP:  " + response.getStatusLine().getStatusCode());
					log.info("Compruebe que ha configurado correctamente la direccion/url y el content-type");
					detailsResponseSMS.setStatus(DetailsResponseSMSEnum.ERROR_HTTP.getError());
					detailsResponseSMS.setCodeHttp(String.valueOf(response.getStatusLine().getStatusCode()));
					return detailsResponseSMS;
				}
         
            // =========================================================    
            // OK, GET THE HTTP RESPONSE IN FORMAT JSON     
            // =========================================================
			if (resp.startsWith("ERROR")) 
				{
				//=========================================================
				// PROCESS ERROR CODE (NOT HTTP, API ERROR CODE)
				//========================================================= 
					log.info(resp);
					log.info("Código de error de Altiria. Compruebe las especificaciones");	
				}
			else 
				{
				//=========================================================
				//  OK, YOU CAN GET THE ENCODING MESSAGE IDENTIFIER   
				//=========================================================
					log.info(resp);
				}
			// The reply for the whole batch is parsed into one DetailsResponseSMS, and any
			// per-message results arrive as entries of details.
			detailsResponseSMS = new Gson().fromJson(resp, DetailsResponseSMS.class);
			
		} catch (Exception e) {
			log.info("Excepción");
			e.printStackTrace();
			detailsResponseSMS.setStatus(e.toString());
			// As in the single send, every exception, including a Gson parse failure, is labelled
			// codeHttp "500".
			detailsResponseSMS.setCodeHttp(DetailsResponseSMSEnum.ERROR_HTTP_500.getError());
			return detailsResponseSMS;

		} finally {
			request.releaseConnection();
			if (response != null) {
				try {
					response.close();
				} catch (IOException ioe) {
					log.info("ERROR cerrando recursos");
				}
			}
			HttpClientUtils.closeQuietly(httpClient);
		}
		
		return detailsResponseSMS;
	}

	@Override
	public StatusCreditProvider getCreditSms(CredencialsNotificationSMS credencialsNotificationSMS) {
		
		// After a non-200 reply this fresh, empty object is returned; after an exception its status
		// holds the exception.
		StatusCreditProvider statusCreditProvider = new StatusCreditProvider();
		
		// The credit query sends only the credentials object, {"credentials":{...}}, with no
		// messages.
		JsonObject textMessageFilter = new JsonObject();

		//CREDENTIALS
		JsonObject credentials = new JsonObject();
		credentials.addProperty("domainId", credencialsNotificationSMS.getSmsDomainId());
		credentials.addProperty("login", credencialsNotificationSMS.getSmsLogin());
		credentials.addProperty("passwd", credencialsNotificationSMS.getSmsPasswd());

		textMessageFilter.add("credentials", credentials);
	
		// Configuration Time Out
		RequestConfig config = RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(60000).build();
		HttpClientBuilder builder = HttpClientBuilder.create();
		builder.setDefaultRequestConfig(config);
		CloseableHttpClient httpClient = builder.build();
		String baseUrl =  System.getProperty("altiria.url", "https://www.altiria.net/apirest/ws");
				
		HttpPost request = new HttpPost(baseUrl + "/getCredit");
		request.setEntity(new StringEntity(textMessageFilter.toString(), "UTF-8"));
		request.addHeader("content-type", "application/json;charset=UTF-8");
		
		CloseableHttpResponse response = null;
		
		try {

			//=========================================================
			// SEND REQUEST
			//=========================================================
			
			log.info("Enviando petición...");
			response = httpClient.execute(request);
			String resp = EntityUtils.toString(response.getEntity());
         
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) 
				{
				//=========================================================
				// TECHNICAL ERROR PROCESSING THE HTTP REQUEST 
				//=========================================================
				
					log.info("ERROR: Código de error HTTP:  " + response.getStatusLine().getStatusCode());
					// Unlike the send methods, this branch records nothing and does not return
					// early; control skips the parse in the else and falls through to the final
					// return.
					log.info("Compruebe que ha configurado correctamente la direccion/url y el content-type");
				}
			else {
	            // =========================================================    
	            // OK, GET THE HTTP RESPONSE IN FORMAT JSON     
	            // =========================================================
				if (resp.startsWith("ERROR")) 
					{
					//=========================================================
					// PROCESS ERROR CODE (NOT HTTP, API ERROR CODE)
					//========================================================= 
						log.info(resp);
						log.info("Código de error de Altiria. Compruebe las especificaciones");	
					}
				else 
					{
					//=========================================================
					//  OK, YOU CAN GET THE ENCODING MESSAGE IDENTIFIER   
					//=========================================================
						log.info(resp);
					}
				// Only a 200 reply reaches this parse; Gson fills the StatusCreditProvider fields
				// whose names match the reply's keys.
				statusCreditProvider = new Gson().fromJson(resp, StatusCreditProvider.class);
			}
			
		} catch (Exception e) {
			log.info("Excepción");
			e.printStackTrace();
			// Only status is set here, to the exception's text; no HTTP code is recorded on this
			// path.
			statusCreditProvider.setStatus(e.toString());

		} finally {
			request.releaseConnection();
			if (response != null) {
				try {
					response.close();
				} catch (IOException ioe) {
					log.info("ERROR cerrando recursos");
				}
			}
			// The response and client are closed as in the send methods. Because the catch does
			// not return early, every path that enters the try ends at the single return below.
			HttpClientUtils.closeQuietly(httpClient);
		}
		
		return statusCreditProvider;
	}

}
