/*
 * Holds an implementation of T plus a fallback built reflectively through the given class's
 * no-argument constructor. getBridge returns the held implementation until release clears it, then
 * the fallback. If instantiation throws, the exception is only printed and the fallback stays
 * null.
 */
package com.caltania.hometrain.business.train.bluetooth;

public class ContextBridge<T> {

    private T contextImpl;
    private T emptyImpl;

    public ContextBridge(Class<? extends T> aClass, T contextImpl){
        this.contextImpl = contextImpl;
        try {
            emptyImpl = aClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public T getBridge(){
        if(contextImpl != null){
            return contextImpl;
        }
        return emptyImpl;
    }

    public void release(){
        contextImpl = null;
    }
}
