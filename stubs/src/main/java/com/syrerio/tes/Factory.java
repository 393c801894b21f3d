// Stand-in for the host event service's factory interface (com.syrerio.tes).
package com.syrerio.tes;

import javax.jms.Message;
import javax.jms.TopicPublisher;

public interface Factory {

	public TopicPublisher createPublisher(String topic, Message template) throws Exception;
}
