// Stand-in for the host event service (com.syrerio.tes): messages are JMS messages that keep
// their properties and object body in memory, and a publisher prints each event it publishes.
package com.syrerio.tes;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.jms.Message;
import javax.jms.TopicPublisher;

public class BaseFactory implements Factory {

	private String componentName;

	public void setComponentName(String name) {
		componentName = name;
	}

	public Message createMessage(final Object body) {
		final Hashtable properties = new Hashtable();
		return (Message) Proxy.newProxyInstance(Message.class.getClassLoader(), new Class[] { Message.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					String name = m.getName();
					// Property values are stored and returned unconverted, unlike JMS, where
					// getStringProperty reads an int property as text.
					if (name.startsWith("set") && name.endsWith("Property")) {
						properties.put(args[0], args[1]);
					} else if (name.startsWith("get") && name.endsWith("Property")) {
						return properties.get(args[0]);
					} else if (name.equals("toString")) {
						return (body == null ? "" : body + " ") + properties;
					} else if (name.equals("hashCode")) {
						return new Integer(System.identityHashCode(proxy));
					} else if (name.equals("equals")) {
						return Boolean.valueOf(proxy == args[0]);
					}
					return null;
				}
			});
	}

	public TopicPublisher createPublisher(final String topic, Message template) {
		return (TopicPublisher) Proxy.newProxyInstance(TopicPublisher.class.getClassLoader(),
			new Class[] { TopicPublisher.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					// Only prints the message; a JMS publisher sends it to the topic instead.
					if (m.getName().equals("publish")) {
						System.out.println("TES " + componentName + " -> " + topic + ": " + args[args.length - 1]);
					}
					return null;
				}
			});
	}
}
