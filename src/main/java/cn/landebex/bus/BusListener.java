/*
 * Callback that the bus invokes once for each matching event.
 */
package cn.landebex.bus;

/**
 * 总线监听器，在主线程收到事件
 */
public interface BusListener<T> {

	void onEvent(BusEvent<T> event);
}
