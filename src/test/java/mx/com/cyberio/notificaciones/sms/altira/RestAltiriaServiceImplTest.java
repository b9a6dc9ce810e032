/*
 * Runs the bean "restAltiriaService" over real HTTP against an SmsGatewayStub that the class
 * starts once on a free loopback port, with one account and 100 credits. Each test points the bean
 * at that server through the system property altiria.url. The server, its credit and the Spring
 * context are shared by all tests, and JUnit sets no order among them, so no test may depend on an
 * absolute credit value.
 */
package mx.com.cyberio.notificaciones.sms.altira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import gateway.SmsGatewayStub;
import mx.com.cyberio.notificaciones.mail.enums.DetailsResponseSMSEnum;
import mx.com.cyberio.notificaciones.mail.vo.CredencialsNotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.DetailsResponseSMS;
import mx.com.cyberio.notificaciones.mail.vo.NotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.StatusCreditProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs the jobs of the bean "restAltiriaService" against the gateway stand-in of stubs/.
 */
public class RestAltiriaServiceImplTest {

	/**
	 * Matches the account given to the gateway below; a different passwd, as in "otra", makes
	 * every request come back with status "020".
	 */
	private static final CredencialsNotificationSMS CREDENTIALS = new CredencialsNotificationSMS(null, null, "dominio", "usuario", "clave");

	private static HttpServer gateway;
	private static AnnotationConfigApplicationContext context;
	private static ClientSmsService service;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes a free port. The credit drops by one per accepted SMS and is never reset
		// between tests.
		gateway = SmsGatewayStub.start(0, "dominio", "usuario", "clave", 100);
		url = "http://localhost:" + gateway.getAddress().getPort();
		context = new AnnotationConfigApplicationContext("mx.com.cyberio.notificaciones");
		service = context.getBean("restAltiriaService", ClientSmsService.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
		gateway.stop(0);
		// Clearing the property keeps later test classes in the same JVM from reaching a server
		// that is already stopped.
		System.clearProperty("altiria.url");
	}

	@Before
	public void pointAtGateway() {
		// Reset before every test because errorsComeBackInTheResult rewrites the property and
		// leaves it pointing at a bad address.
		System.setProperty("altiria.url", url);
	}

	@Test
	public void sendsOneSms() {
		DetailsResponseSMS reply = service.sendNotificationSms(new NotificationSMS("Hola, señor", "5215550001"), CREDENTIALS);
		assertEquals("000", reply.getStatus());
		assertEquals(1, reply.getDetails().size());
		assertEquals("5215550001", reply.getDetails().get(0).get("destination"));
		assertEquals("000", reply.getDetails().get(0).get("status"));
	}

	@Test
	public void sendsSeveralSmsInOneRequest() {
		DetailsResponseSMS reply = service.sendMultiNotificationSms(Arrays.asList(new NotificationSMS("Uno", "5215550001"),
				new NotificationSMS("Dos", "5215550002")), CREDENTIALS);
		assertEquals("000", reply.getStatus());
		assertEquals("5215550001", reply.getDetails().get(0).get("destination"));
		assertEquals("5215550002", reply.getDetails().get(1).get("destination"));
		assertEquals("000", reply.getDetails().get(1).get("status"));
	}

	@Test
	public void creditShowsWhatWasSent() {
		// Reading the credit first makes the check independent of test order: with 97 left, one
		// accepted SMS must give "96".
		int before = Integer.parseInt(service.getCreditSms(CREDENTIALS).getCredit());
		service.sendNotificationSms(new NotificationSMS("Hola", "5215550001"), CREDENTIALS);
		StatusCreditProvider after = service.getCreditSms(CREDENTIALS);
		assertEquals("000", after.getStatus());
		assertEquals(String.valueOf(before - 1), after.getCredit());
	}

	@Test
	public void entryWithoutNumberIsStillSentAndRejectedByTheGateway() {
		// The gateway answers an entry without a destination with detail status "010" and no
		// destination, and charges no credit for it, while the first entry still succeeds.
		DetailsResponseSMS reply = service.sendMultiNotificationSms(Arrays.asList(new NotificationSMS("Uno", "5215550001"),
				new NotificationSMS("Sin numero", null)), CREDENTIALS);
		assertEquals(2, reply.getDetails().size());
		assertEquals("000", reply.getDetails().get(0).get("status"));
		assertTrue(!"000".equals(reply.getDetails().get(1).get("status")));
	}

	@Test
	public void errorsComeBackInTheResult() throws Exception {
		CredencialsNotificationSMS wrong = new CredencialsNotificationSMS(null, null, "dominio", "usuario", "otra");
		assertEquals("020", service.sendNotificationSms(new NotificationSMS("Hola", "5215550001"), wrong).getStatus());
		assertEquals("020", service.getCreditSms(wrong).getStatus());

		// The gateway answers 404 for any path other than its three endpoints; the credit reply
		// then comes back with every field null.
		System.setProperty("altiria.url", url + "/nada");
		DetailsResponseSMS notFound = service.sendMultiNotificationSms(Arrays.asList(new NotificationSMS("Uno", "5215550001")), CREDENTIALS);
		assertEquals(DetailsResponseSMSEnum.ERROR_HTTP.getError(), notFound.getStatus());
		assertEquals("404", notFound.getCodeHttp());
		StatusCreditProvider noCredit = service.getCreditSms(CREDENTIALS);
		assertNull(noCredit.getStatus());
		assertNull(noCredit.getCredit());

		// The port is taken and then released, so nothing listens on it and the connection fails.
		// The result carries HTTP code "500" and exception text in its status.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("altiria.url", "http://localhost:" + closedPort);
		DetailsResponseSMS noServer = service.sendNotificationSms(new NotificationSMS("Hola", "5215550001"), CREDENTIALS);
		assertEquals("500", noServer.getCodeHttp());
		assertTrue(noServer.getStatus().contains("Exception"));
	}

	@Test
	public void bothBeansResolveByName() {
		assertTrue(context.getBean("restAltiriaService") instanceof RestAltiriaServiceImpl);
		assertTrue(context.getBean("httpAltiriaService") instanceof HttpAltiraServiceImpl);
	}
}
