package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.List;

/**
 * Represents a list of values for a CSS style.
 */
public class StyleList
        extends StyleValue {

    /**
     * The copyright statement.
     */
    private static String mark
            = "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(StyleList.class
            .getName());

    /**
     * The list of values.
     */
    private List list;

    /**
     * Initialize a new instance of a StyleList.
     */
    public StyleList() {
    }

    /**
     * Initialize a new instance of a StyleList.
     * 
     * @param list The list of values to use.
     */
    public StyleList(List list) {
        // Goes through setList, so a null list throws here. Only the no-argument constructor can
        // leave the list null.
        setList(list);
    }

	// javadoc inherited
	public int getValueType() {
		return VALUE_LIST;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through in this value.
     */
    public void setList(List list) {
		ensureModifiable();
        if (list == null) {
            throw new IllegalArgumentException("list must not be null");
        }
        this.list = list;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List getList() {
        return this.list;
    }

    /**
     * Compare for equality.
     *
     * @param o The other object.
     * @return True if equal, false otherwise.
     */
    public boolean equals(final Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleList sl = (StyleList)o;

        // List equality compares element by element and in order, so the same values in a
        // different order are not equal.
        return this.getList() == null ? sl.getList() == null
                : this.getList().equals(sl.getList());
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();

        result = 37 * result + (getList() == null ? 0 : getList().hashCode());

        return result;
    }

    /**
     * Perform a deep clone of this object.
     *
     * @return A new instance whose fields are copies of this.
     */
    public Object clone() {
        try {
            StyleList copy = (StyleList) super.clone();
            // Deep clone the list
            if (null != list) {
                // A new list of the same class is created, so the copy keeps the original list
                // type. A list class without an accessible no-argument constructor ends in
                // UndeclaredThrowableException.
                copy.list = (List) list.getClass().newInstance();
                for (int i = 0; i < list.size(); i++) {
                    // Every element must be a StyleValue, or this cast throws ClassCastException.
                    StyleValue value = (StyleValue) list.get(i);
                    copy.list.add(value.clone());
                }
            }
            return copy;
        } catch (InstantiationException ie) {
            throw new UndeclaredThrowableException(ie);
        } catch (IllegalAccessException ie) {
            throw new UndeclaredThrowableException(ie);
        }
    }

    /**
     * @see StyleValue#appendParamString
     */
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        if (list != null) {
            int count = list.size();

            buffer.append(", ").append("list").append(": ").append("{");
            // Elements are joined with ", " inside braces, e.g. "{a, b}"; an empty list gives
            // "{}".
            for (int i = 0; i < count; ++i) {
                StyleValue value = (StyleValue)list.get(i);
                if (i != 0) {
                    buffer.append(", ");
                }
                value.appendString(buffer);
            }
            buffer.append("}");
        } else {
            buffer.append(", ").append("list").append(": ").append("null");
        }
    }

}
