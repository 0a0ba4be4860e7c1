package net.soltaria.tracing.core.query;

/**
 * A condition an element of a query must meet.
 */
public interface Constraint<T> {

	/**
	 * Query stops asking further constraints once one fails.
	 */
	boolean isMetBy(T element);

}
