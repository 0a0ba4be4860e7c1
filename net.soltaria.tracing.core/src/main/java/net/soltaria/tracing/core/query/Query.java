/*
 * Constraints are only gathered by add; each execute walks the collection's current content anew
 * and returns a new list in its iteration order.
 */
package net.soltaria.tracing.core.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A query on a collection: execute returns the elements that meet every added constraint.
 */
public class Query<T> {

	private final Collection<T> elements;
	private final List<Constraint<? super T>> constraints = new ArrayList<Constraint<? super T>>();

	Query(Collection<T> elements) {
		this.elements = elements;
	}

	public Query<T> add(Constraint<? super T> constraint) {
		constraints.add(constraint);
		return this;
	}

	public Collection<T> execute() {
		List<T> result = new ArrayList<T>();
		for (T element : elements) {
			boolean met = true;
			for (Constraint<? super T> constraint : constraints)
				met = met && constraint.isMetBy(element);
			if (met)
				result.add(element);
		}
		return result;
	}

}
