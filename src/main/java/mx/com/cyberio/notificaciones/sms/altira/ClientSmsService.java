/*
 * Common contract for an SMS provider: send one message, send a list of messages in one request,
 * and query the remaining credit. Each method receives the account credentials as an argument.
 */
package mx.com.cyberio.notificaciones.sms.altira;

import java.util.List;

import mx.com.cyberio.notificaciones.mail.vo.CredencialsNotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.DetailsResponseSMS;
import mx.com.cyberio.notificaciones.mail.vo.NotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.StatusCreditProvider;

public interface ClientSmsService {
	
	DetailsResponseSMS sendNotificationSms(NotificationSMS notificationSMS, CredencialsNotificationSMS credencialsNotificationSMS);
	
	DetailsResponseSMS sendMultiNotificationSms(List<NotificationSMS> listMultiNotificationSMS, CredencialsNotificationSMS credencialsNotificationSMS);
	
	StatusCreditProvider getCreditSms(CredencialsNotificationSMS credencialsNotificationSMS);

}
