/*
 * Spring bean registered as httpAltiriaService that implements ClientSmsService. Each of its three
 * methods returns null without building or sending a request, so a caller given this bean instead
 * of restAltiriaService gets null for sends and credit queries alike.
 */
package mx.com.cyberio.notificaciones.sms.altira;

import java.util.List;

import mx.com.cyberio.notificaciones.mail.vo.CredencialsNotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.DetailsResponseSMS;
import mx.com.cyberio.notificaciones.mail.vo.NotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.StatusCreditProvider;

import org.springframework.stereotype.Service;

@Service("httpAltiriaService")
public class HttpAltiraServiceImpl implements ClientSmsService {

	@Override
	public DetailsResponseSMS sendNotificationSms(NotificationSMS notificationSMS,
			CredencialsNotificationSMS credencialsNotificationSMS) {
		return null;
	}

	@Override
	public DetailsResponseSMS sendMultiNotificationSms(List<NotificationSMS> listMultiNotificationSMS,
			CredencialsNotificationSMS credencialsNotificationSMS) {
		return null;
	}

	@Override
	public StatusCreditProvider getCreditSms(CredencialsNotificationSMS credencialsNotificationSMS) {
		return null;
	}
}
