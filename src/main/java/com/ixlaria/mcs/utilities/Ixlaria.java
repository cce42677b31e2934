package com.ixlaria.mcs.utilities;

/**
 * The runtime bean that houses what the pages of one application share.
 */
public class Ixlaria {

    /**
     * The pool of reusable page objects.
     */
    private final ClassPool classPool = new ClassPool();

    /**
     * Returns a pooled object of the key's class.
     */
    public Object allocatePoolObject(ClassPool.Key key) {
        return classPool.allocate(key);
    }

    /**
     * Returns an object to the pool of its key.
     */
    public void freePoolObject(ClassPool.Key key, Object object) {
        classPool.free(key, object);
    }
}
