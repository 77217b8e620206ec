/*
 * Singleton event bus that runs every posted BusEvent on the main thread. post wraps the event in
 * a Message for a Handler bound to the main looper, and handleMessage passes it to dispatch.
 * dispatch calls the listener whose key equals the event's tag. There is one listener per key, so
 * adding under an existing key replaces the old listener. A listener that throws is called once
 * more with an ErrorEvent.
 */
package cn.landebex.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送消息到事件总线的接口实现类
 * 该类事件总线在主线程执行事件消息
 */
public class MessageBusImpl implements MessageBus {

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile MessageBus instance;
	private HashMap<String, BusListener> listeners;
	private Handler handler;

	private MessageBusImpl() {
		listeners = new HashMap<>();
		// Because the Handler is bound to the main looper, dispatch runs on the UI thread
		// whichever thread called post.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dispatch((BusEvent) msg.obj);
			}
		};
	}

	public static MessageBus getInstance() {
		if (null == instance) {
			synchronized (MessageBusImpl.class) {
				if (null == instance)
					instance = new MessageBusImpl();
			}
		}
		return instance;
	}

	@Override
	public <T> void post(BusEvent<T> event) {
		Message msg = handler.obtainMessage();
		msg.obj = event;
		handler.sendMessage(msg);
	}

	@Override
	public <T> void removeListener(BusListener<T> listener) {
		if (listeners.containsValue(listener))
			listeners.values().remove(listener);
	}

	@Override
	public void removeListenersByKey(String key) {
		if (listeners.containsKey(key))
			listeners.remove(key);
	}

	@Override
	public <T> void addListener(String key, BusListener<T> listener) {
		listeners.put(key, listener);
	}

	@SuppressWarnings("unchecked")
	public void dispatch(BusEvent event) {
		String tag;
		BusListener listener;
		tag = event.getTag();
		// A copy, so a listener may add or remove listeners while it handles the event.
		for (Map.Entry<String, BusListener> entry : new HashMap<>(listeners).entrySet()) {
			if (entry.getKey().equals(tag)) {
				listener = entry.getValue();
				try {
					listener.onEvent(event);
				} catch (Exception e) {
					listener.onEvent(new ErrorEvent());
				}
			}
		}
	}
}
