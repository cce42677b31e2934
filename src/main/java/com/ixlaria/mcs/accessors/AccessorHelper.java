/*
 * Static helpers for the accessors: an empty enumeration, plus reflection wrappers over JavaBeans
 * introspection, constructors and property methods. Each reflective helper turns checked
 * exceptions into unchecked ones, so callers need no throws clause. Creation and introspection
 * failures become IllegalArgumentException carrying only the message, while property read and
 * write failures become UndeclaredThrowableException.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

/**
 * Helpers shared by the accessors.
 */
public class AccessorHelper {

    /**
     * Protected, so subclasses can be made; every member is static, so no instance is needed.
     */
    protected AccessorHelper() {
    }

    /**
     * An enumeration with nothing in it.
     */
    public static RepositoryEnumeration getEmptyEnumeration() {
        // A new enumeration on each call, over the shared immutable empty list, so hasNext is
        // false at once.
        return new CollectionRepositoryEnumeration(Collections.EMPTY_LIST);
    }

    /**
     * The bean properties of a class, without those of Object.
     */
    public static PropertyDescriptor[] getPropertyDescriptors(Class beanClass) {
        try {
            // Object is the stop class, so the class property that Object's getClass defines is
            // left out of the results.
            BeanInfo info = Introspector.getBeanInfo(beanClass, Object.class);
            return info.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            // Only the message is kept; the IntrospectionException itself is not attached as a
            // cause.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * A new instance of a class made with its no-argument constructor.
     */
    public static Object createNewInstance(Class beanClass) {
        try {
            // Needs an accessible no-argument constructor; an exception thrown inside that
            // constructor passes through without being wrapped here.
            return beanClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * A new instance made with a constructor and its arguments.
     */
    public static Object createNewInstance(Constructor constructor,
                                           Object[] args) {
        try {
            return constructor.newInstance(args);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e.getMessage());
        } catch (InvocationTargetException e) {
            // The message comes from the exception the constructor threw, not from the
            // InvocationTargetException around it.
            throw new IllegalArgumentException(
                    e.getTargetException().getMessage());
        }
    }

    /**
     * The value of a bean property.
     */
    protected static Object invokeReadMethod(PropertyDescriptor descriptor,
                                             Object bean) {
        try {
            // A null argument array means no arguments, which is what a getter takes.
            return descriptor.getReadMethod().invoke(bean, null);
        } catch (IllegalAccessException e) {
            throw new UndeclaredThrowableException(e);
        } catch (InvocationTargetException e) {
            // The exception thrown by the getter itself is wrapped, not the
            // InvocationTargetException around it.
            throw new UndeclaredThrowableException(e.getTargetException());
        }
    }

    /**
     * Set a bean property.
     */
    protected static void invokeWriteMethod(PropertyDescriptor descriptor,
                                            Object bean, Object[] args) {
        try {
            descriptor.getWriteMethod().invoke(bean, args);
        } catch (IllegalAccessException e) {
            throw new UndeclaredThrowableException(e);
        } catch (InvocationTargetException e) {
            throw new UndeclaredThrowableException(e.getTargetException());
        }
    }
}
