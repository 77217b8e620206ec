package cn.landebex.bus;

/**
 * 事件总线接口：按 key 注册监听器，发送的事件按其 tag 分发给同名 key 的监听器
 */
public interface MessageBus {

	<T> void post(BusEvent<T> event);

	<T> void removeListener(BusListener<T> listener);

	void removeListenersByKey(String key);

	<T> void addListener(String key, BusListener<T> listener);
}
