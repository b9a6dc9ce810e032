import java.util.ArrayList;
import java.util.List;

import mx.com.cyberio.notificaciones.mail.vo.CredencialsNotificationSMS;
import mx.com.cyberio.notificaciones.mail.vo.NotificationSMS;
import mx.com.cyberio.notificaciones.sms.altira.ClientSmsService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Calls the library as its callers do. Arguments:
 * <bean> <domainId> <login> <passwd> send <number> <text>
 * <bean> <domainId> <login> <passwd> multi <number> <text> [<number> <text> ...]
 * <bean> <domainId> <login> <passwd> credit
 */
public class SmsExample {

	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("mx.com.cyberio.notificaciones")) {
			ClientSmsService service = context.getBean(args[0], ClientSmsService.class);
			CredencialsNotificationSMS credentials = new CredencialsNotificationSMS(null, null, args[1], args[2], args[3]);
			Object result;
			if (args[4].equals("send")) {
				result = service.sendNotificationSms(new NotificationSMS(args[6], args[5]), credentials);
			} else if (args[4].equals("multi")) {
				List<NotificationSMS> list = new ArrayList<>();
				for (int i = 5; i + 1 < args.length; i += 2) {
					list.add(new NotificationSMS(args[i + 1], args[i]));
				}
				result = service.sendMultiNotificationSms(list, credentials);
			} else {
				result = service.getCreditSms(credentials);
			}
			System.out.println(result);
		}
	}
}
