/*
 * Event with no payload whose tag is always the constant TAG.
 */
package cn.landebex.bus;

/**
 * 监听器处理事件抛出异常时，改为发给该监听器的错误事件
 */
public class ErrorEvent extends BusEvent<Object> {

	public static final String TAG = "ErrorEvent";

	public ErrorEvent() {
		super(TAG, null);
	}
}
