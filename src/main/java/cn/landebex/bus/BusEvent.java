/*
 * Immutable pair of a routing tag and an optional payload; the tag decides which listeners receive
 * it.
 */
package cn.landebex.bus;

/**
 * 总线事件：tag 决定由哪个 key 的监听器接收，value 为携带的数据
 */
public class BusEvent<T> {

	private final String tag;
	private final T value;

	public BusEvent(String tag, T value) {
		this.tag = tag;
		this.value = value;
	}

	public String getTag() {
		return tag;
	}

	public T getValue() {
		return value;
	}
}
