// Stand-in for media's browser-service binder task (named messaging.MessengerConnection by the code): the service's clients by binder and the client's messenger.
package messaging;

import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public class MessengerConnection {
    public final Service service;
    public final Holder messengerHolder;

    public MessengerConnection(Service service, Holder messengerHolder) {
        this.service = service;
        this.messengerHolder = messengerHolder;
    }

    public static class Service {
        public final Map<IBinder, Object> clients = new HashMap<>();
    }

    public static class Holder {
        public final Object messenger;

        public Holder(Object messenger) { this.messenger = messenger; }
    }
}
